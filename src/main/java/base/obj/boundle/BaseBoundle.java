/*
 * Base for bindings that choose an object by a value. Each row of mParam maps a value to an object
 * page and row, and the default page and row are used when no row matches. Subclasses override the
 * single-object getter or the list getter; here both return null.
 */
package base.obj.boundle;

import base.obj.BaseElement;
import base.obj.BaseObj;

import java.util.ArrayList;

/**
 * <b>名&#160;称：</b>BaseBoundle<br/>
 * <b>描&#160;述：</b>绑定基类<br/>
 * <b>功&#160;能：</b>按数值选出绑定的对象, 无匹配时用默认对象<br/>
 */
public abstract class BaseBoundle extends BaseElement {
	/** 所属对象 */
	protected BaseObj mParrent;
	/** 绑定参数, 每行 {值, 对象表页, 对象行} */
	protected int[][] mParam;
	/** 默认对象 {表页, 行} */
	protected short[] mDefaultObjPageAndId;

	public BaseBoundle(BaseObj parrent, short classId, short pageId, short rowId) {
		super(classId, pageId, rowId);
		mParrent = parrent;
	}

	protected final void initParam(int[][] param) {
		mParam = param;
	}

	protected final void initDefaultObjParam(short[] pageAndId) {
		mDefaultObjPageAndId = pageAndId;
	}

	/**
	 * @return 值等于value的参数行下标, 没有时为-1(用默认对象)
	 */
	protected final int getBingleIndex(int value) {
		// With no parameter rows the result is always -1, the default object.
		if (mParam != null) {
			for (int i = 0; i < mParam.length; i++) {
				// The first matching row wins, so for row values {2, 5, 5} a value of 5 gives
				// index 1.
				if (mParam[i][0] == value) {
					return i;
				}
			}
		}
		return -1;
	}

	/** 绑定的单个对象(BoundleObj), create为true时新建 */
	public BaseObj getBoundleObj(boolean create) {
		return null;
	}

	/** 绑定的对象列表(BoundleObjArray), create为true时新建 */
	public ArrayList<BaseObj> getBoundleObjList(boolean create) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Drops the owner and both parameter arrays before the base class releases its data.
		mParrent = null;
		mParam = null;
		mDefaultObjPageAndId = null;
		super.onDestroy();
	}
}
