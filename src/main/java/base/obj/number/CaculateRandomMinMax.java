/*
 * Draws a random number between two configured bounds through BaseMath.getRandom, with a fresh
 * draw on each call; the source object is ignored.
 */
package base.obj.number;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.BaseMath;

/**
 * 最小值最大值，取一个随机游戏数字
 * 
 */
public class CaculateRandomMinMax extends BaseValue {
	/** 最小值 */
	private int mMin;

	/** 最大值 */
	private int mMax;

	public CaculateRandomMinMax(final short pPageId, final short pRowId) {
		super((short) 302, pPageId, pRowId);
	}

	@Override
	protected final void initAction(final AllUseData data) {
		byte i = 0;
		mMin = data.getInt(i++);
		mMax = data.getInt(i++);
	}

	@Override
	public final int getValue(final BaseObj source) {
		return BaseMath.getRandom(mMin, mMax);
	}
}
