/*
 * Event that sets the surface view's frame time. initAction converts the stored frame count to
 * milliseconds once, so doEvent only passes the result on.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

public class EventSetFrameTime extends BaseEvent {

	private int mFrameTime;
	
	public EventSetFrameTime(short pageId,short rowId){
		super((short) 200,pageId,rowId);
	}

	@Override
	protected void initAction(AllUseData src) {
		int i = 0;
		// The millisecond conversion result is cast to int before it is stored.
		mFrameTime = (int)BaseMath.getMSecondFromFrame(src.getInt(i++));
		super.initReturn(src.getByte(i++));
	}

	@Override
	public final int doEvent(BaseObj source) {
		Tools.getSurfaceView().setFrameTime(mFrameTime);
		return mReturnValue;
	}

}
