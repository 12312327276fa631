/*
 * Represents an axis-aligned rectangle placed relative to its parent object, loaded from four
 * shorts of its data row. Edge getters report parent-relative bounds, while isTouchArea adds both
 * parents' positions to test overlap in absolute coordinates; drawing does nothing.
 */
package base.obj.area;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

/** 区域====矩形  ********/
public class AreaRect extends BaseArea
{
	private short mW;
	private short mH;

	public AreaRect(BaseObj parrent, short pageId, short rowId) {
		super(parrent, (short) 80, pageId, rowId);
	}

	@Override
	public final void initAction() {
		// Fields are read in fixed order x, y, width, height, so the data row must list them that
		// way.
		AllUseData data = super.getSelfData();
		short index=0;
		mX = data.getShort(index++);
		mY = data.getShort(index++);
		mW = data.getShort(index++);
		mH = data.getShort(index++);
	}

	@Override
	public int getLeft() {
		return mX;
	}

	@Override
	public int getRight() {
		return mX + mW;
	}

	@Override
	public int getTop() {
		return mY ;
	}

	@Override
	public int getBottom() {
		return mY + mH;
	}

	@Override
	public int getW() {
		return mW;
	}

	@Override
	public int getH() {
		return mH;
	}

	@Override
	public boolean isTouchArea(final BaseArea p_src) {
		boolean result = false;
		if (null != p_src) {
			// Only areas carrying the rectangle class id are tested; any other shape, or null,
			// yields false without a cast.
			if (p_src.getClassId() == BaseConstants.ClassId.RECT_NORMAL_SHORT) {
				AreaRect otherRect = (AreaRect) p_src;
				// Offsets are parent-relative, so a parent at (100,50) with mX 10 and mY 5 gives
				// an absolute corner of (110,55).
				int x1 = (mParrent.getX() + mX);
				int y1 = (mParrent.getY() + mY);
				int x2 = (otherRect.mParrent.getX() + otherRect.mX);
				int y2 = (otherRect.mParrent.getY() + otherRect.mY);
				int w2 = otherRect.mW;
				int h2 = otherRect.mH;
				result = Tools.isRectTouch(x1, y1, mW, mH, x2, y2, w2, h2);
			}
		}
		return result;
	}

	@Override
	public final void draw(final MyGraphics p_img, final int p_type) {
	}
}
