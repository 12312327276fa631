/*
 * Holds one touch point: its short coordinates and whether it is pressed. setXY marks it pressed,
 * clearXY resets both coordinates to -128 and unpressed, and refreshXY copies all three fields
 * from another point.
 */
package base.obj.point;

/**
 * <b>名&#160;称：</b>PressPointShort<br/>
 * <b>描&#160;述：</b>触点: 坐标与是否按下; 清除后坐标为 -128<br/>
 */
public class PressPointShort {
	private short mX = -128;
	private short mY = -128;
	private boolean mHavePress;

	/** 设置坐标并记为按下 */
	public final void setXY(short x, short y) {
		mX = x;
		mY = y;
		mHavePress = true;
	}

	public final short getX() {
		return mX;
	}

	public final short getY() {
		return mY;
	}

	/** 清除: 坐标 -128, 未按下 */
	public final void clearXY() {
		mX = -128;
		mY = -128;
		mHavePress = false;
	}

	public final boolean havePress() {
		return mHavePress;
	}

	/** 复制另一点的坐标与按下状态 */
	public final void refreshXY(PressPointShort src) {
		mX = src.mX;
		mY = src.mY;
		mHavePress = src.mHavePress;
	}
}
