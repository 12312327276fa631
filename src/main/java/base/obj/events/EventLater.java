package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

/**
 *稍后执行event
 *@param events 稍后执行的event
 */
public class EventLater extends BaseEvent{
	private BaseEvent[] mEvents;
	
	/**
	 * 添加基本信息
	 * @param pageId 数据所在页id
	 * @param rowId 数据所在行id
	 */
	public EventLater(short pageId,short rowId) {
		super((short)231,pageId,rowId);
	}
	
	/**
	 * 初始化
	 * @param data
	 */
	protected void initAction(AllUseData data)
	{
		// Column 0 holds the event ids and column 1 the return value.
		mEvents = Tools.getCtrl().getEvents(data.getShortArray2(0));
		super.initReturn(data.getByte(1));
	}
	
	@Override
	public final int doEvent(BaseObj source)
	{
		if(mEvents!=null){
			// The events are queued for later, so their results never affect what this call
			// returns.
			Tools.getSurfaceView().setLater(source, mEvents);
		}
		return mReturnValue;
	}

}
