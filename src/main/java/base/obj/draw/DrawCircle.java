/*
 * Draws a circle from a table row that initAction reads in column order. The view area is the
 * square around the circle, so its center is the area's top-left corner plus the radius. An alpha
 * of 0 draws only the test rectangle. Otherwise the row's alpha is combined with the parent's
 * alpha before drawing.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

/**
 * <b>名&#160;称：</b>DrawCircle<br/>
 * <b>描&#160;述：</b>圆<br/>
 * <b>功&#160;能：</b>行数据列: 0 short 透明度(0只画测试框) · 1 int 颜色RGB · 2 byte 方式(0空心 1实心 2粗圆) ·
 * 3 short[] {半径, 线宽(仅方式2)} · 4 byte[] 对齐. 绘制区域为外接正方形(边长为直径)<br/>
 */
public class DrawCircle extends BaseDraw {
	private short mAlpha;
	private int mColor;
	private byte mMode;
	private short[] mRadiusAndWidth;

	public DrawCircle(BaseObj parent, short pageId, short rowId) {
		super(parent, (short) 21, pageId, rowId);
	}

	@Override
	protected final void initAction() {
		AllUseData data = super.getSelfData();
		int index = 0;
		mAlpha = data.getShort(index++);
		mColor = data.getInt(index++);
		mMode = data.getByte(index++);
		mRadiusAndWidth = data.getShortArray(index++);
		super.initAlignType(data.getByteArray(index++));
	}

	@Override
	protected final void refreshViewAreaWH() {
		// A radius of 10 gives a view area of 20 by 20.
		super.refreshViewAreaWH(mRadiusAndWidth[0] * 2, mRadiusAndWidth[0] * 2);
	}

	@Override
	public final void draw(MyGraphics g, int p_disX, int p_disY) {
		int x = p_disX + mViewArea[0];
		int y = p_disY + mViewArea[1];
		if (mAlpha == 0) {
			drawTestRect(g, x, y);
		} else if (isLive() && !super.isOutScreen(x, y)) {
			int[] pa = mParent.getAlpha();
			// A parent alpha of 128 and an own alpha of 200 give 128 * 200 / 255 = 100; an own
			// alpha of 255 or more uses the parent's alpha alone; with no parent alpha the own
			// alpha is used.
			int a = pa == null ? mAlpha : mAlpha < 255 ? pa[0] * mAlpha / 255 : pa[0];
			int r = mRadiusAndWidth[0];
			// The center is the top-left corner plus the radius; the whole array is passed so that
			// mode 2 also gets the line width.
			g.drawCircleWidth(mMode, Tools.exchangeColorAlpha(a, mColor), x + r, y + r, mRadiusAndWidth, 0);
			if (a < 255) {
				// After a translucent draw the color goes back to opaque 0xff000000.
				g.setColor(0xff000000);
			}
		}
	}

	@Override
	public final void onDestroy() {
		mRadiusAndWidth = null;
		super.onDestroy();
	}
}
