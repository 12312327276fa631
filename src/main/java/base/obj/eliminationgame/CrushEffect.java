/*
 * Plays one star flying along a decelerating path. Five NormalObj stars are built, each with its
 * own sprite id. SetMoveDate picks one of them by index and aims it. MoveLogic waits a few frames
 * and then moves that star, returning true once its move is over. Draw shows the star only after
 * the wait and switches its sprite action after a further run of draws.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

public class CrushEffect{
	
	private static byte StarsNum = 5;
	private NormalObj[] mStars;
	private boolean mIsShow;
	/**
	 * Shared counter: MoveLogic uses it for the delay while hidden, and after it is reset Draw
	 * uses it to count frames while shown; the two never count at the same time.
	 */
	private byte mWaitFrame;
	private static byte WaitFrame = 6;
	private int mIndex;
	
	public CrushEffect(){
		mStars = new NormalObj[StarsNum];
		mStars[0] =  new NormalObj((short)52,
				BaseSpriteId.CrushEffectSpriteStar1,new MoveDecelerate());
		mStars[1] = new NormalObj((short)52,
				BaseSpriteId.CrushEffectSpriteStar2,new MoveDecelerate());
		mStars[2] = new NormalObj((short)52,
				BaseSpriteId.CrushEffectSpriteStar3,new MoveDecelerate());
		mStars[3] =  new NormalObj((short)52,
				BaseSpriteId.CrushEffectSpriteStar4,new MoveDecelerate());
		mStars[4] = new NormalObj((short)52,
				BaseSpriteId.CrushEffectSpriteStar5,new MoveDecelerate());
		mIndex = 0;
	}
	
	/**
	 * index must be 0 to 4, since it indexes mStars directly.
	 */
	public void SetMoveDate(int x ,int y ,int targetx,int targety,int index){
		mIndex = index;
		mStars[mIndex].SetSpriteAction(0, true);
		mStars[mIndex].SetMoveDate(x, y, targetx, targety);
		mStars[mIndex].SetVisible(true);
		mIsShow = false;
		mWaitFrame = 0;
	}
	
	/**
	 * Traced from zero, mWaitFrame reaches 7 on the seventh call, which exceeds WaitFrame (6), so
	 * seven calls return false before the star starts moving.
	 */
	public boolean MoveLogic(){//移动
		if(!mIsShow){
			mWaitFrame++;
			if(mWaitFrame>WaitFrame){
				mIsShow = true;
				mWaitFrame =0;
			}
		}else{
			boolean isOver = false;
			if(mStars[mIndex].MoveLogic()){
				// When the move ends, all five stars are hidden, not only the chosen one.
				for(int i=0;i<StarsNum;i++){
					mStars[i].SetVisible(false);
				}
			}
			isOver = mStars[mIndex].GetIsMoveOver();
			return isOver;
		}
		return false;
	}
	
	public void Draw(MyGraphics g ,int x ,int y ){
		if(mIsShow){
			if(mStars[mIndex].GetVisible()){
				mStars[mIndex].GetNowXY();
				
				mStars[mIndex].draw(g, x, y);
				mStars[mIndex].UpdateSprite();
			}
			// After 10 draws while shown, sprite action 1 is set again on every later draw.
			if(mWaitFrame<10){
				mWaitFrame++;
			}else{
				mStars[mIndex].SetSpriteAction(1, false);
			}
		}
	}
	
	public void onDestroy(){
		for(int i=0;i<StarsNum;i++){
			mStars[i].onDestroy();
			mStars[i] = null;
		}
		mStars = null;
	}
}
