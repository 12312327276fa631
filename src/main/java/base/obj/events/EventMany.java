/*
 * Runs a fixed list of events on the owner each time doEvent is called, and returns the configured
 * value; the list is resolved once in initAction.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

public class EventMany extends BaseEvent{
	private BaseEvent []mEvents;
	public EventMany(short group, short param){
		super((short)127, group, param);
	}
	
	protected void initAction(AllUseData auStringData){
		int index = 0;
		mEvents = Tools.getCtrl().getEvents(auStringData.getShortArray2(index ++));
		super.initReturn(auStringData.getByte(index ++));
	}
	
	public final int doEvent(BaseObj owner){
		if(mEvents != null)
			Tools.doEvent(owner, mEvents);
		return mReturnValue;
	}
	
}
