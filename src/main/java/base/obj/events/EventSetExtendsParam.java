/*
 * Event that writes extended integer values onto an object reached from the source. initAction
 * reads relations, ids, set types and values in that order. doEvent first follows the relation
 * chain, then makes one write per id entry.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.GlobalController;
import base.platform.tools.Tools;

public class EventSetExtendsParam extends BaseEvent {

	private int mParam[][];
	private int mBaseParamIdList[][];
	private byte mSetType[];
	private int mRelations[][];

	public EventSetExtendsParam(short pagePrmIndex, short eventRowIndex) {
		super((short) 132, pagePrmIndex, eventRowIndex);
	}

	/*
	 * 1.Relations[] 2.BaseParamIdList
	 */
	@Override
	protected final void initAction(AllUseData src) {
		int i = 0;
		mRelations = src.getIntArray2(i++);
		mBaseParamIdList = src.getIntArray2(i++);
		mSetType = src.getByteArray(i++);
		mParam = src.getIntArray2(i++);
		super.initReturn(src.getByte(i++));
	}

	@Override
	public final int doEvent(BaseObj source) {
		GlobalController ctrl = Tools.getCtrl();
		BaseObj obj = source;
		// Each relation step starts from the previous result, so a two-entry chain walks from the
		// source to a related object and then to that object's relation. With no relations, the
		// source itself is written.
		if (mRelations != null) {
			for (int i = 0; i < mRelations.length; i++) {
				obj = Tools.getRelationObj(obj, 0, mRelations[i]);
			}
		}
		for (int i = 0; i < mBaseParamIdList.length; i++) {
			// Ids and values are evaluated against the original source, not against the object
			// found by the chain.
			int id = ctrl.getValue(source, mBaseParamIdList[i]);
			int value = ctrl.getValue(source, mParam[i]);
			obj.setExtendsInt(mSetType[i], id, value);
		}
		return mReturnValue;
	}

}
