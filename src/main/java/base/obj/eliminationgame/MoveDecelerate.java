/*
 * Moves a point toward a target in 25 steps, covering 75% of the offset in the first 10 and the
 * rest in the next 15, so the motion slows on arrival. GetCloneObj hands out copies so that each
 * moving object keeps its own position and step count, and SetMoveDate resets them before use.
 */
package base.obj.eliminationgame;

public class MoveDecelerate implements BaseMoveLogic,Cloneable
{
	static final float ScaleFactor = (float)0.75 ;//临界值
	float TotalStep1 = 10 ;  //快速入场的帧数
	float TotalStep2 = 15 ; //减速入场的帧数
	/**
	 * Set once from the two phase lengths when the object is created, which gives 25.
	 */
	int   TotalStep  = (int) (TotalStep1 + TotalStep2);
	int mStartX = 0; 
	int mStartY = 0;
	int mTargetX = 0;
	int mTargetY = 0;
	int mNowSetp = 0;
	
	float mSpeedX1 = 0;
	float mSpeedY1 = 0;
	
	float mCurrentX = 0;
	float mCurrentY = 0;
	
	float mSpeedX2 = 0;
	float mSpeedY2 = 0;
	
	 /**
	  * Object.clone copies every field, and since all are primitives, the copy shares no state;
	  * because Cloneable is implemented, the catch path does not run.
	  */
	 public  MoveDecelerate clone() 
	 {   
		  MoveDecelerate copy=null;   
		  try{   
		   copy=(MoveDecelerate)super.clone();   
		  }catch(CloneNotSupportedException e)   
		  {   
		   e.printStackTrace();   
		  }   
		  return copy;   
	 } 
	
	public void  SetMoveDate(int startx,int starty,int targetx,int targety )
	{
		mStartX = startx;
		mStartY = starty;
		mTargetX = targetx;
		mTargetY = targety;
		mCurrentX = mStartX;
		mCurrentY = mStartY;
		
		// For an x offset of 100, the fast speed is 7.5 per step and the slow speed is 25/15,
		// about 1.67 per step.
		mSpeedX1 =  ((mTargetX - mStartX)*ScaleFactor)/TotalStep1;
		mSpeedY1 =  ((mTargetY - mStartY)*ScaleFactor)/TotalStep1;
		
		mSpeedX2 = ((mTargetX - mStartX)*(1-ScaleFactor))/TotalStep2;
		mSpeedY2 =  ((mTargetY- mStartY)*(1-ScaleFactor))/TotalStep2;
		
		mNowSetp = 0;
	}
	
	/**
	 * Step 0 moves nothing. Steps 1 to 10 use the fast speed and steps 11 to 25 the slow speed,
	 * which end on the target. It reports done from step 26 on.
	 */
	public boolean MoveLogic1()
	{
		boolean isOver = false;
		if(mNowSetp == 0)
		{
			mNowSetp++;
		}
		else if( mNowSetp <= TotalStep1 ) 
		{
			mCurrentX+= mSpeedX1;
			mCurrentY+= mSpeedY1;
			mNowSetp++;
		}
		else if( mNowSetp <= TotalStep)
		{ 
			mCurrentX+=mSpeedX2;
			mCurrentY+=mSpeedY2;
			mNowSetp++;
		}
		else
		{
			isOver = true;
		}
		return isOver;
	}
	
	public float GetCurrentX()
	{
		return mCurrentX;
	}
	
	public float GetCurrentY()
	{
		return mCurrentY;
	}
	
	/**
	 * Returns the fast-phase speed even while the slow phase is running.
	 */
	public float GetSpeedX()
	{
		return mSpeedX1;
	}
	
	public float GetSpeedY()
	{
		return mSpeedY1;
	}
	
	public BaseMoveLogic GetCloneObj()
	{
		return clone();
	}
	

}
