/*
 * Abstract element that turns a source object into an int; subclasses load their settings in
 * initAction and compute in getValue.
 */
package base.obj.number;

import base.obj.BaseElement;
import base.obj.BaseObj;

/**
 * 一个数值接口
 *
 */
public abstract class BaseValue extends BaseElement {
	public BaseValue(final short pClassId, final short pPageId,
			final short pRowId) {
		super(pClassId, pPageId, pRowId);
	}

	/**
	 * 获取一个数值信息
	 * 
	 * @param source
	 *            主体对象
	 */
	public abstract int getValue(final BaseObj source);
}
