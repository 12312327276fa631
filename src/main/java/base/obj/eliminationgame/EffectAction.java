/*
 * Drives one on-screen effect sprite picked from five preloaded sprites: the constructor builds
 * plain EliminationSpriteX frames for the crush type or EliminationNumber sprites for the score
 * type, and mDrawType (0 to 4) picks which of the five every dispatch method uses. Subclasses call
 * SetMoveDate to store start, target and phase, then InitMoveDate to derive speeds. Each frame
 * their draw steps the logic and then positions and draws the chosen sprite. onDestroy1 releases
 * the sprites at the end.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

public abstract class EffectAction {
	/**
	 * One of the EffectionTye constants; it decides which sprite class the constructor builds and
	 * how onDestroy1 releases them.
	 */
	protected byte mEffectionTpye;
	protected EliminationSpriteX mStrawberrySprite;
	protected EliminationSpriteX mGreenCandySprite;
	protected EliminationSpriteX mHeartCandySprite;
	protected EliminationSpriteX mChocolateSprite;
	protected EliminationSpriteX mIcecreamSprite;
	/**
	 * Selects one of the five sprites for every dispatch method; it starts at 0, and any value
	 * outside 0 to 4 makes those methods do nothing.
	 */
	protected byte mDrawType;

	/**
	 * Position and velocity are floats so that fractional per-step speeds add up; the position is
	 * truncated to int only when drawn.
	 */
	protected float mSpeedY, mSpeedX,mY,mX;
	protected int mTargetY, mTargetX;
	/**
	 * Phase index read by the subclasses' Logic switches; SetMoveDate resets it to 0.
	 */
	protected byte mLogicStep;
	/**
	 * True from SetMoveDate until a subclass finishes its last phase; the subclasses' draw does
	 * nothing while it is false.
	 */
	protected boolean mIsAct;
	protected int mTransparency[];
	protected byte Action;
	protected int mNowMoveStep;
	protected byte mTransparencyIndex;

	public EffectAction(byte EffectionTpye) {
		mEffectionTpye = EffectionTpye;
		// Only the two EffectionTye values create sprites, and the shared setup below dereferences
		// all five, so the type must be one of them.
		if (EffectionTpye == EffectionTye.EffectionFale) {
			mStrawberrySprite = new EliminationSpriteX(null,
					(short) 52, (short) 25);
			mGreenCandySprite = new EliminationSpriteX(null,
					(short) 52, (short) 26);
			mHeartCandySprite = new EliminationSpriteX(null,
					(short) 52, (short) 27);
			mChocolateSprite = new EliminationSpriteX(null,
					(short) 52, (short) 28);
			mIcecreamSprite = new EliminationSpriteX(null,
					(short) 52, (short) 29);
		} else if (EffectionTpye == EffectionTye.EffectionScore) {
			mStrawberrySprite = new EliminationNumber(null,
					(short) 52,
					BaseSpriteId.EffectActionScoreActNum1);
			mGreenCandySprite = new EliminationNumber(null,
					(short) 52,
					BaseSpriteId.EffectActionScoreActNum2);
			mHeartCandySprite = new EliminationNumber(null,
					(short) 52,
					BaseSpriteId.EffectActionScoreActNum3);
			mChocolateSprite = new EliminationNumber(null,
					(short) 52,
					BaseSpriteId.EffectActionScoreActNum4);
			mIcecreamSprite = new EliminationNumber(null,
					(short) 52,
					BaseSpriteId.EffectActionScoreActNum5);
		}
		// Each sprite gets a view area at 0,0 sized to its frame; SetViewAreaXY later changes only
		// the first two entries, so this size stays.
		mStrawberrySprite.init();
		mStrawberrySprite.mViewArea[0] = 0;
		mStrawberrySprite.mViewArea[1] = 0;
		mStrawberrySprite.mViewArea[2] = mStrawberrySprite.getSprite()
				.getFrameWidth();
		mStrawberrySprite.mViewArea[3] = mStrawberrySprite.getSprite()
				.getFrameHeight();
		mGreenCandySprite.init();
		mGreenCandySprite.mViewArea[0] = 0;
		mGreenCandySprite.mViewArea[1] = 0;
		mGreenCandySprite.mViewArea[2] = mGreenCandySprite.getSprite()
				.getFrameWidth();
		mGreenCandySprite.mViewArea[3] = mGreenCandySprite.getSprite()
				.getFrameHeight();
		mHeartCandySprite.init();
		mHeartCandySprite.mViewArea[0] = 0;
		mHeartCandySprite.mViewArea[1] = 0;
		mHeartCandySprite.mViewArea[2] = mHeartCandySprite.getSprite()
				.getFrameWidth();
		mHeartCandySprite.mViewArea[3] = mHeartCandySprite.getSprite()
				.getFrameHeight();
		mChocolateSprite.init();
		mChocolateSprite.mViewArea[0] = 0;
		mChocolateSprite.mViewArea[1] = 0;
		mChocolateSprite.mViewArea[2] = mChocolateSprite.getSprite()
				.getFrameWidth();
		mChocolateSprite.mViewArea[3] = mChocolateSprite.getSprite()
				.getFrameHeight();
		mIcecreamSprite.init();
		mIcecreamSprite.mViewArea[0] = 0;
		mIcecreamSprite.mViewArea[1] = 0;
		mIcecreamSprite.mViewArea[2] = mIcecreamSprite.getSprite()
				.getFrameWidth();
		mIcecreamSprite.mViewArea[3] = mIcecreamSprite.getSprite()
				.getFrameHeight();
		mDrawType = 0;
	}

	public void SetDrawType(byte drawtype) {
		mDrawType = drawtype;
	}
	public byte GetDrawType(){
		return mDrawType;
	}

	/**
	 * Reactivates the effect and restarts at phase 0; callers then run InitMoveDate, which derives
	 * speeds from the position and target stored here.
	 */
	public void SetMoveDate(int startX,int startY,int targetX,int targetY) {
		mIsAct = true;
		mLogicStep = 0;
		mX = startX;
		mY = startY;
		mTargetX = targetX;
		mTargetY = targetY;
	}

	public boolean GetIsAct() {
		return mIsAct;
	}
	
	/**
	 * Moves only the sprite chosen by mDrawType, so the draw type must be set before this; entries
	 * 2 and 3 keep the frame size.
	 */
	public void SetViewAreaXY(int x, int y) {
		switch (mDrawType) {
		case 0:
			refreshStrawberryViewAreaXY(x, y);
			break;
		case 1:
			refreshGreenCandyViewAreaXY(x, y);
			break;
		case 2:
			refreshHeartCandyViewAreaXY(x, y);
			break;
		case 3:
			refreshChocolateViewAreaXY(x, y);
			break;
		case 4:
			refreshIcecreamViewAreaXY(x, y);
			break;
		default:
			break;
		}
	}

	public void refreshStrawberryViewAreaXY(int x, int y) {
		mStrawberrySprite.mViewArea[0] = x;
		mStrawberrySprite.mViewArea[1] = y;
	}

	public void refreshGreenCandyViewAreaXY(int x, int y) {
		mGreenCandySprite.mViewArea[0] = x;
		mGreenCandySprite.mViewArea[1] = y;
	}

	public void refreshHeartCandyViewAreaXY(int x, int y) {
		mHeartCandySprite.mViewArea[0] = x;
		mHeartCandySprite.mViewArea[1] = y;
	}

	public void refreshChocolateViewAreaXY(int x, int y) {
		mChocolateSprite.mViewArea[0] = x;
		mChocolateSprite.mViewArea[1] = y;
	}

	public void refreshIcecreamViewAreaXY(int x, int y) {
		mIcecreamSprite.mViewArea[0] = x;
		mIcecreamSprite.mViewArea[1] = y;
	}

	public void SetSpriteAction(int action, boolean isChange) {
		switch (mDrawType) {
		case 0:
			mStrawberrySprite.setAction(action, isChange);
			break;
		case 1:
			mGreenCandySprite.setAction(action, isChange);
			break;
		case 2:
			mHeartCandySprite.setAction(action, isChange);
			break;
		case 3:
			mChocolateSprite.setAction(action, isChange);
			break;
		case 4:
			mIcecreamSprite.setAction(action, isChange);
			break;
		default:
			break;
		}
	}

	public void SpriteUpDate() {
		switch (mDrawType) {
		case 0:
			mStrawberrySprite.updateSpx();
			break;
		case 1:
			mGreenCandySprite.updateSpx();
			break;
		case 2:
			mHeartCandySprite.updateSpx();
			break;
		case 3:
			mChocolateSprite.updateSpx();
			break;
		case 4:
			mIcecreamSprite.updateSpx();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns false when mDrawType is outside 0 to 4, so a phase that waits on this would never
	 * end for such a type.
	 */
	public boolean IsSpriteActionOver() {
		boolean isover = false;
		switch (mDrawType) {
		case 0:
			isover = mStrawberrySprite.isActionOver();
			break;
		case 1:
			isover = mGreenCandySprite.isActionOver();
			break;
		case 2:
			isover = mHeartCandySprite.isActionOver();
			break;
		case 3:
			isover = mChocolateSprite.isActionOver();
			break;
		case 4:
			isover = mIcecreamSprite.isActionOver();
			break;
		default:
			break;
		}
		return isover;
	}
	
	public void SetX(int x){
		mX = x;
	}
	public void SetY(int y){
		mY = y;
	}

	public abstract void InitMoveDate();
	/**
	 * Empty by default; the subclasses override it to advance one logic step and then draw.
	 */
	public void draw(MyGraphics g,int RoadLeftX,int RoadTopY){};
	
	/**
	 * Releases each non-null sprite and nulls its field, so a second call does nothing; score
	 * sprites are released through the EliminationNumber type. The dispatch methods dereference
	 * these fields, so they must not run after this.
	 */
	public void onDestroy1(){
		if (mStrawberrySprite != null) {
			if(mEffectionTpye ==EffectionTye.EffectionScore){
				((EliminationNumber)mStrawberrySprite).onDestroy();
			}else{
				mStrawberrySprite.onDestroy();
			}
			mStrawberrySprite = null;
		}
		if (mGreenCandySprite != null) {
			if(mEffectionTpye ==EffectionTye.EffectionScore){
				((EliminationNumber)mGreenCandySprite).onDestroy();
			}else{
				mGreenCandySprite.onDestroy();
			}
			mGreenCandySprite = null;
		}
		if (mHeartCandySprite != null) {
			if(mEffectionTpye ==EffectionTye.EffectionScore){
				((EliminationNumber)mHeartCandySprite).onDestroy();
			}else{
				mHeartCandySprite.onDestroy();
			}
			
			mHeartCandySprite = null;
		}
		if (mChocolateSprite != null) {
			if(mEffectionTpye ==EffectionTye.EffectionScore){
				((EliminationNumber)mChocolateSprite).onDestroy();
			}else{
				mChocolateSprite.onDestroy();
			}
			mChocolateSprite = null;
		}
		if (mIcecreamSprite != null) {
			if(mEffectionTpye ==EffectionTye.EffectionScore){
				((EliminationNumber)mIcecreamSprite).onDestroy();
			}else{
				mIcecreamSprite.onDestroy();
			}
			mIcecreamSprite = null;
		}
	}
}
