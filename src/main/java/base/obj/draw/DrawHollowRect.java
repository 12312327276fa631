/*
 * Draws a colored frame of given size with a rectangular hole whose position and size are read
 * through the controller on each draw, then draws child elements inside the hole. Size comes from
 * the data row, children are fetched from the registry and placed at zero offset during init, and
 * update is forwarded to them.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

/** Hollow Rect ********/
public class DrawHollowRect extends BaseDraw {
	private short mAlpha;
	private int mColor;
	private short mW;
	private short mH;
	/**
	 * Four value references giving x, y, width and height of the hole relative to the frame's
	 * corner.
	 */
	private short[][] mHollowArea;
	private BaseDraw[] mCenterDrawList;

	public DrawHollowRect(BaseObj parent, short pageId, short rowId) {
		super(parent, (short) 33, pageId, rowId);
	}

	@Override
	protected final void initAction() {
		AllUseData data = super.getSelfData();
		short index = 0;
		mAlpha = data.getShort(index++);
		mColor = data.getInt(index++);
		mW = data.getShort(index++);
		mH = data.getShort(index++);
		mHollowArea = data.getShortArray2(index++);

		short[][] drawPageAndId = data.getShortArray2(index++);
		if (drawPageAndId != null) {
			mCenterDrawList = new BaseDraw[drawPageAndId.length];
			for (int i = 0; i < mCenterDrawList.length; i++) {
				mCenterDrawList[i] = (BaseDraw) Tools.getCtrl().getElementFromRegistry(
						mParent, drawPageAndId[i]);
				// Each child is initialized and given a zero offset so its view area is ready
				// before the first draw.
				mCenterDrawList[i].init();
				mCenterDrawList[i].initDisXY((short) 0, (short) 0);
			}
		} else {
			mCenterDrawList = null;
		}
		super.initAlignType(data.getByteArray(index++));
	}

	@Override
	protected final void refreshViewAreaWH() {
		super.refreshViewAreaWH(mW,mH);
	}

	@Override
	public final void update() {
		if (mCenterDrawList != null) {
			for (int i = 0; i < mCenterDrawList.length; i++) {
				mCenterDrawList[i].update();
			}
		}
	}

	@Override
	public final void draw(MyGraphics p_img, int p_disX, int p_disY) {
		// An alpha of 0 skips the fill and the children; only the test rectangle hook runs.
		if (mAlpha == 0) {
			drawTestRect(p_img, p_disX + mViewArea[0], p_disY + mViewArea[1]);
		}else {
			if (isLive()) {
				int x = p_disX + this.mViewArea[0];
				int y = p_disY+this.mViewArea[1];
				if (!super.isOutScreen(x, y)) {
					int alpha = mAlpha;
					int[] parentAlpha = mParent.getAlpha();
					if (parentAlpha != null) {
						// Parent alpha scales this alpha: parent 128 with own 200 gives
						// 128*200/255 = 100; own 255 or more takes the parent value as is.
						if (mAlpha < 255) {
							alpha = parentAlpha[0]*mAlpha/255;
						}else {
							alpha = parentAlpha[0];
						}
					}
					int hollowY = 0;
					int hollowH = 0;
					int hollowX = 0;
					int hollowW = 0;
					hollowX = Tools.getCtrl().getValue(mParent, mHollowArea[0]);
					hollowY = Tools.getCtrl().getValue(mParent, mHollowArea[1]);
					hollowW = Tools.getCtrl().getValue(mParent, mHollowArea[2]);
					hollowH = Tools.getCtrl().getValue(mParent, mHollowArea[3]);
					// four translucent bars around the hollow area: top, left, right, bottom
					p_img.drawRect((byte) 1, Tools.exchangeColorAlpha(alpha,mColor), x, y, getW(), hollowY, null);
					p_img.drawRect((byte) 1, Tools.exchangeColorAlpha(alpha,mColor), x, y + hollowY, hollowX, hollowH, null);
					// With width 100, hole x 20 and hole width 30, the right bar starts 50 in and
					// is 50 wide.
					p_img.drawRect((byte) 1, Tools.exchangeColorAlpha(alpha,mColor), x + hollowX + hollowW, y + hollowY, getW() - (hollowX + hollowW), hollowH, null);
					p_img.drawRect((byte) 1, Tools.exchangeColorAlpha(alpha,mColor), x, y + hollowY + hollowH, getW(), getH() - (hollowY + hollowH), null);
					
					if (mCenterDrawList != null) {
						for (int i = 0; i < this.mCenterDrawList.length; i++) {
							// Children are placed at the hole's top-left corner on screen.
							this.mCenterDrawList[i].draw(p_img, hollowX + x, hollowY+y);
						}
					}
					// After a translucent fill the color is set back to opaque black.
					if (alpha < 255) {
						p_img.setColor(0xff000000);
					}
				}
			}
		}
	}
}
