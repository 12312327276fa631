/*
 * Draws one image created from an index in its data row, sizing its view area from the image's
 * width and height. draw applies the stored view offset and the live flag, while myDraw paints at
 * the given coordinates with only the off-screen check; destruction releases the image.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.draw.BaseImage;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

/** 画图片 *******/
public class DrawImage extends BaseDraw {
	private BaseImage mImage;

	public DrawImage(BaseObj parent, short pageId, short rowId) {
		super(parent, (short) 22, pageId, rowId);
	}

	@Override
	protected final void initAction() {
		AllUseData data = super.getSelfData();
		short index = 0;
		short imageIndex = data.getShort(index++);
		super.initAlignType(data.getByteArray(index++));
		// refreshViewAreaWH and the size getters read the image, so they can only run after this
		// line.
		mImage = Tools.getCtrl().createImage(imageIndex);
	}

	@Override
	public final void refreshViewAreaWH() {
		super.refreshViewAreaWH(mImage.getWidth(), mImage.getHeight());
	}

	public final BaseImage getImage() {
		return mImage;
	}

	@Override
	public final void draw(MyGraphics g, int p_disX, int p_disY) {
		if (isLive()) {
			int x = p_disX + this.mViewArea[0];
			int y = p_disY+this.mViewArea[1];
			if (!super.isOutScreen(x, y)) {
				g.drawImage(mImage, x, y);
				// drawTestRect is an empty hook in BaseDraw, so it adds output only where
				// overridden.
				this.drawTestRect(g, x, y);
			}
		}
	}
	
	public final void myDraw(MyGraphics g,final int p_x,final int p_y) {
		if (!super.isOutScreen(p_x, p_y)) {
			g.drawImage(mImage, p_x, p_y);
		}
	}

	public final int getImgWidth() {
		return mImage.getWidth();
	}

	public final int getImgHeight() {
		return mImage.getHeight();
	}

	@Override
	public final void onDestroy() {
		if (mImage != null) {
			mImage.onDestroy(false);
			mImage = null;
		}
		super.onDestroy();
	}
}
