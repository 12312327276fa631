/*
 * Chooses which object a parent is bound to from a single value read through the controller.
 * getBoundleObj first looks for a parameter row whose first column equals that value, then falls
 * back to getBingleIndex, and finally to the default object; the flag decides whether the object
 * is looked up or created.
 */
package base.obj.boundle;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

/** 绑定OBJ *********/
public class BoundleObj extends BaseBoundle {
	private short[] mSourceDataPageAndId;

	public BoundleObj(BaseObj parrent, short pageId, short rowId) {
		super(parrent, (short) 90, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		short index = 0;
		mSourceDataPageAndId = data.getShortArray(index++);
		super.initParam(data.getIntArray2(index++));
		super.initDefaultObjParam(data.getShortArray(index++));
	}

	@Override
	public final BaseObj getBoundleObj(boolean p_create) {
		int value = Tools.getCtrl().getValue(mParrent, mSourceDataPageAndId);
		BaseObj resultObj;
		// Each parameter row holds the matching value, then the page and row of the target object;
		// the first exact match wins and returns at once.
		for (int i = 0; i < mParam.length; i++) {
			if (value == mParam[i][0]) {
				if (!p_create) {
					resultObj = Tools.getCtrl().getObj(mParrent, (short) mParam[i][1],
							(short) mParam[i][2]);
				} else {
					resultObj = Tools.getCtrl().createObj(mParrent, (short) mParam[i][1],
							(short) mParam[i][2]);
				}
				return resultObj;
			}
		}

		int bingleIndex = super.getBingleIndex(value);
		// A negative index means no row applies, so the default page and id are used instead.
		if (bingleIndex < 0) {
			if (!p_create) {
				resultObj = Tools.getCtrl().getObj(mParrent,mDefaultObjPageAndId);
			} else {
				resultObj = Tools.getCtrl().createObj(mParrent,mDefaultObjPageAndId);
			}
		}else {
			if (!p_create) {
				resultObj = Tools.getCtrl().getObj(mParrent,(short)mParam[bingleIndex][1],(short) mParam[bingleIndex][2]);
			} else {
				resultObj = Tools.getCtrl().createObj(mParrent,(short)mParam[bingleIndex][1],(short) mParam[bingleIndex][2]);
			}
		}
	
		return resultObj;
	}
}
