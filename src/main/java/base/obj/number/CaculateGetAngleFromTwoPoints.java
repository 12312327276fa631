/*
 * Gives the angle from a start point to a target point, each coordinate resolved as a value source
 * against the given object. initAction reads start x, start y, target x and target y in that slot
 * order. The float angle from BaseMath is cut to an int by the cast.
 */
package base.obj.number;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

/**
 * 根据两点坐标得到角度
 *
 */
public class CaculateGetAngleFromTwoPoints extends BaseValue {
	private int[] mStartX;
	private int[] mStartY;
	private int[] mTargetX;
	private int[] mTargetY;

	public CaculateGetAngleFromTwoPoints(final short pPageId, final short pRowId) {
		super((short) 304, pPageId,
				pRowId);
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
		return (int) BaseMath.getAngleFromTwoPointsF(startX, startY, tarX,
				tarY);
	}
}
