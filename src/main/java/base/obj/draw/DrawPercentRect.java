/*
 * Draws a bar that shows one value as a share of a maximum: the FM draws form the full-size
 * background, the FZ draws are drawn on top clipped to the filled length, and an optional marker
 * sprite is painted at the edge of the fill. initAction reads the layout from the row data and
 * then calls update. update resolves both data sources again, refreshes any child draws that need
 * it and recomputes the view areas. draw reads the current values each frame and turns them into a
 * fill length along one of four directions. The FM list sets the base view area, while the FZ
 * list's area is kept in mViewAreaFZ.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.data.BaseGameObjData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.draw.SpriteX;
import base.platform.tools.Tools;

public class DrawPercentRect extends BaseDraw
{
	/**
	 * Values for the type argument of setAction: 0 targets the FM list, 1 the FZ list and 2 the
	 * marker sprite.
	 */
	public static final byte OPERATE_FM = 0 ;
	
	public static final byte OPERATE_FZ = 1 ;
	
	public static final byte OPERATE_FLAG = 2 ;
	
	/**
	 * Fill direction read from data, one of the four DIRECTION_ constants; 0 and 1 fill along the
	 * width, 2 and 3 along the height.
	 */
	private byte mDirection ;
	
	private SpriteX mSprite ;
	
	private BaseDraw[] mFMDraw ;
	
	private BaseDraw[] mFZDraw ;
	
	/**
	 * Offset added to the position of the FZ draws and the marker, but not to the FM draws.
	 */
	private short mDisX ;
	
	private short mDisY ;
	
	private BaseGameObjData mFZData ;
	
	private BaseGameObjData mFMData ;
	
	/**
	 * Parameters that locate the data source; when the data is an int array, element 2 is the
	 * index into it, and for other unmatched class ids the last element is used as the index.
	 */
	private int[] mDataParamFZ ;
	
	private int[] mDataParamFM ;
	
	private final byte DIRECTION_COL_LEFT = 0 ;
	
	private final byte DIRECTION_COL_RIGHT = 1 ;
	
	private final byte DIRECTION_ROW_TOP = 2 ;
	
	private final byte DIRECTION_ROW_BOTTOM = 3 ;

	/**
	 * Left, top, width and height of the FZ draws' combined area, kept apart from mViewArea, which
	 * holds the FM area.
	 */
	private int[] mViewAreaFZ = new int[4] ;

	public DrawPercentRect(BaseObj source , short pageId , short rowId)
	{
		super(source , (short)30 , pageId , rowId) ;
	}
	
	protected final void initAction()
	{
		// Row data is read in a fixed order: direction, FZ page/id pairs and their offsets, FM
		// pairs and offsets, disX, disY, sprite id, then the FZ and FM data parameters; changing
		// the order shifts every later index.
		AllUseData data = super.getSelfData() ;
		int idx = 0 ;
		mDirection = data.getByte(idx++) ;
		
		short[][] pageAndId = data.getShortArray2(idx++) ;
		short[][] disXY = data.getShortArray2(idx++) ;
		
		if(pageAndId != null)
		{
			mFZDraw = new BaseDraw[pageAndId.length] ;
			for(int i = 0 ; i < mFZDraw.length ; i++)
			{
				// Each child is looked up in the registry and initialised here; a missing offset
				// table or a null row gives it offset 0,0.
				mFZDraw[i] = (BaseDraw)Tools.getCtrl().getElementFromRegistry(mParent , pageAndId[i]) ;
				mFZDraw[i].init() ;
				if(disXY != null && disXY[i] != null) mFZDraw[i].initDisXY(disXY[i][0] , disXY[i][1]) ;
				else
				{
					mFZDraw[i].initDisXY((short)0 , (short)0) ;
				}
			}
		}
		else
		{
			mFZDraw = null ;
		}
		
		pageAndId = data.getShortArray2(idx++) ;
		disXY = data.getShortArray2(idx++) ;
		
		if(pageAndId != null)
		{
			mFMDraw = new BaseDraw[pageAndId.length] ;
			for(int i = 0 ; i < mFMDraw.length ; i++)
			{
				mFMDraw[i] = (BaseDraw)Tools.getCtrl().getElementFromRegistry(mParent , pageAndId[i]) ;
				mFMDraw[i].init() ;
				if(disXY != null && disXY[i] != null) mFMDraw[i].initDisXY(disXY[i][0] , disXY[i][1]) ;
				else
				{
					mFMDraw[i].initDisXY((short)0 , (short)0) ;
				}
			}
		}
		else
		{
			mFMDraw = null ;
		}
		
		short spxId ;
		mDisX = data.getShort(idx++) ;
		mDisY = data.getShort(idx++) ;
		spxId = data.getShort(idx++) ;
		
		// A sprite id of -128 means there is no marker sprite.
		if(spxId != -128)
			mSprite = Tools.getCtrl().createSpx(spxId) ;
		else
			mSprite = null ;
		
		mDataParamFZ = data.getIntArray(idx++) ;
		mDataParamFM = data.getIntArray(idx++) ;
		
		// Resolves the data and computes the view areas once, so draw has values before the first
		// frame.
		update() ;
	}
	
	protected final void refreshViewAreaXY()
	{
		// The base view area takes the top-left of the FM list, and the FZ list's top-left goes
		// into mViewAreaFZ.
		super.refreshViewAreaXY(Tools.getDrawListLeft(mFMDraw) , Tools.getDrawListTop(mFMDraw)) ;
		mViewAreaFZ[0] = Tools.getDrawListLeft(mFZDraw) ;
		mViewAreaFZ[1] = Tools.getDrawListTop(mFZDraw) ;
	}
	
	protected final void refreshViewAreaWH()
	{
		super.refreshViewAreaWH(Tools.getViewW(mFMDraw) , Tools.getViewH(mFMDraw)) ;
		mViewAreaFZ[2] = Tools.getViewW(mFZDraw) ;
		mViewAreaFZ[3] = Tools.getViewH(mFZDraw) ;
	}
		
	public final void setAction(byte type , byte idx , short actionIdx , byte absType)
	{
		// An absType of 1 forces the action; any other value does not.
		boolean isAbs = false ;
		if(absType == 1) isAbs = true ;
		if(type == OPERATE_FLAG)
		{
			mSprite.setAction(actionIdx , isAbs) ;
		}
		else
		{
			BaseDraw[] drawList = null ;
			if(type == OPERATE_FM) drawList = mFMDraw ;
			else if(type == OPERATE_FZ) drawList = mFZDraw ;
			
			// A negative idx applies the action to every element of the chosen list. The elements
			// are cast to DrawSpriteX, so the list must hold sprite draws when this is called.
			if(idx >= 0)
			{
				((DrawSpriteX)drawList[idx]).setAction(actionIdx , isAbs) ;
			}
			else
			{
				for(int i = 0 ; i < drawList.length ; i++)
				{
					((DrawSpriteX)drawList[i]).setAction(actionIdx , isAbs) ;
				}
			}
		}
	}
	
	/**
	 * Half the FM height for column directions and half the FM width for row directions; it
	 * centres the marker across the bar.
	 */
	private final int getDis()
	{
		int dis ;
		
		if(mDirection == DIRECTION_COL_LEFT || mDirection == DIRECTION_COL_RIGHT) dis = Tools.getViewH(mFMDraw) / 2 ;
		else dis = Tools.getViewW(mFMDraw) / 2 ;
		
		return dis ;
	}
	
	public final void update()
	{
		// Without a parent nothing is resolved, and the earlier data and areas stay as they were.
		if(mParent != null)
		{
			mFZData = Tools.getGameData(mParent , mDataParamFZ) ;
			mFMData = Tools.getGameData(mParent , mDataParamFM) ;
			
			if(mFZDraw != null)
			{
				for(int i = 0 ; i < mFZDraw.length ; i++)
				{
					if(Tools.needRefreshDraw(mFZDraw[i]))
					{
						mFZDraw[i].update() ;
					}
				}
			}
			if(mFMDraw != null)
			{
				for(int i = 0 ; i < mFMDraw.length ; i++)
				{
					if(Tools.needRefreshDraw(mFMDraw[i]))
					{
						mFMDraw[i].update() ;
					}
				}
			}
			refreshViewAreaWH() ;
			refreshViewAreaXY() ;
		}
	}
	
	public final void draw(MyGraphics g , int x , int y)
	{
		if(isLive())
		{
			int preX = super.getAlignX(x) ;
			int preY = super.getAlignY(y) ;
			
			if(super.isOutScreen(preX , preY) == false)
			{
				int maxValue = 1 ;
				int value ;
				// Reads the current value by data class: an int is read directly, a long is
				// narrowed to int, an int array is read at index mDataParamFZ[2], and anything
				// else at the index held in the last parameter. With no resolved data, the
				// controller computes the value from the parameters.
				if(mFZData != null)
				{
					if(mFZData.getClassId() == BaseConstants.ClassId.GLOBAL_INT)
					{
						value = mFZData.getInt() ;
					}
					else if(mFZData.getClassId() == BaseConstants.ClassId.GLOBAL_LONG)
					{
						value = (int)mFZData.getLong() ;
					}
					else if(mFZData.getClassId() == BaseConstants.ClassId.GLOBAL_INT_ARRAY)
					{
						value = mFZData.getInt(mDataParamFZ[2]) ;
					}
					else
					{
						value = mFZData.getInt(mDataParamFZ[mDataParamFZ.length - 1]) ;
					}
				}
				else
				{
					value = Tools.getCtrl().getValue(mParent , mDataParamFZ) ;
				}
				// value is clamped here to at least 0, and after the maximum is read, to at most
				// maxValue.
				if(value < 0) value = 0 ;
				if(mFMData != null)
				{
					if(mFMData.getClassId() == BaseConstants.ClassId.GLOBAL_INT)
					{
						maxValue = mFMData.getInt() ;
					}
					else if(mFMData.getClassId() == BaseConstants.ClassId.GLOBAL_LONG)
					{
						maxValue = (int)mFMData.getLong() ;
					}
					else if(mFMData.getClassId() == BaseConstants.ClassId.GLOBAL_INT_ARRAY)
					{
						maxValue = mFMData.getInt(mDataParamFM[2]) ;
					}
					else
					{
						maxValue = mFMData.getInt(mDataParamFM[mDataParamFM.length - 1]) ;
					}
				}
				else
				{
					maxValue = Tools.getCtrl().getValue(mParent , mDataParamFM) ;
				}
				if(value > maxValue) value = maxValue ;
				
				int viewX = mViewArea[0] ;
				int viewY = mViewArea[1] ;
				int w = mViewArea[2] ;
				int h = mViewArea[3] ;
				int fzw = mViewAreaFZ[2] ;
				int fzh = mViewAreaFZ[3] ;
				int cur ;
				boolean isMax = false ;
				// The fill length is the FZ extent scaled by value/maxValue. Multiplying before
				// dividing keeps integer precision: fzw 100, value 30 and maxValue 120 give cur
				// 25. A maximum of 0 gives 0.
				if(mDirection <= DIRECTION_COL_RIGHT)
				{
					cur = maxValue == 0 ? 0 : fzw * value / maxValue ;
					if(cur > fzw) isMax = true ;
				}
				else
				{
					cur = maxValue == 0 ? 0 : fzh * value / maxValue ;
					if(cur > fzh) isMax = true ;
				}
				// When the fill is longer than the extent, every part is drawn unclipped at the
				// aligned position, without the mDisX/mDisY offset.
				if(isMax)
				{
					if(mFMDraw != null)
					{
						for(int i = 0 ; i < mFMDraw.length ; i++)
						{
							mFMDraw[i].draw(g , preX , preY) ;
						}
					}
					if(mFZDraw != null)
					{
						for(int i = 0 ; i < mFZDraw.length ; i++)
						{
							mFZDraw[i].draw(g , preX , preY) ;
						}
					}
					if(mSprite != null)
					{
						int dis = getDis() ;
						if(mDirection == DIRECTION_COL_LEFT)
						{
							mSprite.paint(g , preX + cur , preY + dis) ;
						}
						else if(mDirection == DIRECTION_COL_RIGHT)
						{
							mSprite.paint(g , preX , preY + dis) ;
						}
						else if(mDirection == DIRECTION_ROW_TOP)
						{
							mSprite.paint(g , preX + dis , preY + cur) ;
						}
						else if(mDirection == DIRECTION_ROW_BOTTOM)
						{
							mSprite.paint(g , preX + dis , preY) ;
						}
					}
				}
				else
				{
					if(mFMDraw != null)
					{
						for(int i = 0 ; i < mFMDraw.length ; i++)
						{
							mFMDraw[i].draw(g , preX , preY) ;
						}
					}
					
					// The FZ draws and the marker are placed at the offset position, while the FM
					// background stays at the aligned position.
					int drawX = preX + mDisX ;
					int drawY = preY + mDisY ;
					
					// The current clip is saved so it can be restored once the FZ draws are done.
					final int preClipX = g.getClipX() ;
					final int preClipY = g.getClipY() ;
					final int preClipW = g.getClipW() ;
					final int preClipH = g.getClipH() ;
					
					// At full value no clip is set, and the FZ draws appear whole.
					if(value < maxValue)
					{
						int left = mViewAreaFZ[0] ;
						int top = mViewAreaFZ[1] ;
						int destClipX = drawX + left ;
						int destClipY = drawY + top ;
						// Column fills clip to width cur and the FM height h; COL_LEFT keeps the
						// clip's left edge, so the fill grows from the left.
						int destClipW = cur ;
						int destClipH = h ;
						if(mDirection == DIRECTION_COL_LEFT)
						{
						}
						else if(mDirection == DIRECTION_COL_RIGHT)
						{
							// COL_RIGHT moves the clip so the fill grows from the right: with fzw
							// 100 and cur 25 the clip starts 75 pixels in.
							destClipX += fzw - cur ;
						}
						else if(mDirection == DIRECTION_ROW_TOP)
						{
							// Row fills clip to the FZ width and to height cur; ROW_BOTTOM also
							// shifts down by fzh - cur so the fill grows from the bottom.
							destClipW = fzw ;
							destClipH = cur ;
						}
						else if(mDirection == DIRECTION_ROW_BOTTOM)
						{
							destClipY += fzh - cur ;
							destClipW = fzw ;
							destClipH = cur ;
						}
						g.setClipNoMoreThanCurrent(destClipX , destClipY , destClipW , destClipH) ;
					}
					
					if(mFZDraw != null)
					{
						for(int i = 0 ; i < mFZDraw.length ; i++)
						{
							mFZDraw[i].draw(g , drawX , drawY) ;
						}
					}
					
					// The clip is restored before the marker, so the marker and anything drawn
					// later are not cut by the fill clip.
					g.setClip(preClipX , preClipY , preClipW , preClipH) ;
					
					if(mSprite != null)
					{
						// The marker sits at the leading edge of the fill and is centred across
						// the bar by getDis. COL_RIGHT and ROW_BOTTOM measure from the far edge,
						// using the FM width w or the FM height h.
						int dis = getDis() ;
						if(mDirection == DIRECTION_COL_LEFT)
						{
							mSprite.paint(g , drawX + cur , preY + dis) ;
						}
						else if(mDirection == DIRECTION_COL_RIGHT)
						{
							mSprite.paint(g , drawX + w - cur , preY + dis) ;
						}
						else if(mDirection == DIRECTION_ROW_TOP)
						{
							mSprite.paint(g , preX + dis , drawY + cur) ;
						}
						else if(mDirection == DIRECTION_ROW_BOTTOM)
						{
							mSprite.paint(g , preX + dis , drawY + h - cur) ;
						}
					}
					
					drawTestRect(g , drawX , drawY) ;
				}
			}
		}
	}
	
	/**
	 * Destroys and drops each child draw in both lists before the base class runs its own cleanup.
	 */
	public final void onDestroy()
	{
		int i ;
		mViewAreaFZ = null ;
		if(mFZDraw != null)
		{
			for(i = 0 ; i < mFZDraw.length ; i++)
			{
				mFZDraw[i].onDestroy() ;
				mFZDraw[i] = null ;
			}
			mFZDraw = null ;
		}
		if(mFMDraw != null)
		{
			for(i = 0 ; i < mFMDraw.length ; i++)
			{
				mFMDraw[i].onDestroy() ;
				mFMDraw[i] = null ;
			}
			mFMDraw = null ;
		}
		
		super.onDestroy() ;
	}
}
