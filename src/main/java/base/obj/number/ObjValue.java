/*
 * Reads one value from the given object: with type 0 it is a base parameter by id, and with any
 * other type an extended int by the same id.
 */
package base.obj.number;

import base.data.AllUseData;
import base.obj.BaseObj;

/**
 * 从主体对象得到值
 * 
 */
public class ObjValue extends BaseValue {
	/** 0 基础数据 1 ExtendsValues */
	private byte mType;

	private short mObjParamId;

	public ObjValue(final short pPageId, final short pRowId) {
		super((short) 300, pPageId, pRowId);
	}

	@Override
	protected final void initAction(final AllUseData data) {
		byte i = 0;
		mType = data.getByte(i++);
		mObjParamId = data.getShort(i++);
	}

	@Override
	public final int getValue(final BaseObj source) {
		return mType == 0 ? source.getBaseParam(mObjParamId) : source
				.getExtendsInt(mObjParamId);
	}
}
