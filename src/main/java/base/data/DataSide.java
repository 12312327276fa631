/*
 * Keeps the objects of one side in an insertion-ordered list with no duplicates.
 */
package base.data;

import base.obj.BaseObj;

import java.util.ArrayList;

/**
 * <b>名&#160;称：</b>DataSide<br/>
 * <b>描&#160;述：</b>一个阵营的对象列表<br/>
 */
public class DataSide {

	private final ArrayList<BaseObj> mObjList = new ArrayList<BaseObj>();

	/** 加入对象，已在列表中则跳过 */
	public final void addObj(BaseObj obj) {
		// contains compares with equals in a linear scan, so each add costs time in proportion to
		// the list size.
		if (!mObjList.contains(obj)) {
			mObjList.add(obj);
		}
	}

	/** 阵营的对象列表（本列表自身） */
	public final ArrayList<BaseObj> getObjList() {
		// Returns the live list, so callers that change it change the side directly.
		return mObjList;
	}

	public final void remove(BaseObj obj) {
		mObjList.remove(obj);
	}

	public final void removeAllList() {
		mObjList.clear();
	}
}
