/*
 * Static number helpers for game logic: bounded random numbers, fixed-point values scaled by 100,
 * bit tests, rounding, angles in degrees, distance and side-of-line tests. It also converts
 * between milliseconds and frames using the surface view's frame time.
 */
package base.platform.tools;

import java.util.Random;

import base.platform.BaseConstants;

/**
 * <b>名&#160;称：</b>BaseMath<br/>
 * <b>描&#160;述：</b>数学工具: 随机数, 定点数, 角度与三角函数, 帧与毫秒换算<br/>
 * 定点数为放大100倍的整数: I2F(3) = 300, F2I(150) = 1.<br/>
 */
public final class BaseMath {
	/** 运算符及其对应的运算类型(CaculateNormal) */
	public static final String[] CHARACTOR_STR = {"+", "-", "*", "/", "%"};
	/**
	 * Parallel to CHARACTOR_STR: the operator at an index maps to the flag at the same index.
	 */
	public static final byte[] CHARACTOR_FLAG = {0, 1, 2, 3, 4};
	/** 定点数的放大倍数 */
	private static final int FIXED_SCALE = 100;
	private static final Random mRandom = new Random();

	/** [min, max) 内的随机数, max <= min 时返回 min */
	public static final int getRandom(int min, int max) {
		// Example: getRandom(3, 7) returns 3, 4, 5 or 6.
		return max <= min ? min : min + mRandom.nextInt(max - min);
	}

	public static final int getAbs(int v) {
		return v < 0 ? -v : v;
	}

	public static final float getAbs(float v) {
		return v < 0 ? -v : v;
	}

	/** 整数转定点数 */
	public static final int I2F(int v) {
		return v * FIXED_SCALE;
	}

	/** 定点数转整数, 向零取整 */
	public static final int F2I(int v) {
		// Integer division truncates toward zero, so F2I(-150) is -1, not -2.
		return v / FIXED_SCALE;
	}

	/** v 的 percent% */
	public static final int getPercentValue(int v, int percent) {
		return v * percent / 100;
	}

	/** 第 bit 位的值(0或1) */
	public static final int getBitValue(int v, int bit) {
		return (v >> bit) & 1;
	}

	/** 2的n次方 */
	public static final int getBitValueByTwo(int n) {
		return 1 << n;
	}

	public static final int getSquare(int v) {
		return v * v;
	}

	/** 四舍五入(远离零) */
	public static final int get4Clear5Add(float v) {
		// Example: 2.5 becomes 3 and -2.5 becomes -3.
		return (int) (v >= 0 ? v + 0.5f : v - 0.5f);
	}

	/** 是否同号, 0 与任何数同号 */
	public static final boolean judgeIsSameSymbol(int a, int b) {
		return !((a > 0 && b < 0) || (a < 0 && b > 0));
	}

	/** 角度规整到 [0, 360) */
	public static final short refreshAngleArea(int angle) {
		// Adding 360 after the first remainder makes negatives positive: -30 gives 330, and 725
		// gives 5.
		return (short) ((angle % 360 + 360) % 360);
	}

	public static final float getSin(int angle) {
		return (float) Math.sin(Math.toRadians(angle));
	}

	public static final float getCos(int angle) {
		return (float) Math.cos(Math.toRadians(angle));
	}

	/** 点1指向点2的角度 [0, 360), 屏幕坐标(y向下, 顺时针为正) */
	public static final float getAngleFromTwoPointsF(int x1, int y1, int x2, int y2) {
		float angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
		// atan2 yields (-180, 180], and negatives are shifted up. From (0, 0) to (0, -10) the
		// result is first -90, then 270.
		return angle < 0 ? angle + 360 : angle;
	}

	public static final int getDistanceFromTwoPoints(int x1, int y1, int x2, int y2) {
		return (int) Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
	}

	/** 点在有向线段(x1,y1)->(x2,y2)的哪一侧: 1 或 -1, 在线上为 -128 */
	public static final byte getPointsSideFromLine(int px, int py, int x1, int y1, int x2, int y2) {
		// The cross product is taken in long so that large coordinate differences cannot overflow
		// int.
		long cross = (long) (x2 - x1) * (py - y1) - (long) (y2 - y1) * (px - x1);
		return cross > 0 ? (byte) 1 : cross < 0 ? (byte) -1 : BaseConstants.NONE;
	}

	/** 毫秒换算为帧数(按当前帧时间, 帧时间未设时按默认帧时间) */
	public static final int getFrameFromMSecond(int ms) {
		// Integer division drops the remainder: with a 50 ms frame, 120 ms is 2 frames.
		return ms / getFrameTime();
	}

	public static final long getMSecondFromFrame(int frame) {
		return (long) frame * getFrameTime();
	}

	private static final int getFrameTime() {
		int t = Tools.getSurfaceView().getFrameTime();
		return t > 0 ? t : BaseConstants.BaseConfig.DEFAULT_FRAME_TIME;
	}
}
