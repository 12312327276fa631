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
	private short[][] mHollowArea;
	private BaseDraw[] mCenterDrawList;

	public DrawHollowRect(BaseObj parent, short pageId, short rowId) {
		// Class id 33. Fills an mW by mH rectangle in mColor, leaving a hollow where the child
		// draws are placed.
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
		// Four value references give the hollow's x, y, width and height relative to this
		// rectangle, and they are re-evaluated on every draw.
		mHollowArea = data.getShortArray2(index++);

		short[][] drawPageAndId = data.getShortArray2(index++);
		if (drawPageAndId != null) {
			mCenterDrawList = new BaseDraw[drawPageAndId.length];
			for (int i = 0; i < mCenterDrawList.length; i++) {
				// Children get zero offset because draw passes them the hollow's top-left corner
				// as their position.
				mCenterDrawList[i] = (BaseDraw) Tools.getCtrl().getElementFromRegistry(
						mParent, drawPageAndId[i]);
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
		// Alpha 0 draws only the test rectangle.
		if (mAlpha == 0) {
			drawTestRect(p_img, p_disX + mViewArea[0], p_disY + mViewArea[1]);
		}else {
			if (isLive()) {
				int x = p_disX + this.mViewArea[0];
				int y = p_disY+this.mViewArea[1];
				if (!super.isOutScreen(x, y)) {
					int oldAlpha = mAlpha;
					int[] tempAlpha = mParent.getAlpha();
					if (tempAlpha != null) {
						if (mAlpha < 255) {
							// The parent alpha scales this one, so parent 128 with own 200 gives
							// 128*200/255 = 100. At 255 the parent alpha is used as is.
							oldAlpha = tempAlpha[0]*mAlpha/255;
						}else {
							oldAlpha = tempAlpha[0];
						}
					}
					int mDrawY = 0;
					int mDrawH = 0;
					int mDrawX = 0;
					int mDrawW = 0;
					mDrawX = Tools.getCtrl().getValue(mParent, mHollowArea[0]);
					mDrawY = Tools.getCtrl().getValue(mParent, mHollowArea[1]);
					mDrawW = Tools.getCtrl().getValue(mParent, mHollowArea[2]);
					mDrawH = Tools.getCtrl().getValue(mParent, mHollowArea[3]);
					// four translucent bars around the hollow area: top, left, right, bottom
					p_img.drawRect((byte) 1, Tools.exchangeColorAlpha(oldAlpha,mColor), x, y, getW(), mDrawY, null);
					p_img.drawRect((byte) 1, Tools.exchangeColorAlpha(oldAlpha,mColor), x, y + mDrawY, mDrawX, mDrawH, null);
					p_img.drawRect((byte) 1, Tools.exchangeColorAlpha(oldAlpha,mColor), x + mDrawX + mDrawW, y + mDrawY, getW() - (mDrawX + mDrawW), mDrawH, null);
					p_img.drawRect((byte) 1, Tools.exchangeColorAlpha(oldAlpha,mColor), x, y + mDrawY + mDrawH, getW(), getH() - (mDrawY + mDrawH), null);
					
					if (mCenterDrawList != null) {
						for (int i = 0; i < this.mCenterDrawList.length; i++) {
							this.mCenterDrawList[i].draw(p_img, mDrawX + x, mDrawY+y);
						}
					}
					// Restores opaque black as the graphics color after translucent drawing.
					if (oldAlpha < 255) {
						p_img.setColor(0xff000000);
					}
				}
			}
		}
	}
}
