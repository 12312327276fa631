/*
 * Evaluates a chain of value sources strictly left to right, with no operator precedence, using
 * operator flags parsed from a separated string. For example, flags 0 then 2 on values 2, 3 and 4
 * give (2 + 3) * 4 = 20.
 */
package base.obj.number;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

/**
 * 常规计算式
 * 
 */
public class CaculateNormal extends BaseValue {
	/**
	 * One value source per operand; the first row gives the starting value.
	 */
	private int[][] mValueList;
	/** 计算符为单字符串标识 */
	private byte[] mCaculateType;

	public CaculateNormal(final short pPageId, final short pRowId) {
		super((short) 303, pPageId, pRowId);
	}

	@Override
	protected final void initAction(final AllUseData data) {
		byte i = 0;
		mValueList = data.getIntArray2(i++);
		String str = data.getString(i++);
		String[] flagList = Tools.split(str,
				BaseConstants.BaseConfig.SEPARATED_ARRAY);

		if (flagList != null) {
			mCaculateType = new byte[flagList.length];
			// A token that matches no entry in CHARACTOR_STR keeps the array's default 0 and so
			// acts as addition.
			for (int k = 0; k < flagList.length; k++) {
				for (int j = 0; j < BaseMath.CHARACTOR_STR.length; j++) {
					if (flagList[k].equals(BaseMath.CHARACTOR_STR[j])) {
						mCaculateType[k] = BaseMath.CHARACTOR_FLAG[j];
						break;
					}
				}
			}
		} else {
			mCaculateType = null;
		}
	}

	@Override
	public final int getValue(final BaseObj source) {
		int dest = 0;
		int value;
		// Needs at least one flag fewer than there are operands, since flag i - 1 joins operand i
		// to the running result.
		for (int i = 0; i < mValueList.length; i++) {
			value = Tools.getCtrl().getValue(source, mValueList[i]);
			if (i == 0) {
				dest = value;
				continue;
			}
			switch (mCaculateType[i - 1]) {
			case 0:
				dest += value;
				break;
			case 1:
				dest -= value;
				break;
			case 2:
				dest *= value;
				break;
			case 3:
				// A zero divisor returns 0 for the whole expression and drops the partial result;
				// outside final mode it also logs which operand failed. Division is integer
				// division and truncates toward zero.
				if (value == 0) {
					if (!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE) {
						Tools.printWarning("计算对象:" + mPageId + " " + mRowId
								+ "。 对象" + source.getPageId() + " "
								+ source.getRowId() + " 做第 " + i
								+ " 个除法时，分母为0!");
					}
					return 0;
				}
				dest /= value;
				break;
			case 4:
				if (value == 0) {
					if (!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE) {
						Tools.printWarning("计算对象:" + mPageId + " " + mRowId
								+ "。 对象" + source.getPageId() + " "
								+ source.getRowId() + " 做第 " + i
								+ " 个 %取余时，分母为0!");
					}
					return 0;
				}
				dest %= value;
			default:
				break;
			}
		}
		return dest;
	}
}
