/*
 * Moves a point in a straight line from a start to a target in a fixed number of integer steps.
 * SetMoveDate must run first to set the position and the per-step speed. Each MoveLogic1 call then
 * adds that speed to the current position until TotalStep steps are taken, after which it reports
 * finished.
 */
package base.obj.eliminationgame;

public class MoveLine implements BaseMoveLogic {
	
	int mStartX,mStartY,mTargetX,mTargetY;
	int TotalStep=10;
	/**
	 * mNowSetp counts the steps taken since the last SetMoveDate, which resets it to zero.
	 */
	int mNowSetp,mSpeedX,mSpeedY,mCurrentX,mCurrentY;
	/**
	 * Takes effect only at the next SetMoveDate, because the speeds are computed there.
	 */
	public void SetTotalStep(int totalstep){
		TotalStep=totalstep;
	}
	public MoveLine(){
		mStartX=0;mStartY=0;mTargetX=0;mTargetY=0;mNowSetp=0;mSpeedX=0;mSpeedY=0;mCurrentX=0;mCurrentY=0;
	}
	public MoveLine(int step){
		TotalStep=step;
		mStartX=0;mStartY=0;mTargetX=0;mTargetY=0;mNowSetp=0;mSpeedX=0;mSpeedY=0;mCurrentX=0;mCurrentY=0;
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
		return mSpeedX;
	}

	@Override
	public float GetSpeedY() {
		return mSpeedY;
	}

	@Override
	public boolean MoveLogic1() {
		boolean finish=false;
		// Runs TotalStep moves before reporting finished.
		if(mNowSetp<TotalStep){
			mCurrentX+=mSpeedX;
			mCurrentY+=mSpeedY;
			mNowSetp++;
		}else{
			finish=true;
		}
		return finish;
	}
	@Override
	public void SetMoveDate(int startx, int starty, int targetx, int targety) {
		mStartX=startx;
		mStartY=starty;
		mTargetX=targetx;
		mTargetY=targety;
		mNowSetp=0;
		// Integer division truncates, so 0→25 over 10 steps gives speed 2, ending at 20. A
		// TotalStep of zero throws ArithmeticException here.
		mSpeedX=(mTargetX-mStartX)/TotalStep;
		mSpeedY=(mTargetY-mStartY)/TotalStep;	
		mCurrentX=mStartX;
		mCurrentY=mStartY;
	}
}
