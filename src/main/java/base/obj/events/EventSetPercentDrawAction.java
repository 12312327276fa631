/*
 * Event that sets actions on percentage-rectangle draws of the acting object. The arrays read in
 * initAction are parallel. Entry i gives the draw index, operated object, index, action id and abs
 * type for one draw.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.draw.BaseDraw;
import base.obj.draw.DrawPercentRect;

public class EventSetPercentDrawAction extends BaseEvent {

	private byte mDrawActionId[];
	private byte mOperateObj[];
	private byte mFMOrFZDrawIndex[];
	private short mActionId[];
	private byte mAbsType[];

	public EventSetPercentDrawAction(short pagePrmIndex, short eventRowIndex) {
		super((short) 143, pagePrmIndex, eventRowIndex);
	}

	@Override
	protected final void initAction(AllUseData src) {
		int i = 0;
		mDrawActionId = src.getByteArray(i++);
		mOperateObj = src.getByteArray(i++);
		mFMOrFZDrawIndex = src.getByteArray(i++);
		mActionId = src.getShortArray(i++);
		mAbsType = src.getByteArray(i++);
	}

	@Override
	public final int doEvent(BaseObj source) {
		BaseDraw[] draws = source.getDraw();
		// Declared outside the loop, so when mFMOrFZDrawIndex is absent every draw receives 0.
		byte cFMOrFZ = 0;
		for (int i = 0; i < mDrawActionId.length; i++) {
			// The draw at this index must be a DrawPercentRect, or the cast throws
			// ClassCastException.
			DrawPercentRect draw = (DrawPercentRect) draws[mDrawActionId[i]];
			if (mFMOrFZDrawIndex != null) {
				cFMOrFZ = mFMOrFZDrawIndex[i];
			}
			draw.setAction(mOperateObj[i], cFMOrFZ, mActionId[i], mAbsType[i]);
		}

		return mReturnValue;
	}

}
