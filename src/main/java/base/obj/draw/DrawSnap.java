/*
 * Captures another object's drawing into an offscreen buffer and draws that buffer as its own
 * image. initAction reads a chain of relation parameters and the buffer size. update follows the
 * chain from the parent, one relation lookup per row, and draws the object it reaches into the
 * buffer, shifted by that object's negative position so it lands at the buffer origin. draw then
 * copies the buffer to the screen.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.draw.BaseImage;
import base.platform.draw.BufferImage;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

public class DrawSnap extends BaseDraw
{
	private int[][] mRelationParams ;
	
	private BufferImage mBufferImg ;
	
	public DrawSnap(BaseObj source , short pageId , short rowId)
	{
		super(source , (short)31 , pageId , rowId) ;
	}
	
	protected final void initAction()
	{
		AllUseData data = getSelfData() ;
		int idx = 0 ;
		mRelationParams = data.getIntArray2(idx++) ;
		short w = data.getShort(idx++) ;
		short h = data.getShort(idx++) ;
		mBufferImg = new BufferImage(w , h) ;
	}
	
	/**
	 * The size comes from the buffer, so initAction must run first.
	 */
	protected final void refreshViewAreaWH()
	{
		super.refreshViewAreaWH(mBufferImg.getBufferImage().getWidth() , mBufferImg.getBufferImage().getHeight()) ;
	}
	
	public final BaseImage getImage()
	{
		return mBufferImg.getBufferImage() ;
	}
	
	public void update()
	{
		BaseObj destObj = mParent ;
		for(int i = 0 ; i < mRelationParams.length ; i++)
		{
			destObj = Tools.getRelationObj(destObj , 0 , mRelationParams[i]) ;
		}
		destObj.draw(mBufferImg.getBufferGraphics() , -destObj.getX() , -destObj.getY()) ;
	}
	
	public final void draw(MyGraphics g , int x , int y)
	{
		if(isLive())
		{
			if(super.isOutScreen(x , y) == false)
			{
				g.drawImage(mBufferImg , x , y) ;
			}
		}
	}
	
	public final void onDestroy()
	{
		if(mBufferImg != null)
		{
			mBufferImg.onDestroy() ;
			mBufferImg = null ;
		}
		
		super.onDestroy() ;
	}
}
