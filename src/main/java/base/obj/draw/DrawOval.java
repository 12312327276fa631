/*
 * Draws an ellipse whose width and height come from its row and also size the view area. An alpha
 * of 0 draws only the test rectangle. Otherwise the alpha is scaled by the parent's alpha, and the
 * result is passed to drawOval.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.draw.MyGraphics;

/**
 * <b>名&#160;称：</b>DrawOval<br/>
 * <b>描&#160;述：</b>椭圆<br/>
 * <b>功&#160;能：</b>行数据列: 0 short 透明度(0只画测试框) · 1 int 颜色RGB · 2 byte 方式(0空心 1实心 2粗线) ·
 * 3 short 宽 · 4 short 高 · 5 short 线宽(仅方式2) · 6 byte[] 对齐<br/>
 */
public class DrawOval extends BaseDraw {
	private short mAlpha;
	private int mColor;
	private byte mMode;
	private short mW;
	private short mH;
	private short mLineW;

	public DrawOval(BaseObj parent, short pageId, short rowId) {
		super(parent, (short) 32, pageId, rowId);
	}

	@Override
	protected final void initAction() {
		AllUseData data = super.getSelfData();
		int index = 0;
		mAlpha = data.getShort(index++);
		mColor = data.getInt(index++);
		mMode = data.getByte(index++);
		mW = data.getShort(index++);
		mH = data.getShort(index++);
		mLineW = data.getShort(index++);
		super.initAlignType(data.getByteArray(index++));
	}

	@Override
	protected final void refreshViewAreaWH() {
		super.refreshViewAreaWH(mW, mH);
	}

	@Override
	public final void draw(MyGraphics g, int p_disX, int p_disY) {
		int x = p_disX + mViewArea[0];
		int y = p_disY + mViewArea[1];
		if (mAlpha == 0) {
			drawTestRect(g, x, y);
		} else if (isLive() && !super.isOutScreen(x, y)) {
			int[] pa = mParent.getAlpha();
			// Same rule as the circle: parent 255 and own 100 give 100; own 255 or more uses the
			// parent's alpha.
			int a = pa == null ? mAlpha : mAlpha < 255 ? pa[0] * mAlpha / 255 : pa[0];
			// Alpha and color go to drawOval separately, and the shape is placed by its top-left
			// corner, not its center.
			g.drawOval(mMode, a, mColor, x, y, mW, mH, mLineW);
			// Resets the color to opaque 0xff000000 after a translucent ellipse.
			if (a < 255) {
				g.setColor(0xff000000);
			}
		}
	}
}
