/*
 * Reads a global int by id when the type is 0; any other type reads the element at index mParam[1]
 * of the global int array with id mParam[0].
 */
package base.obj.number;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

/**
 * 全局变量获取
 * 
 */
public class GlobalValue extends BaseValue {
	/** 整形数据或是整形数组 */
	private byte mGlobalType;
	/** 第一项目标取得数据id 第二项若为整形数组则为数组下标 */
	private short[] mParam;

	public GlobalValue(final short pPageId, final short pRowId) {
		super((short) 301, pPageId, pRowId);
	}

	@Override
	protected final void initAction(final AllUseData data) {
		byte i = 0;
		mGlobalType = data.getByte(i++);
		mParam = data.getShortArray(i++);
	}

	@Override
	public final int getValue(final BaseObj source) {
		return mGlobalType == 0 ? Tools.getCtrl().getGlobalIntData(mParam[0])
				.getInt() : Tools.getCtrl().getGlobalIntArrayData(mParam[0])
				.getInt(mParam[1]);
	}
}
