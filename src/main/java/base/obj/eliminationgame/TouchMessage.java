/*
 * Carries one swap request from TouchController to the game: the touched and target cells, the
 * swipe direction, and a used flag. A value of -1 marks an unset cell. refreshMessage restores the
 * unset state, and the flag also marks prop and broom use.
 */
package base.obj.eliminationgame;

public class TouchMessage
{
	private int mRow1;
	private int mCol1;
	private int mRow2;
	private int mCol2;
	/** 是否用掉 true为用掉了*/
	private boolean mIsUsed;
	private int mMoveDirection;
	
	public TouchMessage()
	{
		mRow1 = -1;
		mCol1 = -1;
		mRow2 = -1;
		mCol2 = -1;
		mIsUsed = false;
		mMoveDirection = 0;
	}
	
	public boolean GetIsUsed()
	{
		return mIsUsed;
	}
	
	public void SetIsUsed()
	{
		mIsUsed = true;
	}

	public void SetTouchObjRC(int trow,int tcol)
	{
		mRow1 = trow;
		mCol1 = tcol;
	}
	
	public void SetTargetObjRC(int trow,int tcol)
	{
		mRow2 = trow;
		mCol2 = tcol;
	}
	
	public void SetDirection(int tdirection)
	{
		mMoveDirection = tdirection;
	}
	
	public int GetTouchObjR()
	{
		return mRow1;
	}
	
	public int GetTouchObjC()
	{
		return mCol1;
	}
	
	public int GetTargetObjR()
	{
		return mRow2;
	}
	
	public int GetTargetObjC()
	{
		return mCol2;
	}
	
	public int GetDirection()
	{
		return mMoveDirection;
	}
	
	public void refreshMessage()
	{
		mIsUsed = false;
		mRow1 = -1;
		mCol1 = -1;
		mRow2 = -1;
		mCol2 = -1;
		mMoveDirection = TouchDirection.noDirection;
	}
}
