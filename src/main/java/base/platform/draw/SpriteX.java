/*
 * Loads a frame-animation sprite and plays it. The constructor reads modules, frames and actions
 * from a binary file, scales positions to the screen and precomputes each frame's bounding box.
 * Copies share all arrays and the image with their template but keep their own action, step, tick
 * and finished flag. update advances one logical frame, and paint draws the current frame around
 * an anchor.
 */
package base.platform.draw;

import java.io.DataInputStream;

import base.platform.BaseConstants;
import base.platform.tools.FileUtil;
import base.platform.tools.Tools;

/**
 * <b>名&#160;称：</b>SpriteX<br/>
 * <b>描&#160;述：</b>帧动画: 一张图片上的切块(module)拼成帧(frame), 帧按序列组成动作(action)<br/>
 * <p>
 * 文件: APK assets 中的 Path.SPX_PATH + name + ".sprite", 大端序(java.io.DataInputStream), 依次为:
 * <pre>
 * short moduleCount
 *   moduleCount 个: short x, short y, short w, short h      图片中的矩形(像素)
 * short frameCount
 *   frameCount 个: short partCount
 *     partCount 个: short module, short dx, short dy, byte trans
 *                   module 为切块序号; (dx,dy) 为切块左上角相对锚点的偏移;
 *                   trans 0 原样, 2 水平翻转(翻转后仍占同一矩形)
 * short actionCount
 *   actionCount 个: byte loop, short stepCount
 *                   loop 1 循环播放, 0 播放一次后停在最后一帧
 *     stepCount 个: short frame, short ticks
 *                   frame 为帧序号; ticks 为该帧显示的逻辑帧数(update 次数, 至少1)
 * </pre>
 * 以上整数均为有符号数. 帧的范围为其所有切块矩形的外接矩形(相对锚点), 无切块时为0.
 * 数字精灵(DrawNumber, EliminationNumber): 动作 k 为数字 k(0..9), 动作 10 为符号; 各帧左上角在锚点(0,0), 宽度相同.
 * 屏幕缩放时(见 BaseImage)所有坐标按 Tools.getScreenExchangeDirection 缩放.
 * </p>
 * 模板由 LocalCtrl 缓存, 每个使用者持有一份拷贝(共享数据与图片, 播放状态独立).<br/>
 */
public class SpriteX {
	private String mName;
	private short mId;
	private BaseImage mImage;
	/** 切块 {x, y, w, h} */
	private short[][] mModules;
	/** 每帧的切块, 每4个一组 {module, dx, dy, trans} */
	private short[][] mFrames;
	/** 每帧的范围 {left, top, w, h} */
	private short[][] mFrameBox;
	private boolean[] mLoop;
	/** 每个动作的序列, 每2个一组 {frame, ticks} */
	private short[][] mActions;
	/** 拷贝所属的模板, 模板自身为 null */
	private SpriteX mTemplate;
	/** 模板的拷贝数 */
	private int mNum;
	private int mAction;
	private int mStep;
	private int mTick;
	private boolean mOver;

	public SpriteX(String path, BaseImage img, short id) {
		mName = path;
		mImage = img;
		mId = id;
		try {
			// readFile hands back an in-memory stream: nothing to close
			DataInputStream in = new DataInputStream(FileUtil.readFile(BaseConstants.FILE_TYPE_IN_APK,
					BaseConstants.Path.SPX_PATH + path + BaseConstants.FileName.SPRITE_NAME));
			mModules = new short[in.readShort()][];
			for (int i = 0; i < mModules.length; i++) {
				int x = in.readShort(), y = in.readShort();
				// Width and height are derived as scale(x + w) - scale(x). For a module at x 10
				// with w 5, the scaled right edge lands exactly on scale(15), where a neighbour
				// starting at 15 begins, whatever rounding the scaling does.
				int sx = scale(x), sy = scale(y);
				mModules[i] = new short[] {(short) sx, (short) sy, (short) (scale(x + in.readShort()) - sx),
						(short) (scale(y + in.readShort()) - sy)};
			}
			mFrames = new short[in.readShort()][];
			mFrameBox = new short[mFrames.length][];
			for (int i = 0; i < mFrames.length; i++) {
				short[] f = mFrames[i] = new short[in.readShort() * 4];
				int l = Integer.MAX_VALUE, t = Integer.MAX_VALUE, r = Integer.MIN_VALUE, b = Integer.MIN_VALUE;
				for (int j = 0; j < f.length; j += 4) {
					// The module index is stored and used to look up that module's size in one
					// step. This reading order matches the file layout: module, dx, dy, trans.
					short[] m = mModules[f[j] = in.readShort()];
					f[j + 1] = (short) scale(in.readShort());
					f[j + 2] = (short) scale(in.readShort());
					f[j + 3] = in.readByte();
					// Example: parts at (-4, -8) sized 10x6 and at (2, 0) sized 4x4 give left -4,
					// top -8, right 6 and bottom 4, so the box is {-4, -8, 10, 12}.
					l = Math.min(l, f[j + 1]);
					t = Math.min(t, f[j + 2]);
					r = Math.max(r, f[j + 1] + m[2]);
					b = Math.max(b, f[j + 2] + m[3]);
				}
				// A frame with no parts would leave the min and max at their extremes, so it gets
				// an all-zero box instead.
				mFrameBox[i] = f.length == 0 ? new short[4] : new short[] {(short) l, (short) t, (short) (r - l), (short) (b - t)};
			}
			mActions = new short[in.readShort()][];
			mLoop = new boolean[mActions.length];
			for (int i = 0; i < mActions.length; i++) {
				mLoop[i] = in.readByte() != 0;
				short[] a = mActions[i] = new short[in.readShort() * 2];
				for (int j = 0; j < a.length; j++) {
					a[j] = in.readShort();
				}
			}
		} catch (Exception e) {
			// A read failure is only logged; arrays not reached yet stay null.
			Tools.printError("SpriteX: can't load " + path + ": " + e);
		}
	}

	/** 拷贝模板: 共享数据与图片, 模板计数加一 */
	public SpriteX(SpriteX template) {
		mTemplate = template;
		mName = template.mName;
		mId = template.mId;
		mImage = template.mImage;
		mModules = template.mModules;
		mFrames = template.mFrames;
		mFrameBox = template.mFrameBox;
		mLoop = template.mLoop;
		mActions = template.mActions;
		// Each copy raises the template's count; decreaseNum lowers it when a copy is released and
		// reports when none remain.
		template.mNum++;
	}

	private static final int scale(int v) {
		return Tools.getScreenExchangeDirection(v);
	}

	public final String getName() {
		return mName;
	}

	public final short getId() {
		return mId;
	}

	/** 模板计数减一, 为0时返回 true */
	public final boolean decreaseNum() {
		return --mNum <= 0;
	}

	/** 拷贝: 释放模板计数与一次图片引用; 模板: 只丢弃引用(图片另行销毁) */
	public final void onDestroy() {
		// Only a copy that still holds its image releases it, so a second onDestroy does nothing
		// more. A template never calls removeSpx and never touches the image count.
		if (mTemplate != null && mImage != null) {
			Tools.getCtrl().removeSpx(this);
			mImage.onDestroy(false);
		}
		mImage = null;
		mTemplate = null;
	}

	/** 设置动作; 动作相同且不强制时不变 */
	public final void setAction(int action, boolean force) {
		if (action != mAction || force) {
			mAction = action;
			mStep = 0;
			mTick = 0;
			mOver = false;
		}
	}

	public final int getAction() {
		return mAction;
	}

	/** 当前动作序列中的位置 */
	public final int getFrame() {
		return mStep;
	}

	public final void setFrame(int step) {
		mStep = step;
		mTick = 0;
	}

	/** 当前显示的帧序号 */
	public final int getSequenceFrame() {
		return mActions[mAction][mStep * 2];
	}

	/**
	 * 走一个逻辑帧. 序列走完时动作结束(getActionOver 为 true): 循环动作回到开头继续,
	 * 否则停在最后一帧.
	 */
	public final void update() {
		short[] a = mActions[mAction];
		// A finished one-shot action stays frozen. A looping action keeps running, with mOver left
		// true from its first pass until setAction.
		if (mOver && !mLoop[mAction]) {
			return;
		}
		// Example for a one-shot action {frame 3 for 2 ticks, frame 4 for 1 tick}: the 2nd update
		// moves to step 1. The 3rd passes the end, sets mOver and stays on step 1, showing frame
		// 4.
		if (++mTick >= a[mStep * 2 + 1]) {
			mTick = 0;
			if (++mStep * 2 >= a.length) {
				mOver = true;
				mStep = mLoop[mAction] ? 0 : mStep - 1;
			}
		}
	}

	public final boolean getActionOver() {
		return mOver;
	}

	/** 以 (x, y) 为锚点画当前帧 */
	public final void paint(MyGraphics g, int x, int y) {
		// Each part draws its module rectangle with its trans value at anchor (x, y) plus the
		// part's (dx, dy) offset.
		short[] f = mFrames[getSequenceFrame()];
		for (int j = 0; j < f.length; j += 4) {
			short[] m = mModules[f[j]];
			g.drawRegion(mImage, m[0], m[1], m[2], m[3], f[j + 3], x, y, f[j + 1], f[j + 2]);
		}
	}

	private final short[] getBox() {
		return mFrameBox[getSequenceFrame()];
	}

	/** 当前帧左边相对锚点的位置 */
	public final int getFrameLeftPos() {
		return getBox()[0];
	}

	public final int getFrameTopPos() {
		return getBox()[1];
	}

	public final int getFrameWidth() {
		return getBox()[2];
	}

	public final int getFrameHeight() {
		return getBox()[3];
	}
}
