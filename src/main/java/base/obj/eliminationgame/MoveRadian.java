/*
 * Steers a point toward a target one tick at a time, turning its heading by a bounded angle and
 * moving at constant speed along that heading. SetMoveDate sets the positions and resets the tick
 * count, and SetMoveDateSpeedAndOmega sets the speed and the starting heading. While mStage is 0,
 * MoveLogic1 ramps the turn limit, turns and moves, then checks for arrival. The heading and
 * position carry over between calls.
 */
package base.obj.eliminationgame;

import base.platform.tools.Tools;

/**
 * Steers toward the target with a turn limited to omega degrees per tick. It finishes once it is
 * within arriveDistance on both axes.
 */
public class MoveRadian implements BaseMoveLogic{

	private int mStartX,mStartY,mTargetX,mTargetY,mCurrentX,mCurrentY,mStarSpeed;
	private byte mStage;
	private double mSpeedX,mSpeedY;
	private int mTotalStep;
	private double mRotation;
	private int omega;
	/**
	 * (int)Tools.getScale() is cast before multiplying. A scale of 0.5 gives 0, so the fallback of
	 * 20 is used. A scale of 1.5 gives 20, so the distance becomes (int)(1.5*20) = 30.
	 */
	static int arriveDistance=((int)Tools.getScale()*20==0?20:(int)(Tools.getScale()*20));
	public void SetMoveDate(int startx,int starty,int targetx,int targety){
		mStartX=startx;
		mStartY=starty;
		mTargetX=targetx;
		mTargetY=targety;
		mCurrentX=startx;
		mCurrentY=starty;
		mStage=0;
		mTotalStep=0;
	}
	public void SetMoveDateSpeedAndOmega(int speed,int tomega,double Rotation){
		mStarSpeed=speed;
		mRotation=Rotation;
		omega=tomega;
	}
	@Override
	public boolean MoveLogic1() {
		if(mStage==0){
			SetOmega();
			missileTrack();
		}
		int tdisx=Math.abs(mCurrentX-mTargetX), tdisy=Math.abs(mCurrentY-mTargetY);
		if(tdisx<arriveDistance&&tdisy<arriveDistance){
			return true;
		}
		return false;
	}
	/**
	 * The turn limit is 2 degrees for the first five ticks, 11 for the next five, then 20.
	 * mTotalStep stops counting at 10.
	 */
	public void SetOmega(){
		 if(mTotalStep<5){
			 omega=2;
			 mTotalStep++;
		 }else if(mTotalStep<10){
			 omega=11;
			 mTotalStep++;
		 }else{
			 omega=20;
		 }
	}
	public void missileTrack() {
			int dx=mCurrentX-mTargetX;
		    // This is the heading from the current point to the target, in degrees, where 0 moves
		    // toward negative Y and 90 toward positive X. For a target straight to the right,
		    // atan2 gives 180, so the angle is 90.
		    double angle = (270 + Math.atan2(mCurrentY-mTargetY, dx)* 180 / Math.PI) % 360;
		    double crtangle = ((angle-mRotation) +360)%360;
		    int i=((crtangle)<=180)?1:-1;
		    // If the needed turn is larger than omega, the heading turns by exactly omega in the
		    // shorter direction; otherwise it snaps onto the target angle. A needed turn of 30
		    // with omega 11 turns 11.
		    if  ((crtangle<180&&crtangle>omega) || (crtangle>180&&360-crtangle>omega)){
		      angle=(mRotation+omega*i);
		    }
		    mRotation=angle;
		    mSpeedX=(mStarSpeed*Math.sin(mRotation*Math.PI/180));
		    mSpeedY=(-mStarSpeed*Math.cos(mRotation*Math.PI/180));
		  // The compound assignment narrows the sum to int, so 10 + 3.7 stores 13 and the fraction
		  // is lost each tick.
		  mCurrentX+=mSpeedX;
		  mCurrentY+=mSpeedY;
	}
	@Override
	public BaseMoveLogic GetCloneObj() {
		return null;
	}
	@Override
	public float GetCurrentX() {
		return mCurrentX;
	}
	@Override
	public float GetCurrentY() {
		return mCurrentY;
	}
	@Override
	public float GetSpeedX() {
		return (float)mSpeedX;
	}
	@Override
	public float GetSpeedY() {
		return (float)mSpeedY;
	}
}
