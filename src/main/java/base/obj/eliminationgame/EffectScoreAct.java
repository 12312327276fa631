/*
 * Animates a floating score value. It grows in place through the first six scale steps, then flies
 * to a target: Y speeds up toward a cap, X moves at a constant rate and the value shrinks through
 * the later scale steps. It deactivates on arrival. The manager reads the score through GetScore,
 * which also marks it as counted. Speed, gravity, the default target and the vertical direction
 * are statics shared by every instance, fixed on the first construction.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

/**
 * 分数的特效类
 *
 */
public class EffectScoreAct extends EffectAction {

	/**
	 * Scales with the screen but never drops below 30; a scale of 2 gives 60, and gives 2 for
	 * Gravity below.
	 */
	static final int MaxSpeed = (int)(Tools.getScale() * 30) >= 30 ?(int)(Tools.getScale() * 30):30; //最大的速度
	static int GlobleIdScoreX = 290 ;
	static int GlobleIdScoreY = 291 ;
	private static int Gravity = (int)(Tools.getScale() * 1) < 1? 1: (int)(Tools.getScale() * 1);
	private static byte mStandingScaleStep = 6; //放大所使用的步骤数
	private static byte mMoveScaleStep = 10; //缩小所使用的步骤数
	private static byte mTotalScaleStep = (byte)(mStandingScaleStep +mMoveScaleStep); //总步骤数
	/**
	 * -10 means not yet computed; the constructor sets 1 when the target Y exceeds a global
	 * central Y, else -1, and both InitMoveDate and GetCurrentSpeedY take their direction from it.
	 */
	private static byte mIsUpDrect = -10;
	final int GolbalIdMapCentralYId = 280;
	static int mtargetX = -128; //最终停留X点
	static int mtargetY = -128; //最终停留Y点
	private byte StayTime = 1;
	private byte mNowStayTime;
	/**
	 * Indices 0 to 5 are applied while standing and 6 to 15 while moving, because ScaleLogic stops
	 * once the index reaches mTotalScaleStep (16).
	 */
	private byte[] mScaleDate = {0,2,4,6,8,10,9,8,7,6,5,4,3,2,2,2,2};  //精灵放大缩小的比例
	private int mScore;
	private byte mScaleStep;
	private float mTotalMoveStep;
	private boolean mIscaculat;

	public EffectScoreAct() {
		super(EffectionTye.EffectionScore);
		if (EffectScoreAct.mtargetX == -128) {
			EffectScoreAct.mtargetX = Tools.getCtrl().getGlobalIntData(GlobleIdScoreX).getInt();
		}
		if (EffectScoreAct.mtargetY == -128) {
			EffectScoreAct.mtargetY = Tools.getCtrl().getGlobalIntData(GlobleIdScoreY).getInt();
		}
		mIscaculat = false;
		if(mIsUpDrect == -10){
			if(EffectScoreAct.mtargetY > Tools.getCtrl().getGlobalIntData(GolbalIdMapCentralYId).getInt()){
				mIsUpDrect = 1;
			}else{
				mIsUpDrect = -1;
			}
		}
	}
	
	public void SetIsCaculate(boolean iscaculate){
		mIscaculat = iscaculate;
	}
	
	public boolean GetIsCaculate(){
		return mIscaculat;
	}
	
	public int GetScore(){
		mIscaculat = true;
		return mScore;
	}
	
	public void SetMoveDate(int startX,int startY,int targetX,int targetY,int score) {
		mScore = score;
		super.SetMoveDate(startX,startY,targetX,targetY);
		InitMoveDate();
		mScaleStep = 0;
		mNowStayTime = 0;
		SetScaleXY((byte)0,mScaleDate[mScaleStep]);
		mIscaculat = false;
	}
	
	/**
	 * mDrawType is set before SetScaleXY so that the reset to scale entry 0 reaches the sprite
	 * that will be drawn.
	 */
	public void SetMoveDate(int startX,int startY,int score,byte drawtype) {
		mScore = score;
		super.SetMoveDate(startX,startY,EffectScoreAct.mtargetX, EffectScoreAct.mtargetY);
		InitMoveDate();
		mScaleStep = 0;
		mNowStayTime = 0;
		mDrawType = drawtype;
		SetScaleXY((byte)0,mScaleDate[mScaleStep]);
		mIscaculat = false;
	}
	
	public void SetScaleXY(byte scaleindex,byte Scale) {
		switch (mDrawType) {
		case 0:
			((EliminationNumber)mStrawberrySprite).SetScaleXY((byte)0,Scale);
			break;
		case 1:
			((EliminationNumber)mGreenCandySprite).SetScaleXY((byte)0,Scale);
			break;
		case 2:
			((EliminationNumber)mHeartCandySprite).SetScaleXY((byte)0,Scale);
			break;
		case 3:
			((EliminationNumber)mChocolateSprite).SetScaleXY((byte)0,Scale);
			break;
		case 4:
			((EliminationNumber)mIcecreamSprite).SetScaleXY((byte)0,Scale);
			break;
		default:
			break;
		}
	}

	public void DrawSprite(MyGraphics g, int x, int y, int number) {
		switch (mDrawType) {
		case 0:
			((EliminationNumber) mStrawberrySprite).draw(g, x, y, number);
			break;
		case 1:
			((EliminationNumber) mGreenCandySprite).draw(g, x, y, number);
			break;
		case 2:
			((EliminationNumber) mHeartCandySprite).draw(g, x, y, number);
			break;
		case 3:
			((EliminationNumber) mChocolateSprite).draw(g, x, y, number);
			break;
		case 4:
			((EliminationNumber) mIcecreamSprite).draw(g, x, y, number);
			break;
		default:
			break;
		}
	}

	public void draw(MyGraphics g, int RoadLeftX, int RoadTopY) {
		if (mIsAct) {
			Logic();
			int sx = RoadLeftX + (int) mX;
			int sy = RoadTopY + (int) mY;
			SetViewAreaXY(sx, sy);
			DrawSprite(g, sx,sy,mScore);
		}
	}
	
	public void onDestroy(){
		mScaleDate = null;
		super.onDestroy1();
	}
	
	

	public void Logic() {
		switch (mLogicStep) {
		case 0:
			LogicStanding();
			break;
		case 1:
			LogicMove();
			break;
		default:
			break;
		}
	}
	
	public void InitMoveDate(){
		StayTime = 1;
		float setpA = EffectScoreAct.MaxSpeed / EffectScoreAct.Gravity; //到达最大速度的时间
		float SA = (EffectScoreAct.MaxSpeed * setpA) / 2;//这段时间中移动的距离
		// If the distance is at most SA, the cap is never reached, and the steps come from d =
		// g·t²/2: 200 pixels with Gravity 1 gives sqrt(400) = 20. Otherwise, at scale 1, 750
		// pixels gives 30 + (750 − 450) / 30 = 40 steps.
		if (mIsUpDrect == 1) {
			if ((mTargetY - mY - SA) <= 0) {
				SA =(float) Math.sqrt((mTargetY -mY) * 2 / EffectScoreAct.Gravity);
				mTotalMoveStep = SA;
			}else{
				float setpB = (mTargetY - mY - SA) / MaxSpeed;
				mTotalMoveStep = setpA + setpB;
			}
		}else{
			if ((mY - SA -mTargetY) <= 0) {
				SA =(float) Math.sqrt((mY -mTargetY) * 2 / EffectScoreAct.Gravity);
				mTotalMoveStep = SA;
			}else{
				float setpB = (mY - SA - mTargetY) / MaxSpeed;
				mTotalMoveStep = setpA + setpB;
			}
		}
		mSpeedY  =0;
		// For 380 pixels over 40 steps this gives 380 / 38 = 10 per step; LogicMove snaps to the
		// exact target at the end.
		mSpeedX = (mTargetX -mX) / (mTotalMoveStep -2);
		mNowMoveStep = 1;
	}
	
	public void LogicStanding() {
		if (mScaleStep < mStandingScaleStep) {
			ScaleLogic();
		} else {
			mLogicStep = 1;
			// Each shrinking scale value now lasts five calls instead of two.
			StayTime = 4;
		}
	}
	
	public void ScaleLogic() {
		// Holds each scale value for StayTime + 1 calls before it applies the next one.
		if (mNowStayTime < StayTime) {
			mNowStayTime++;
		} else {
			SetScaleXY((byte) 0,mScaleDate[mScaleStep]);
			mScaleStep++;
			mNowStayTime = 0;
		}
	}
	
	public void LogicMove(){
		if (mNowMoveStep < mTotalMoveStep) {
			GetCurrentSpeedY();
			if(mNowMoveStep >= 1){
				mX += mSpeedX;
			}
			mY += mSpeedY;
			mNowMoveStep += 1;
			if(mScaleStep < mTotalScaleStep){
				ScaleLogic();
			}
		}else{
			mX = mTargetX;
			mY = mTargetY;
			mIsAct  = false;
		}
	}
	
	public void GetCurrentSpeedY() {
		if (mIsUpDrect == -1) {
			mSpeedY -= EffectScoreAct.Gravity;
			if (mSpeedY <= -EffectScoreAct.MaxSpeed) {
				mSpeedY = -EffectScoreAct.MaxSpeed;
			}
		}else{
			mSpeedY += EffectScoreAct.Gravity;
			if (mSpeedY >= EffectScoreAct.MaxSpeed) {
				mSpeedY = EffectScoreAct.MaxSpeed;
			}
		}
	}

}
