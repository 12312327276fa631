/*
 * Pairs a gem with a movement rule. SetMoveDate starts the rule from a start point toward a
 * target. Each frame, MoveLogic advances the rule and reports when it is done, and GetNowXY copies
 * the rule's position into mX and mY. draw then pushes that position into the gem as its placement
 * offset before drawing. The rule object stays fixed across SetMoveDate calls, while the gem can
 * be replaced on each call.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

public class IntelligentMoveObj 
{						   
	private IntelligentObj mIntellgentObj;
	private BaseMoveLogic mLogic;
	private int mX;
	private int mY;
	private boolean mVisible;
	
	public  IntelligentMoveObj(IntelligentObj tempObj,BaseMoveLogic logic)
	{
		mIntellgentObj = tempObj;
		mLogic =logic;
	}

	public void SetMoveDate(int x,int y,int targetx,int targety,IntelligentObj tempObj)
	{
		mIntellgentObj = tempObj;
		mX =x;
		mY  =y;
		mLogic.SetMoveDate(mX, mY, targetx, targety);
	}
	
	public IntelligentObj GetIntelligentObj()
	{
		return mIntellgentObj;
	}
	
	public void SetVisible(boolean visible)
	{
		mVisible = visible;
	}
		
	public boolean GetVisible()
	{
		return mVisible;
	}
	
	public float GetSpeedX()
	{
		return mLogic.GetSpeedX();
	}
	
	public float GetSpeedY()
	{
		return mLogic.GetSpeedY();
	}
	
	public boolean MoveLogic()
	{
		return mLogic.MoveLogic1();
	}
	
	/**
	 * The casts truncate toward zero, so 12.7 becomes 12 and -3.5 becomes -3. Until this is called
	 * after MoveLogic, mX and mY keep the start position given to SetMoveDate.
	 */
	public void GetNowXY()
	{
		mX = (int)mLogic.GetCurrentX();
		mY = (int)mLogic.GetCurrentY();
	}
	
	public void SetXY(int x,int y)
	{
		mX = x;
		mY = y;
	}
	
	public int GetX()
	{
		return mX;
	}
	
	public int GetY()
	{
		return mY;
	}
	
	public void SetSpriteAction(int index)
	{
		mIntellgentObj.SetSpriteAction(index);
	}
	
	public void UpdateSprite()
	{
		mIntellgentObj.UpSpriteAction();
	}
	
	/**
	 * This overwrites any placement set on the gem, so the moving position always wins over setX
	 * and setY calls made elsewhere.
	 */
	public void draw( MyGraphics g,int x,int y) 
	{
		mIntellgentObj.setX(mX);
		mIntellgentObj.setY(mY);
		mIntellgentObj.Draw(g, x, y);
	}
	
	public void onDestroy() 
	{
		if(mIntellgentObj != null){
			mIntellgentObj = null;
		}
		if(mLogic != null){
			mLogic = null;
		}
	}
}
