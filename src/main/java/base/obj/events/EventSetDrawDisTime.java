/*
 * Event that hands a fixed draw time, read once at init, to the surface view.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

public class EventSetDrawDisTime extends BaseEvent{
	
	private int mDrawDisTime;

	public EventSetDrawDisTime(short pagePrmIndex,short eventRowIndex) {
		super((short) 206, pagePrmIndex, eventRowIndex);

	}

	@Override
	protected final void initAction(AllUseData src) {
		int i = 0;
		mDrawDisTime = src.getInt(i++);
	}

	@Override
	public final int doEvent(BaseObj source) {
		Tools.getSurfaceView().setDrawDisTime(mDrawDisTime);
		// Returns 0 for every call, since initAction reads no return byte for this event.
		return 0;
	}

}
