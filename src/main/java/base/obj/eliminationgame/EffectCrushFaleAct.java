/*
 * Animates one crushed piece: it plays sprite action 0 in place, then falls under gravity with
 * speed capped at MaxSpeed while playing action 1, snaps to a shared target Y, plays action 2 and
 * deactivates. Each draw call runs one Logic step before drawing, so the animation advances once
 * per frame drawn.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

/**
 * 爆碎的特效类
 *
 */
public class EffectCrushFaleAct extends EffectAction {

	
	static final int GlobleIdCrushY = 292;
	static final int Gravity = 1; //y轴的重力加速度
	static final int MaxSpeed = 30; //最大的速度
	/**
	 * Hides the inherited field: here mTargetY means this static, which is loaded from global data
	 * on the first construction while it still holds -128 and is shared by every instance.
	 */
	static int mTargetY = -128 ; //最终停留Y点
	private float mTotalMoveStep = 10;

	public EffectCrushFaleAct() {
		super(EffectionTye.EffectionFale);
		if (EffectCrushFaleAct.mTargetY ==  -128) {
			EffectCrushFaleAct.mTargetY = Tools.getCtrl().getGlobalIntData(GlobleIdCrushY).getInt();
		}
	}
	
	public void draw(MyGraphics g,int RoadLeftX,int RoadTopY){
		if (mIsAct) {
			Logic();
			int sx = RoadLeftX + (int)mX;
			int sy = RoadTopY + (int)mY;
			SetViewAreaXY(sx, sy);
			DrawSprite(g,sx,sy);
		}
	}
	
	public void onDestroy(){
		super.onDestroy1();
	}
	
	public void SetMoveDate(int startX,int startY,byte type) {
		super.SetMoveDate(startX,startY,startX, EffectCrushFaleAct.mTargetY);
		mDrawType = type;
		InitMoveDate();
	}
	
	public void DrawSprite(MyGraphics g,int x,int y){
		switch (mDrawType) {
		case 0:
			mStrawberrySprite.draw(g, x,y);
			break;
		case 1:
			mGreenCandySprite.draw(g, x,y);
			break;
		case 2:
			mHeartCandySprite.draw(g, x,y);
			break;
		case 3:
			mChocolateSprite.draw(g, x,y);
			break;
		case 4:
			mIcecreamSprite.draw(g, x,y);
			break;
		default:
			break;
		}
	}
	
	public void Logic() {
		switch (mLogicStep) {
		case 0:
			LogicCrush1();
			break;
		case 1:
			LogicMove();
			break;
		case 2:
			LogicCrush2();
			break;
		default:
			break;
		}
	}
	
	public void InitMoveDate(){
		// setpA is 30 steps and SA is 450; a target 750 below mY gives setpB 10, so the fall lasts
		// 40 steps.
		float setpA = EffectCrushFaleAct.MaxSpeed / EffectCrushFaleAct.Gravity; //到达最大下降速度的时间
		float SA = (EffectCrushFaleAct.MaxSpeed * setpA) / 2;//这段时间中移动的距离
		float setpB = (EffectCrushFaleAct.mTargetY - mY - SA) / MaxSpeed;
		mTotalMoveStep = setpA + setpB;
		mSpeedY  =0;
		mNowMoveStep = 0;
		SetSpriteAction(0, true);
	}
	
	public void LogicMove(){
		if (mNowMoveStep < mTotalMoveStep) {
			GetCurrentSpeedY();
			mY += mSpeedY;
			mNowMoveStep += 1;
			SetSpriteAction(1, false);
			SpriteUpDate();
		}else{
			// Snaps to the exact target so that rounding in the step estimate leaves no gap.
			mX = mTargetX;
			mY = mTargetY;
			mLogicStep = 2;
		}
	}
	
	public void GetCurrentSpeedY() {
		mSpeedY += EffectCrushFaleAct.Gravity;
		if (mSpeedY > EffectCrushFaleAct.MaxSpeed) {
			mSpeedY = EffectCrushFaleAct.MaxSpeed;
		}
	}
	
	public void LogicCrush1(){
		SetSpriteAction(0, false);
		if (IsSpriteActionOver()) {
			mLogicStep = 1;
		}else{
			SpriteUpDate();
		}
	}
	
	public void LogicCrush2(){
		SetSpriteAction(2, false);
		if (IsSpriteActionOver()) {
			mIsAct = false;
		}else{
			SpriteUpDate();
		}
	}

}
