/*
 * Gives the distance between a start point and a target point, each coordinate resolved as a value
 * source against the given object. initAction reads start x, start y, target x and target y in
 * that slot order. The distance is passed through BaseMath.I2F before being returned.
 */
package base.obj.number;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

/**
 * 根据两点坐标得到距离
 *
 */
public class CaculateGetDisFromTwoPoints extends BaseValue {
	private int[] mStartX;
	private int[] mStartY;
	private int[] mTargetX;
	private int[] mTargetY;

	public CaculateGetDisFromTwoPoints(final short pPageId, final short pRowId) {
		super((short) 305, pPageId, pRowId);
	}

	@Override
	protected final void initAction(final AllUseData data) {
		byte i = 0;
		mStartX = data.getIntArray(i++);
		mStartY = data.getIntArray(i++);
		mTargetX = data.getIntArray(i++);
		mTargetY = data.getIntArray(i++);
	}

	@Override
	public final int getValue(final BaseObj source) {
		int startX = Tools.getCtrl().getValue(source, mStartX);
		int startY = Tools.getCtrl().getValue(source, mStartY);
		int tarX = Tools.getCtrl().getValue(source, mTargetX);
		int tarY = Tools.getCtrl().getValue(source, mTargetY);
		return BaseMath.I2F(
				BaseMath.getDistanceFromTwoPoints(startX, startY, tarX, tarY));
	}
}
