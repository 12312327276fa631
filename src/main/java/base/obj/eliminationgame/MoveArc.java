/*
 * Moves a point in two phases. First it drops straight down by FaleSpeed per step until it is
 * ArcStartDisY below the start. Then it moves along a fixed-step line to the target, with extra
 * downward speed in the first half, and snaps exactly onto the target at the end. SetMoveDate must
 * run before MoveLogic1.
 */
package base.obj.eliminationgame;

import base.platform.tools.Tools;

public class MoveArc  implements BaseMoveLogic
{
	/**
	 * Each speed is the base value times Tools.getScale(), truncated; if that truncates to 0, the
	 * unscaled base is used, so scale 1.5 gives 15 and scale 0.05 gives 10.
	 */
	static float StandSpeed = (int)(10*Tools.getScale())==0?10:(int)(10*Tools.getScale());
	static float ArcStartDisY =  (int)(55*Tools.getScale())==0?55:(int)(55*Tools.getScale());
	static float FaleSpeed =  (int)(10*Tools.getScale())!=0?(int)(10*Tools.getScale()):10;
	static float AccelerateY =  (int)(2*Tools.getScale())==0?2:(int)(2*Tools.getScale());  //y轴的加速度
	
	int mStartX = 0; 
	int mStartY = 0;
	int mTargetX = 0;
	int mTargetY = 0;
	int mNowSetp = 0;
	int FaleStep = 0;
	
	float mSpeedX = 0;
	float mSpeedY = 0;
	
	float mCurrentX = 0;
	float mCurrentY = 0;
	
	float TotalStep = 0;
	
	boolean mIsChangSpeed = false;
	float arcStartY;
	
	public void  SetMoveDate(int startx,int starty,int targetx,int targety)
	{
		mStartX = startx;
		mStartY = starty;
		mTargetX = targetx;
		mTargetY = targety;
		mCurrentX = mStartX;
		mCurrentY = mStartY;
		mNowSetp = 0;
		FaleStep = 0;
		
		arcStartY = ArcStartDisY+mStartY;
		
		// At scale 1, start (0,0) and target (90,175) give an arc start y of 55, a distance of
		// 150, TotalStep 15, and speeds of 6 and 8. A distance under StandSpeed makes TotalStep 0,
		// and the float divisions then give infinity or NaN.
		TotalStep = (int)(Math.sqrt( Math.pow((mTargetY - arcStartY), 2)+Math.pow((mTargetX - mStartX), 2)))/StandSpeed; 
				
		mSpeedX = (mTargetX - mStartX)/TotalStep;
		mSpeedY = (mTargetY - arcStartY)/TotalStep;
		mIsChangSpeed = false;
	}
	
	public boolean MoveLogic1()
	{
		boolean isOver = false;
		if(mNowSetp == 0)
		{
			 float  tempy = mCurrentY+FaleSpeed;
			 if(arcStartY>tempy)
			 {
				 mCurrentY = tempy;
			 }
			 else
			 {
				 mCurrentY = arcStartY;
				 mNowSetp ++;
			 }
			
		}
		else if( mNowSetp <=TotalStep) 
		{
			ChengSpeedY();
			
			mCurrentX+= mSpeedX;
			mCurrentY+= mSpeedY;
			mNowSetp++;
		}
		else
		{
			 mCurrentX = mTargetX;
			 mCurrentY = mTargetY;
			 
			 isOver = true;
		}
		
		return isOver;
	}
	
	/**
	 * Adds AccelerateY once in the first half and takes it back once after that. With TotalStep
	 * 15, steps 1 to 7 move 2 extra in y and steps 8 to 15 do not.
	 */
	public void ChengSpeedY()
	{
		if(mNowSetp<TotalStep/2)
		{
			if(!mIsChangSpeed)
			{
				mSpeedY+=AccelerateY;
				mIsChangSpeed =true;
			}
		}
		else 
		{
			if(mIsChangSpeed)
			{
				mSpeedY-=AccelerateY;
				mIsChangSpeed =false;
			}
		}
	}
	public float GetCurrentX()
	{
		return mCurrentX;
	}
	
	public float GetCurrentY()
	{
		return mCurrentY;
	}
	
	public float GetSpeedX()
	{
		return mSpeedX;
	}
	
	public float GetSpeedY()
	{
		return mSpeedY;
	}

	@Override
	public BaseMoveLogic GetCloneObj() 
	{
		return  null;
	}
	
}
