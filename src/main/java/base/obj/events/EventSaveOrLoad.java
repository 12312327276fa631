/*
 * Saves or loads through the controller according to the configured type, and returns 0 in every
 * case.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

/// <summary>
/// 保存或者读取
/// </summary>
public class EventSaveOrLoad extends BaseEvent {
	private final static byte TYPE_SAVE = 0;
	private final static byte TYPE_LOAD = 1;
	
	private byte mType;
	private short[] mParam;	

	public EventSaveOrLoad(short pageId, short rowId) {
		super((short) 203, pageId, rowId);
	}

	@Override
	protected final void initAction(AllUseData allUseData) {
		int i = 0;
		mType = allUseData.getByte(i++);
		mParam = allUseData.getShortArray(i++);
	}

	@Override
	public final int doEvent(BaseObj sourceObj) {
		// A null parameter calls the plain save and one value calls the single-argument save.
		// Longer arrays pass the whole array with 1. Types other than save and load do nothing.
		if (mType == TYPE_SAVE) {
			if (mParam == null) {
				Tools.getCtrl().doSave();
			} else if (mParam.length == 1) {
				Tools.getCtrl().doSave(mParam[0]);
			} else {
				Tools.getCtrl().doSave(mParam, 1);
			}
		} else if (mType == TYPE_LOAD) {
			Tools.getCtrl().doLoad();
		}
		return 0;
	}
}
