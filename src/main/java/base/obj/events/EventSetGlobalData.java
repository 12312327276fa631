/*
 * Event that sets or adds to a global integer, or to one element of a global integer array, then
 * optionally saves it. mParamTypeAndId holds the data type in slot 0 and the data id in slot 1.
 * For arrays, slot 2 holds the element index.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.IntArrayGlobalData;
import base.data.IntGlobalData;
import base.obj.BaseObj;
import base.platform.BaseConstants.ParamType;
import base.platform.BaseConstants.SetOrAdd;
import base.platform.GlobalController;
import base.platform.tools.Tools;

public class EventSetGlobalData extends BaseEvent {

	/**
	 * mSaveType is compared only against this value, so any other byte, including
	 * NOT_SAVE_AFTER_EVENT, skips the save.
	 */
	private static final byte DO_SAVE_AFTER_EVENT = 1;
	private static final byte NOT_SAVE_AFTER_EVENT = 0;

	private short mParamTypeAndId[];
	private byte mSetType;
	private int mParam[];
	private byte mSaveType;

	public EventSetGlobalData(short pagePrmIndex, short eventRowIndex) {
		super((short) 125, pagePrmIndex, eventRowIndex);
	}

	@Override
	protected final void initAction(AllUseData src) {
		int i = 0;
		mParamTypeAndId = src.getShortArray(i++);
		mSetType = src.getByte(i++);
		mParam = src.getIntArray(i++);
		mSaveType = src.getByte(i++);
		super.initReturn(src.getByte(i++));
	}

	@Override
	public final int doEvent(BaseObj source) {
		GlobalController ctrl = Tools.getCtrl();
		// The value is evaluated once up front and used by whichever branch runs.
		int value = ctrl.getValue(source, mParam);
		// -3: int global data, -4: int array global data
		if (mParamTypeAndId[0] == ParamType.GLOBAL_INT_PARAM) {
			IntGlobalData data = Tools.getCtrl().getGlobalIntData(
					mParamTypeAndId[1]);
			// 0: set, 1: add
			if (mSetType == SetOrAdd.SET) {
				if (mParamTypeAndId[1] == 331) {

				}
				data.setValue(value);
			} else if (mSetType == SetOrAdd.ADD) {
				// A set type other than SET or ADD leaves the data unchanged.
				data.addValue(value);
			}
		} else if (mParamTypeAndId[0] == ParamType.GLOBAL_INT_ARRAY_PARAM) {
			// Array writes read the element index from slot 2, so array entries need a three-slot
			// type-and-id list.
			IntArrayGlobalData data = Tools.getCtrl().getGlobalIntArrayData(
					mParamTypeAndId[1]);
			if (mSetType == SetOrAdd.SET) {
				data.setValue(mParamTypeAndId[2], value);
			} else if (mSetType == SetOrAdd.ADD) {
				data.addValue(mParamTypeAndId[2], value);
			}
		}
		// The save runs after the write, passing the same type and id. It also runs when the type
		// matched neither branch.
		if (mSaveType == DO_SAVE_AFTER_EVENT) {
			ctrl.doSave(mParamTypeAndId[0], mParamTypeAndId[1]);
		}
		return mReturnValue;
	}

}
