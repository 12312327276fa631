/*
 * Event that attaches the acting object to a parent found by following a relation chain. Each
 * entry in mRelationParams is one step from the previous object, and mTargetIndex is passed along
 * with the parent.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

public class EventSetParent extends BaseEvent {

	private int[][] mRelationParams;
	private short mTargetIndex;

	public EventSetParent(short pagePrmIndex, short eventRowIndex) {
		super((short) 142, pagePrmIndex, eventRowIndex);
	}

	@Override
	protected void initAction(AllUseData src) {
		int i = 0;
		mRelationParams = src.getIntArray2(i++);
		mTargetIndex = src.getShort(i++);
		super.initReturn(src.getByte(i++));
	}

	@Override
	public final int doEvent(BaseObj source) {
		BaseObj obj = source;
		for (int i = 0; i < mRelationParams.length; i++) {
			obj = Tools.getRelationObj(obj, 0, mRelationParams[i]);
		}
		// If the chain resolves to null, no parent is set and the configured return code is still
		// returned.
		if (obj == null) {
			return mReturnValue;
		}
		source.setParrent(obj, mTargetIndex);
		return mReturnValue;
	}

}
