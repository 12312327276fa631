/*
 * Event that fills the controller's shared send-parameter store. For each entry, mSetType picks
 * the action, mSendParamIndex picks the slot and mParam supplies the value or object.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.BaseSendParams;
import base.platform.tools.Tools;

public class EventSetSendParams extends BaseEvent {

	private int mParam[][];
	private short mSendParamIndex[];
	private byte mSetType[];

	public EventSetSendParams(short pagePrmIndex, short eventRowIndex) {
		super((short) 128, pagePrmIndex, eventRowIndex);
	}

	@Override
	protected final void initAction(AllUseData src) {
		int i = 0;
		mSetType = src.getByteArray(i++);
		mSendParamIndex = src.getShortArray(i++);
		mParam = src.getIntArray2(i++);
		super.initReturn(src.getByte(i++));
	}

	@Override
	public final int doEvent(BaseObj source) {
		int value = 0;
		BaseSendParams sendParams = Tools.getCtrl().getSendParams();
		// Types 0 and 10 evaluate mParam[i] as a number, for set and add. Type 2 resolves
		// mParam[i] as a relation from the source to an object. Any other type skips the entry and
		// leaves its slot untouched.
		for (int i = 0; i < mSetType.length; i++) {
			// 0: set int, 2: set object, 10: add int
			switch (mSetType[i]) {
			case 0:
				value = Tools.getCtrl().getValue(source, mParam[i]);
				sendParams.setIntParam(mSendParamIndex[i], value);
				break;
			case 2:
				BaseObj obj = Tools.getRelationObj(source, 0, mParam[i]);
				sendParams.setObjParam(mSendParamIndex[i], obj);
				break;
			case 10:
				value = Tools.getCtrl().getValue(source, mParam[i]);
				sendParams.addIntParam(mSendParamIndex[i], value);
				break;
			}
		}
		return mReturnValue;
	}

}
