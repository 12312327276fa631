/*
 * Event that switches actions on sprite draws of the acting object. Each row of mDrawActionId
 * pairs a draw index with an action id, and a single absolute flag applies to all rows.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.draw.BaseDraw;
import base.obj.draw.DrawSpriteX;

public class EventSetSpxAction extends BaseEvent {

	private short[][] mDrawActionId;
	private boolean mIsAbsSet;	

	public EventSetSpxAction(short pagePrmIndex,short eventRowIndex) {
		super((short) 121, pagePrmIndex,eventRowIndex);
	}

	@Override
	protected final void initAction(AllUseData src) {
		int i = 0;
		mDrawActionId = src.getShortArray2(i++);
		byte isAbsSet = src.getByte(i++);
		// Only a zero byte gives false; any nonzero value means absolute.
		if(isAbsSet == 0){
			mIsAbsSet = false;
		}else{
			mIsAbsSet = true;
		}
	}

	@Override
	public final int doEvent(BaseObj source) {
		BaseDraw draws[] = source.getDraw();
		// Each draw named in column 0 must be a DrawSpriteX, or the cast throws
		// ClassCastException.
		for(int i = 0;i<mDrawActionId.length;i++){
			((DrawSpriteX)draws[mDrawActionId[i][0]]).setAction(mDrawActionId[i][1],mIsAbsSet);
		}
		return mReturnValue;
	}

}
