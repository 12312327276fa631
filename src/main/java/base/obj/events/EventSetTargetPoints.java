/*
 * Event that rebuilds the acting object's list of target points. X and Y expressions are evaluated
 * on each call and paired into two-element short arrays. When there is no X list, the object's
 * list is set to null.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

public class EventSetTargetPoints extends BaseEvent {

	private short[][] mTargetXList;
	private short[][] mTargetYList;

	public EventSetTargetPoints(short pagePrmIndex, short eventRowIndex) {
		super((short) 139, pagePrmIndex, eventRowIndex);
	}

	@Override
	protected void initAction(AllUseData src) {
		int i = 0;
		mTargetXList = src.getShortArray2(i++);
		mTargetYList = src.getShortArray2(i++);
	}

	@Override
	public final int doEvent(BaseObj source) {
		if (mTargetXList != null) {
			// The Y list must have at least as many rows as the X list, because both are indexed
			// by the same i. Values outside short range wrap when cast.
			short[][] XYList = new short[mTargetXList.length][];
			for (int i = 0; i < mTargetXList.length; i++) {
				XYList[i] = new short[2];
				XYList[i][0] = (short)Tools.getCtrl().getValue(source, mTargetXList[i]);
				XYList[i][1] = (short)Tools.getCtrl().getValue(source, mTargetYList[i]);
			}
			source.initTargetPointsList(XYList);
		} else {
			source.initTargetPointsList(null);
		}
		return mReturnValue;
	}

}
