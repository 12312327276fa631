/*
 * Maps every entry of a global integer array to an object, producing a list in the same order as
 * the array. Each value goes through getBingleIndex: a negative result picks the default object,
 * otherwise the page and row from that parameter row; the flag selects between looking objects up
 * and creating them.
 */
package base.obj.boundle;

import base.data.AllUseData;
import base.data.IntArrayGlobalData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

import java.util.ArrayList;

/** 绑定OBJ到集合 ********/
public class BoundleObjArray extends BaseBoundle {
	private IntArrayGlobalData mSourceArrayData;

	public BoundleObjArray(BaseObj parent, short pageId, short rowId) {
		super(parent, (short) 91, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		short index = 0;
		short arrayIndex = data.getShort(index++);
		// The global array object is resolved once here; each list call reads its values again.
		mSourceArrayData = Tools.getCtrl().getGlobalIntArrayData(arrayIndex);
		this.initParam(data.getIntArray2(index++));
		super.initDefaultObjParam(data.getShortArray(index++));
	}

	@Override
	public ArrayList<BaseObj> getBoundleObjList(boolean p_create) {
		ArrayList<BaseObj> result = null;
		BaseObj tempObj;
		ArrayList<Integer> values = mSourceArrayData.getIntArrayList();
		// An empty source array leaves result null, so callers get null rather than an empty list.
		if (values.size() > 0) {
			result = new ArrayList<BaseObj>();
		}
		for (int i = 0; i < values.size(); i++) {
			int bingleIndex = super.getBingleIndex(values.get(i));
			if (bingleIndex < 0) {
				if (!p_create) {
					tempObj = Tools.getCtrl().getObj(mParrent,mDefaultObjPageAndId);
				} else {
					tempObj = Tools.getCtrl().createObj(mParrent,mDefaultObjPageAndId);
				}
				result.add(tempObj);
			}else {
				if (!p_create) {
					tempObj = Tools.getCtrl().getObj(mParrent,(short)mParam[bingleIndex][1],(short) mParam[bingleIndex][2]);
				} else {
					tempObj = Tools.getCtrl().createObj(mParrent,(short)mParam[bingleIndex][1],(short) mParam[bingleIndex][2]);
				}
				result.add(tempObj);
			}
		}
		return result;
	}

}
