/*
 * Gives the global value rows one common element type with int, long, int-array and string
 * accessors. Each accessor defaults to 0, null or doing nothing, so callers can use this type and
 * only the overriding subclass returns real data.
 */
package base.data;

import base.obj.BaseElement;

/**
 * <b>名&#160;称：</b>BaseGameObjData<br/>
 * <b>描&#160;述：</b>游戏数值数据的基类（拓展参数75、全局int 76、全局int[] 77、全局long 78）；子类只重写用得上的方法，其余为空实现<br/>
 */
public abstract class BaseGameObjData extends BaseElement {

	public BaseGameObjData(short classId, short pageId, short rowId) {
		super(classId, pageId, rowId);
	}

	/** 单个int值 */
	public int getInt() {
		return 0;
	}

	/** 单个long值 */
	public long getLong() {
		return 0;
	}

	/** 第 index 个int值 */
	public int getInt(int index) {
		return 0;
	}

	/** 设置第 index 个int值 */
	public void setValue(int index, int value) {
	}

	/** 叠加第 index 个int值 */
	public void addValue(int index, int value) {
	}

	/** 第 index 个int数组 */
	public int[] getIntArray(int index) {
		return null;
	}

	/** 第 index 个字符串 */
	public String getString(int index) {
		return null;
	}
}
