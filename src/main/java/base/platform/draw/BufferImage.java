/*
 * Makes an off-screen drawing surface: a transparent bitmap wrapped in a BaseImage with id -1,
 * plus a MyGraphics whose canvas draws into it. Callers paint through getBufferGraphics and then
 * draw getBufferImage elsewhere.
 */
package base.platform.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * <b>名&#160;称：</b>BufferImage<br/>
 * <b>描&#160;述：</b>离屏缓冲: 透明的 ARGB_8888 位图(至少 1x1)及画在其上的 MyGraphics<br/>
 */
public class BufferImage {
	private BaseImage mImage;
	private MyGraphics mGraphics;
	private int mW;
	private int mH;

	public BufferImage(int w, int h) {
		mW = Math.max(1, w);
		mH = Math.max(1, h);
		mImage = new BaseImage(Bitmap.createBitmap(mW, mH, Bitmap.Config.ARGB_8888));
		mGraphics = new MyGraphics();
		mGraphics.setCanvas(new Canvas(mImage.getImage()));
	}

	/** 缩放, 旋转时用的临时缓冲; 与上面相同(本来即透明) */
	public BufferImage(int w, int h, boolean isTemp) {
		this(w, h);
	}

	public final MyGraphics getBufferGraphics() {
		return mGraphics;
	}

	public final BaseImage getBufferImage() {
		return mImage;
	}

	public final int getW() {
		return mW;
	}

	public final int getH() {
		return mH;
	}

	/** 回收位图; 可重复调用 */
	public final void onDestroy() {
		if (mGraphics != null) {
			mGraphics.onDestroy();
			mGraphics = null;
			// isAll is true, so the bitmap is recycled at once and the image table is left
			// untouched.
			mImage.onDestroy(true);
		}
	}
}
