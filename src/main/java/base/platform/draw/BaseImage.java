/*
 * Loads an image from the APK assets, rescales it to the screen when needed, and shares it by
 * reference count. zipId picks the folder and the extension, and buffer images skip loading. Each
 * user calls addNum to take a reference and onDestroy(false) to drop it; the last drop recycles
 * the bitmap and removes it from the image table.
 */
package base.platform.draw;

import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import base.platform.BaseConstants;
import base.platform.tools.FileUtil;
import base.platform.tools.Tools;

/**
 * <b>名&#160;称：</b>BaseImage<br/>
 * <b>描&#160;述：</b>图片资源, 带引用计数<br/>
 * 文件(APK assets): zipId 0 为 IMG_PATH + path + ".png", 3 为 IMG_PATH + path + ".jpg";
 * 1,5,7 为 SPX_PATH + path + ".png", 4,6,8 为 SPX_PATH + path + ".jpg"; 2 为缓冲区(无文件).
 * 屏幕缩放比 Tools.getScale() 不为0或1时, 图片按 Tools.getScreenExchangeDirection 缩放.<br/>
 */
public class BaseImage {
	private short mId;
	private String mName;
	private Bitmap mImage;
	/** 引用计数 */
	private int mNum;

	public BaseImage(short id, byte zipId, String path) {
		mId = id;
		mName = path;
		mNum = 1;
		if (zipId != BaseConstants.IMG_TYPE_BUF_IMG) {
			boolean isImg = zipId == BaseConstants.IMG_TYPE_IMG_PNG || zipId == BaseConstants.IMG_TYPE_IMG_JPG;
			boolean isJpg = zipId == BaseConstants.IMG_TYPE_IMG_JPG || zipId == BaseConstants.IMG_TYPE_SPX_JPG
					|| zipId == BaseConstants.IMG_TYPE_DEF_SPX_JPG || zipId == BaseConstants.IMG_TYPE_IMG_IN_SPX_JPG;
			load((isImg ? BaseConstants.Path.IMG_PATH : BaseConstants.Path.SPX_PATH) + path
					+ (isJpg ? BaseConstants.FileName.JPG_NAME : BaseConstants.FileName.PNG_NAME));
		}
	}

	/** 包装一张位图(缓冲区用, id 为 -1, 不在图片表中) */
	BaseImage(Bitmap bitmap) {
		mId = -1;
		mImage = bitmap;
		mNum = 1;
	}

	private final void load(String file) {
		InputStream in = FileUtil.readFile(BaseConstants.FILE_TYPE_IN_APK, file);
		Bitmap b = in == null ? null : BitmapFactory.decodeStream(in);
		// A missing file or undecodable data leaves mImage null, and onDestroy then does nothing.
		if (b == null) {
			Tools.printError("BaseImage: can't load " + file);
			return;
		}
		float scale = Tools.getScale();
		if (scale != 0 && scale != 1) {
			// Math.max keeps both sizes at least 1, since createScaledBitmap rejects zero sizes.
			Bitmap s = Bitmap.createScaledBitmap(b, Math.max(1, Tools.getScreenExchangeDirection(b.getWidth())),
					Math.max(1, Tools.getScreenExchangeDirection(b.getHeight())), true);
			// createScaledBitmap may return the same bitmap when the size is unchanged, so the
			// source is recycled only when a new one was made.
			if (s != b) {
				b.recycle();
			}
			b = s;
		}
		mImage = b;
	}

	/** 再被引用一次 */
	public final void addNum() {
		mNum++;
	}

	public final int getNum() {
		return mNum;
	}

	public final String getName() {
		return mName;
	}

	public final short getId() {
		return mId;
	}

	public final Bitmap getImage() {
		return mImage;
	}

	public final int getWidth() {
		return mImage.getWidth();
	}

	public final int getHeight() {
		return mImage.getHeight();
	}

	/**
	 * @param isAll true: 直接回收(清除全部图片时); false: 释放一次引用, 计数为0时回收并从图片表中移除
	 */
	public final void onDestroy(boolean isAll) {
		// Example: with a count of 2, onDestroy(false) leaves 1 and returns; the next call drops
		// it to 0 and recycles. With isAll the count is ignored.
		if (mImage == null || (!isAll && --mNum > 0)) {
			return;
		}
		mImage.recycle();
		mImage = null;
		if (!isAll) {
			Tools.getCtrl().removeNormalImage(this);
		}
	}
}
