/*
 * Wraps one animated sprite as a draw element whose view area follows the sprite's current frame.
 * Each change of action or frame, and each update tick, recomputes width and height and then
 * position from the frame bounds, so the view area stays in step with the animation.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.draw.MyGraphics;
import base.platform.draw.SpriteX;
import base.platform.tools.Tools;

public class DrawSpriteX extends BaseDraw
{
	protected SpriteX mSprite ;
	
	public DrawSpriteX(BaseObj source , short pageId , short rowId)
	{
		super(source , (short)23 , pageId , rowId) ;
	}
	
	/**
	 * Lets subclasses pass their own class id; the other constructor uses 23.
	 */
	public DrawSpriteX(BaseObj source , short classId , short pageId , short rowId)
	{
		super(source , classId , pageId , rowId) ;
	}
	
	protected void initAction()
	{
		AllUseData data = super.getSelfData() ;
		short spxId ;
		int idx = 0 ;
		spxId = data.getShort(idx++) ;
		// A sprite id of -128 means no sprite; any other id creates the sprite and forces it onto
		// action 0.
		if(spxId != -128)
		{
			mSprite = Tools.getCtrl().createSpx(spxId) ;
			mSprite.setAction(0 , true) ;
		}
		else
			mSprite = null ;
	}
	
	protected void refreshViewAreaXY()
	{
		if(mSprite != null)
			super.refreshViewAreaXY(mDisX + mSprite.getFrameLeftPos() , mDisY + mSprite.getFrameTopPos()) ;
	}
	
	protected void refreshViewAreaWH()
	{
		if(mSprite != null)
			super.refreshViewAreaWH(mSprite.getFrameWidth() , mSprite.getFrameHeight()) ;
	}
	
	public final SpriteX getSprite()
	{
		return mSprite ;
	}
	
	public void setAction(int idx , boolean forceSet)
	{
		if(mSprite != null)
		{
			mSprite.setAction(idx , forceSet) ;
			refreshXYWH() ;
		}
	}
	
	/**
	 * Unlike setAction and updateSpx, these call the sprite with no null check, so they need a
	 * sprite id other than -128.
	 */
	public final int getCurrentAction()
	{
		return mSprite.getAction() ;
	}
	
	public final int getCurrentFrame()
	{
		return mSprite.getFrame() ;
	}
	
	public final void setFrame(int frame)
	{
		mSprite.setFrame(frame) ;
		refreshXYWH() ;
	}
	
	public final int getFrame()
	{
		return mSprite.getFrame() ;
	}
	
	public final boolean isActionOver()
	{
		return mSprite.getActionOver() ;
	}
	
	public void updateSpx()
	{
		if(mSprite != null)
		{
			mSprite.update() ;
			refreshXYWH() ;
		}
	}
	
	private final void refreshXYWH()
	{
		refreshViewAreaWH() ;
		refreshViewAreaXY() ;
	}
	
	public void update()
	{
		updateSpx() ;
	}
	
	public void draw(MyGraphics g , int x , int y)
	{
		if(isLive() && mSprite != null)
		{
			int preX = x ;
			int preY = y ;
			x += mDisX ;
			y += mDisY ;
			// Visibility is tested at the frame's top-left, while the sprite is painted at its
			// anchor. drawTestRect gets the original position plus the view area offset.
			if(super.isOutScreen(x + mViewArea[0] , y + mViewArea[1]) == false)
			{
				mSprite.paint(g , x , y) ;
				preX += mViewArea[0] ;
				preY += mViewArea[1] ;
				drawTestRect(g , preX , preY) ;
			}
		}
	}
	
	/**
	 * Does nothing here; subclasses can override it to draw extra content over the sprite.
	 */
	protected void drawTestRect(MyGraphics g , int x , int y)
	{
	}
	
	public void onDestroy()
	{
		if(mSprite != null)
		{
			mSprite.onDestroy() ;
			mSprite = null ;
		}
		
		super.onDestroy() ;
	}
}
