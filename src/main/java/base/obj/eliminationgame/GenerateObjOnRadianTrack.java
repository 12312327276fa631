/*
 * Animates one effect in three phases: an object flies along the MoveRadian track from start to
 * target, and a tiny-star show is triggered at its position on each logic step; then a pop-up
 * sprite plays at the target; then it waits for that sprite and the star show to finish. MoveLogic
 * advances the phase counter mTotalStep, and Draw renders and ends the sprite phase, so both must
 * run every frame. MoveLogic reads the star-show result that the previous Draw stored.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

public class GenerateObjOnRadianTrack {
	/**
	 * Static, so every instance shares one counter: each instance that is timing advances it in
	 * Draw, and SetMoveDate on any instance sets it back to 0.
	 */
	static int ShowTimer;
	private NormalObj mMoveRadianObj = null;
	private ObjShowManager mNormalShowManager = null;
	private EliminationSpriteX mShowSprite = null;//发生碰撞时候的弹框动画
	private int mShowSpriteX;
	private int mShowSpriteY;
	private boolean mShowSpriteVisable;
	private boolean mTotalNormalShowIsOver;
	/**
	 * Phase values: 0 flying, 1 just arrived, 2 pop-up sprite playing, 3 sprite finished.
	 */
	private int mTotalStep;
	private boolean mCanTime;//是否计时
	public GenerateObjOnRadianTrack() {
		
		mMoveRadianObj = new NormalObj((short) 52, BaseSpriteId.GenerateObjOnRadianTrackMoveObj, new MoveRadian());
	 
	 mNormalShowManager = new ObjShowManager((short) 52, BaseSpriteId.GenerateObjOnRadianTrackMoveTinyStar, null);
	 mShowSprite = new EliminationSpriteX(null, (short) 52, BaseSpriteId.GenerateObjOnRadianTrackShowSprite);
	 mShowSprite.init();
	 // Starts the sprite's view area at the origin with one frame's size; SetMoveDate and Draw
	 // later move only its origin.
	 mShowSprite.mViewArea[0] = 0;
	 mShowSprite.mViewArea[1] = 0;
	 mShowSprite.mViewArea[2] =  mShowSprite.getSprite().getFrameWidth();
	 mShowSprite.mViewArea[3] =  mShowSprite.getSprite().getFrameHeight();
	
	}
	public void SetMoveDate(int startx,int starty,int targetx,int targety,int speed,int tomega,int Rotation){
		mMoveRadianObj.SetMoveDate(startx, starty, targetx, targety);
		((MoveRadian)mMoveRadianObj.GetLogic()).SetMoveDateSpeedAndOmega(speed, tomega, Rotation);
		mMoveRadianObj.SetVisible(true);
		mShowSpriteX = targetx;
		mShowSpriteY = targety;
		 mShowSprite.mViewArea[0] = mShowSpriteX;
		 mShowSprite.mViewArea[1] = mShowSpriteY;
		mShowSpriteVisable = false;
		mShowSprite.setAction(0, true);
		mTotalStep = 0;
		mTotalNormalShowIsOver = false;
		ShowTimer = 0;
		mCanTime = false;
	}
	public boolean MoveLogic(){
		if(mTotalStep == 0){
			if(mMoveRadianObj.MoveLogic()){
				mTotalStep ++;
				mMoveRadianObj.SetVisible(false);
			}else{
				mMoveRadianObj.GetNowXY();
				int x = mMoveRadianObj.GetX();
				int y = mMoveRadianObj.GetY();
				
				mNormalShowManager.SetNormalObjAction(x, y, 0, true);
			}
		}else if(mTotalStep == 1){
			mShowSpriteVisable = true;
			mCanTime = true;
			mTotalStep++;
		}
		
		// Both conditions are needed: phase 3 means the pop-up finished, and the flag means the
		// star show that Draw last drew has ended.
		return mTotalNormalShowIsOver && mTotalStep == 3;
	}
	public boolean Draw(MyGraphics g,int x,int y){
		
		mTotalNormalShowIsOver = mNormalShowManager.draw(g,x,y);
		
		if(mMoveRadianObj.GetVisible()){
			mMoveRadianObj.draw(g,x,y);
		}
		if(mShowSpriteVisable){
			int drawX = mShowSpriteX +x;
			int drawY = mShowSpriteY+y;
			mShowSprite.mViewArea[0] = drawX;
			 mShowSprite.mViewArea[1] = drawY;			 
			mShowSprite.draw(g, drawX, drawY);
			 mShowSprite.updateSpx();
			 if((mTotalStep == 2) && mShowSprite.isActionOver()){
				 mTotalStep = 3;
				 mShowSpriteVisable = false;
			 }
		}
		boolean isCanDestroy;
		if(mCanTime){
			// Counting starts only after arrival. With one instance timing, ShowTimer reaches 16
			// on the sixteenth timed Draw, and the seventeenth returns true.
			if(ShowTimer <=15){
				 ShowTimer++;
				 isCanDestroy = false;
			}else{
				isCanDestroy = true;
			}
			
		}else{
			isCanDestroy = false;
		}
		return isCanDestroy;
	}
	public void OnDestroy(){
		mNormalShowManager.onDestroy();
		 mNormalShowManager = null;
		mMoveRadianObj.onDestroy();
		mMoveRadianObj = null;
		 mShowSprite.onDestroy();
		 mShowSprite = null;
	}

}
