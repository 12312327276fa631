/*
 * Turns touch input into event runs for a parent object. A hit rectangle is derived from the
 * parent's view, from its position, or from fixed screen values, and the press, release and drag
 * callbacks test the current point against it. pointDown arms a small drag state machine in
 * mCanDrag and clears the move-out flag. pointDrag advances that state past a per-axis threshold
 * and fires drag or move-out events, and pointUp picks the inside or outside list. initAction must
 * run before any callback, and each callback returns a configured byte, or 0 when nothing applies.
 */
package base.obj.input;

import base.data.AllUseData;
import base.obj.BaseElement;
import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.obj.point.PressControl;
import base.obj.point.PressPointShort;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

public class BaseInputPointer extends BaseElement
{
	private static final byte AREA_TYPE_PARRENT_VIEW = 0;// parrent view extends
	private static final byte AREA_TYPE_PARRENT_POINT = 1;// parrent point extends
	private static final byte AREA_TYPE_SCREEN = 2;// screen add size
	/**
	 * Selects one of the three AREA_TYPE values. Any other value gives an area at (0,0), sized by
	 * mExtendsArea[2] and [3] when that array is present.
	 */
	private byte mInputAreaType;
	protected BaseObj mParrent;
	/**
	 * In the two parent modes, indices 0 to 3 are used as left, top, right and bottom margins. In
	 * screen mode they are an absolute x, y, width and height.
	 */
	private short[] mExtendsArea;// input area extends
	/**
	 * A value of 1 makes a press that hits the area hand input focus to the parent. The same byte
	 * is pointDown's return value.
	 */
	private byte mSetSurfaceViewFocusWhenPointDown;
	private BaseEvent[] mPointDownEvents;
	private BaseEvent[] mPointUpInsideEvents;
	private BaseEvent[] mPointUpOutsideEvents;
	private BaseEvent[] mPointDragEvents;
	private BaseEvent[] mMoveOutOfAreaEvents;
	/**
	 * Per-axis drag threshold in pixels. A negative value disables that axis, and when both are
	 * negative the threshold wait is skipped entirely.
	 */
	private short mMissDragX;
	private short mMissDragY;
	private byte mPointUpBlockType;// point up block after (0=not block;)
	private byte mPointDragBlockType;
	private byte mCanDrag;// 0 = not pressed in area, 1 = waiting for drag threshold, 2 = dragging
	private byte mCanDragOutArea;// can drag move out of range
	private byte mHaveDoneOutAreaEvents;// have done out area events

	public BaseInputPointer(BaseObj parrent, short pageId, short rowId)
	{
		super((short) 60, pageId, rowId);
		mParrent = parrent;
	}

	/**
	 * Reads the fields in a fixed order that must match the element's data layout. The event lists
	 * are resolved against the parent, so mParrent must already be set.
	 */
	public final void initAction()
	{
		AllUseData data = super.getSelfData();
		int idx = 0;
		mInputAreaType = data.getByte(idx++);
		mExtendsArea = data.getShortArray(idx++);
		mSetSurfaceViewFocusWhenPointDown = data.getByte(idx++);
		mPointDownEvents = Tools.getCtrl().getEvents(mParrent, data.getShortArray2(idx++));
		mPointUpInsideEvents = Tools.getCtrl().getEvents(mParrent, data.getShortArray2(idx++));
		mMoveOutOfAreaEvents = Tools.getCtrl().getEvents(mParrent, data.getShortArray2(idx++));
		mPointUpOutsideEvents = Tools.getCtrl().getEvents(mParrent, data.getShortArray2(idx++));
		mPointUpBlockType = data.getByte(idx++);
		mPointDragEvents = Tools.getCtrl().getEvents(mParrent, data.getShortArray2(idx++));
		mMissDragX = data.getShort(idx++);
		mMissDragY = data.getShort(idx++);
		mPointDragBlockType = data.getByte(idx++);
		mCanDragOutArea = data.getByte(idx++);
	}

	/**
	 * Left edge of the hit area. View mode uses the view left minus margin [0], point mode uses
	 * the parent's point minus margin [0], and screen mode uses margin [0] itself as an absolute
	 * x.
	 */
	private final int getToutchAreaX()
	{// 取得點取區域

		int vX = 0;
		if (mInputAreaType == AREA_TYPE_PARRENT_VIEW)
		{
			vX = mParrent.getViewLeft();
			if (mExtendsArea != null)
			{
				vX -= mExtendsArea[0];
			}
		}
		else if (mInputAreaType == AREA_TYPE_PARRENT_POINT)
		{
			vX = mParrent.getViewX();
			if (mExtendsArea != null)
			{
				vX -= mExtendsArea[0];
			}
		}
		else if (mInputAreaType == AREA_TYPE_SCREEN)
		{
			vX = 0;
			if (mExtendsArea != null)
			{
				vX = mExtendsArea[0];
			}
		}
		return vX;
	}

	private final int getToutchAreaY()
	{// 取得點取區域

		int vY = 0;
		if (mInputAreaType == AREA_TYPE_PARRENT_VIEW)
		{
			vY = mParrent.getViewTop();
			if (mExtendsArea != null)
			{
				vY -= mExtendsArea[1];
			}
		}
		else if (mInputAreaType == AREA_TYPE_PARRENT_POINT)
		{
			vY = mParrent.getViewY();
			if (mExtendsArea != null)
			{
				vY -= mExtendsArea[1];
			}
		}
		else if (mInputAreaType == AREA_TYPE_SCREEN)
		{
			vY = 0;
			if (mExtendsArea != null)
			{
				vY = mExtendsArea[1];
			}
		}
		return vY;
	}

	/**
	 * In point mode with margins, the width runs from the left edge to the point plus margin [2],
	 * which works out to [0] + [2]. For example, point x 100 with margins 10 and 30 gives left 90
	 * and width 40.
	 */
	private final int getToutchAreaW()
	{// 取得點取區域

		int vW = 0;
		if (mInputAreaType == AREA_TYPE_PARRENT_VIEW)
		{
			vW = mParrent.getViewContentW();
			if (mExtendsArea != null)
			{
				vW += mExtendsArea[0] + mExtendsArea[2];
			}
		}
		else if (mInputAreaType == AREA_TYPE_PARRENT_POINT)
		{
			vW = mParrent.getViewContentW();
			if (mExtendsArea != null)
			{
				vW = mParrent.getViewX() + mExtendsArea[2] - getToutchAreaX();
			}
		}
		else
		{
			if (mExtendsArea != null)
			{
				vW = mExtendsArea[2];
			}
		}
		return vW;
	}

	private final int getToutchAreaH()
	{// 取得點取區域

		int vH = 0;
		if (mInputAreaType == AREA_TYPE_PARRENT_VIEW)
		{
			vH = mParrent.getViewContentH();
			if (mExtendsArea != null)
			{
				vH += mExtendsArea[1] + mExtendsArea[3];
			}
		}
		else if (mInputAreaType == AREA_TYPE_PARRENT_POINT)
		{
			vH = mParrent.getViewContentH();
			if (mExtendsArea != null)
			{
				vH = mParrent.getViewY() + mExtendsArea[3] - getToutchAreaY();
			}
		}
		else
		{
			if (mExtendsArea != null)
			{
				vH = mExtendsArea[3];
			}
		}
		return vH;
	}

	/**
	 * Bounds are inclusive on both sides, so a width of 40 starting at 90 accepts x from 90
	 * through 130.
	 */
	protected final boolean isInArea(short x, short y)
	{
		int vX = getToutchAreaX();
		int vY = getToutchAreaY();
		int vW = getToutchAreaW();
		int vH = getToutchAreaH();
		return x >= vX && x <= vX + vW && y >= vY && y <= vY + vH;
	}

	/**
	 * Called on press. A miss resets mCanDrag to 0, so later drags skip the threshold and move-out
	 * handling.
	 */
	public int pointDown()
	{

		int returnType = 0;
		PressControl pCtrl = Tools.getSurfaceView().getPressCtrl();
		PressPointShort p = pCtrl.getPointDown();
		short x = p.getX();
		short y = p.getY();
		if (isInArea(x, y))
		{
			// Rearms the move-out events, which pointDrag blocks once they have run.
			mHaveDoneOutAreaEvents = 0;
			if (mSetSurfaceViewFocusWhenPointDown == 1)
			{
				Tools.getSurfaceView().setInputSurface(mParrent);
			}
			// Records the parent's drag start point before the down events run.
			mParrent.refreshFirstDragPlace();
			if (mMissDragX < 0 && mMissDragY < 0)
			{
				// no drag threshold
				mCanDrag = 2;
			}
			else
			{
				mCanDrag = 1;
			}
			Tools.doEvent(mParrent, mPointDownEvents);
			returnType = mSetSurfaceViewFocusWhenPointDown;
		}
		else
		{
			mCanDrag = 0;
		}
		return returnType;
	}

	/**
	 * Release does not reset mCanDrag or the move-out flag; only the next pointDown does. Only an
	 * inside release returns mPointUpBlockType, and an outside release returns 0.
	 */
	public int pointUp()
	{// point up

		int returnType = 0;
		PressControl pCtrl = Tools.getSurfaceView().getPressCtrl();
		PressPointShort p = pCtrl.getPointUp();
		short x = p.getX();
		short y = p.getY();
		if (isInArea(x, y))
		{
			Tools.doEvent(mParrent, mPointUpInsideEvents);
			returnType = mPointUpBlockType;
		}
		else
		{
			Tools.doEvent(mParrent, mPointUpOutsideEvents);
		}
		return returnType;
	}

	/**
	 * Once move-out events have run, every drag returns 0 without running events until a new press
	 * lands in the area.
	 */
	public int pointDrag()
	{
		int returnType;
		if (mHaveDoneOutAreaEvents == 1)
		{
			returnType = 0;
		}
		else
		{
			PressControl pCtrl = Tools.getSurfaceView().getPressCtrl();
			PressPointShort p = pCtrl.getPointDrag();
			short x = p.getX();
			short y = p.getY();
			// Either axis reaching its non-negative limit starts the drag. For example, with
			// limits 8 and -1, a finger 10 pixels right of the start switches to 2, while 5 pixels
			// keeps waiting and returns mPointDragBlockType without running events.
			if (mCanDrag == 1)
			{
				PressPointShort start = pCtrl.getStartDragPoint();
				int disX = x - start.getX();
				int disY = y - start.getY();
				if (mMissDragX >= 0 && BaseMath.getAbs(disX) >= mMissDragX)
				{
					mCanDrag = 2;
				}
				if (mMissDragY >= 0 && BaseMath.getAbs(disY) >= mMissDragY)
				{
					mCanDrag = 2;
				}

				if (mCanDrag == 2)
				{
					// Hands the parent, as its new drag start, its position shifted back by the
					// distance already covered.
					mParrent.refreshFirstDragPlace((short) (mParrent.getX() - disX), (short) (mParrent.getY() - disY));
				}
				else
				{
					return mPointDragBlockType;
				}
			}
			if (isInArea(x, y))
			{
				Tools.doEvent(mParrent, mPointDragEvents);
				returnType = mPointDragBlockType;
			}
			else
			{
				// Only a press that began in the area reacts to leaving it. A press that began
				// outside just returns 0 here.
				if (mCanDrag > 0)
				{
					if (mMoveOutOfAreaEvents != null)
					{
						mHaveDoneOutAreaEvents = 1;
						// The move-out result becomes the return value. A result of 0 or less
						// falls through to return 0.
						returnType = Tools.doEvent(mParrent, mMoveOutOfAreaEvents);
						if (returnType >= 1)
						{
							return returnType;
						}
					}
					else if (mCanDragOutArea == 1)
					{
						// With no move-out events, an mCanDragOutArea of 1 lets drag events keep
						// firing outside the area.
						Tools.doEvent(mParrent, mPointDragEvents);
						return mPointDragBlockType;
					}
				}
				returnType = 0;
			}

		}
		return returnType;
	}

	public final void draw(MyGraphics g)
	{
	}

	/**
	 * Drops references to the area and event lists, clears the parent last, then runs the base
	 * cleanup.
	 */
	public final void onDestroy()
	{
		if (mExtendsArea != null)
		{
			mExtendsArea = null;
		}
		int i = 0;
		if (mPointDownEvents != null)
		{
			for (i = 0; i < mPointDownEvents.length; i++)
			{
				mPointDownEvents[i] = null;
			}
			mPointDownEvents = null;
		}
		if (mPointUpInsideEvents != null)
		{
			for (i = 0; i < mPointUpInsideEvents.length; i++)
			{
				mPointUpInsideEvents[i] = null;
			}
			mPointUpInsideEvents = null;
		}
		if (mPointUpOutsideEvents != null)
		{
			for (i = 0; i < mPointUpOutsideEvents.length; i++)
			{
				mPointUpOutsideEvents[i] = null;
			}
			mPointUpOutsideEvents = null;
		}
		if (mPointDragEvents != null)
		{
			for (i = 0; i < mPointDragEvents.length; i++)
			{
				mPointDragEvents[i] = null;
			}
			mPointDragEvents = null;
		}
		mParrent = null;
		super.onDestroy();
	}
}
