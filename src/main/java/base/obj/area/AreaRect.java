package base.obj.area;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

/** 区域====矩形  ********/
public class AreaRect extends BaseArea
{
	private short mW;
	private short mH;

	/**
	 * Class id 80 marks a rectangle area, and isTouchArea relies on that id to cast the other
	 * area.
	 */
	public AreaRect(BaseObj parrent, short pageId, short rowId) {
		super(parrent, (short) 80, pageId, rowId);
	}

	@Override
	public final void initAction() {
		// Row data is read in fixed order: x, y, width, height.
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
			if (p_src.getClassId() == 80) {
				AreaRect tempAreaRect = (AreaRect) p_src;
				int mX1 = (mParrent.getX() + mX);
				int mY1 = (mParrent.getY() + mY);
				int mX2 = (tempAreaRect.mParrent.getX() + tempAreaRect.mX);
				int mY2 = (tempAreaRect.mParrent.getY() + tempAreaRect.mY);
				int mW2 = tempAreaRect.mW;
				int mH2 = tempAreaRect.mH;
				result = Tools.isRectTouch(mX1, mY1, mW, mH, mX2, mY2, mW2, mH2);
			}
		}
		return result;
	}

	@Override
	public final void draw(final MyGraphics p_img, final int p_type) {
	}
}
