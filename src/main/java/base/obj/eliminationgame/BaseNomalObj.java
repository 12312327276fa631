/*
 * A poolable on-screen object that pairs an animated sprite with a pluggable movement strategy. A
 * trip starts with SetMoveDate. Each frame, MoveLogic steps the strategy, GetNowXY copies its
 * position into the object's parent-relative x and y, UpdateSprite advances the animation, and
 * draw renders at the parent's origin plus that offset. The move-over flag starts true, turns
 * false when a trip starts, and afterwards mirrors the strategy's last step result. Subclasses
 * supply DoFinishEnvent.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

public abstract  class BaseNomalObj {
	private BaseMoveLogic mLogic;
	private EliminationSpriteX mSprite;
	private int mX;
	private int mY;
	private boolean mVisible;
	private boolean mIsMoveOver;
	
	/**
	 * This constructor and Initobj do the same setup: they build the sprite and set its view area
	 * to the full first-frame size, and the object starts hidden and idle.
	 */
	public BaseNomalObj(short index,short actionid,BaseMoveLogic tlogic)
	{
		mLogic=tlogic;
		mSprite=new EliminationSpriteX(null, index, actionid);
		mSprite.init();
		mSprite.mViewArea[0]=0;
		mSprite.mViewArea[1]=0;
		mSprite.mViewArea[2]=mSprite.getSprite().getFrameWidth();
		mSprite.mViewArea[3]=mSprite.getSprite().getFrameHeight();
		mVisible=false;
		mIsMoveOver=true;
	}
	/**
	 * This constructor allows creation by class name, which must be followed by Initobj before any
	 * other call.
	 */
	public BaseNomalObj() {}
	public void Initobj(short index,short actionid,BaseMoveLogic tlogic)
	{
		mLogic=tlogic;
		mSprite=new EliminationSpriteX(null, index, actionid);
		mSprite.init();
		mSprite.mViewArea[0]=0;
		mSprite.mViewArea[1]=0;
		mSprite.mViewArea[2]=mSprite.getSprite().getFrameWidth();
		mSprite.mViewArea[3]=mSprite.getSprite().getFrameHeight();
		mVisible=false;
		mIsMoveOver=true;
	}
	/**得到对象的业务逻辑*/
    public BaseMoveLogic GetLogic()
	{
		return mLogic;
	}
	public boolean IsActonOver()
	{
		return mSprite.isActionOver();
	}
	/**得到当前精灵的动作id*/
	public int GetSpriteAction()
	{
		return mSprite.getCurrentAction();
	}
	/**设置移动对象数据*/
	public void SetMoveDate(int x,int y,int targetx,int targety)
	{
		mX=x;
		mY=y;
		// The strategy receives the start point as ints and tracks its own float position from
		// then on.
		mLogic.SetMoveDate(mX, mY, targetx, targety);
		mIsMoveOver=false;
	}
	/**设置此次任务是否为on*/
	public void SetIsMoveOver(boolean isover)
	{
		mIsMoveOver=isover;
	}
	/**得到此次任务是否为on*/
	public  boolean GetIsMoveOver()
	{
		return mIsMoveOver;
	}
    /**设置此物体是否可见*/
	public void  SetVisible(boolean visible)
	{
		mVisible=visible; 
	}
	/**得到此物体是否可见*/
	public boolean GetVisible()
	{
		return mVisible;
	}
	/**获得x轴的速度*/
	public float GetSpeedX()
	{
		return mLogic.GetSpeedX();
	}
	/**获得y轴的速度*/
	public float GetSpeedY()
	{
		return mLogic.GetSpeedY();
	}
	/**调用其行为逻辑*/
	public boolean MoveLogic()
	{
		// A true result means the trip is finished, which is when pool managers hand the object
		// back to their spare list.
		mIsMoveOver= mLogic.MoveLogic1();
		return   mIsMoveOver;
	}
    /**设置针对父容器的xy*/
	public void GetNowXY()
	{
		// Fractions are truncated, so a strategy position of 12.9 gives x 12.
		mX=(int)mLogic.GetCurrentX();
		mY=(int)mLogic.GetCurrentY();
	}
	/**设置针对父容器的xy*/
	public void SetXY(int x,int y)
	{
		mX=x;
		mY=y;
	}
	/**得到此对象针对父容器的x*/
	public int GetX()
	{
		return mX;
	}
	/**得到此对象针对父容器的y*/
	public int GetY()
	{
		return mY;
	}
	/**设置物体针对此id精灵动作*/
	public void SetSpriteAction(int index,boolean forcechang)
	{
		mSprite.setAction(index,forcechang);
	}
	public void UpdateSprite()
	{
		mSprite.updateSpx();
	}
	public void  draw(MyGraphics g,int ParentX,int ParentY)
	{
		// The parent origin plus the local offset gives the draw point; for example, parent 100
		// and local 20 draw at 120, and the view area is moved there before drawing.
		int drawX=ParentX+mX;
	    int drawY=ParentY+mY;
		mSprite.mViewArea[0]=drawX;
		mSprite.mViewArea[1]=drawY;
		mSprite.draw(g, drawX, drawY);
	}
	/**结束此物体对于所有的引用*/
	public void onDestroy()
	{
		// The sprite and strategy are cleared here, so the object must not be moved or drawn after
		// this call.
		if(mSprite!=null)
		{
			mSprite.onDestroy();
			mSprite=null;
		}
		if(mLogic!=null)
		{
			mLogic=null;
		}
	}
	public  abstract void DoFinishEnvent();
}
