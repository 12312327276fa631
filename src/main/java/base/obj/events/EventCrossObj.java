/*
 * Runs events on an object found by chaining relations from the source. If a target is found, each
 * event runs on it in order, stopping early on a result above the configured return value. If no
 * target is found, a fallback group runs on the source and a separate return value is given back.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

/**
 * 对关系所指元素执行事件
 * @param relationParams 寻址所需的关系
 * @param eventParams 添加的事件的参数
 * @param returnValue 返回值
 * @param defaultEvents 当交叉对象为空时的默认事件执行组
 * @param returnValue1 当交叉对象为空时的返回值
 */
public class EventCrossObj extends BaseEvent {
	
	private int[][] mRelationParams;
	private BaseEvent[] mEvents;
	private short[][] mEventsParam;
	private BaseEvent[] mNullTargetEvents;
	private byte mNullTargetReturnType;

	/**
	 * 添加基本信息
	 * @param pageId 数据所在页id
	 * @param rowId 数据所在行id
	 */
	public EventCrossObj(short pageId,short rowId) {
		super((short)122,pageId,rowId);
	}
	
	/**
	 * 初始化
	 * @param data
	 */
	protected void initAction(AllUseData data){
		int i=0;
		mRelationParams=data.getIntArray2(i++);
		// The raw ids are kept so that unresolved slots can be looked up against the target when
		// the event fires.
		mEvents=Tools.getCtrl().getEvents(mEventsParam=data.getShortArray2(i++));		
		super.initReturn(data.getByte(i++));
		mNullTargetEvents =Tools.getCtrl().getEvents(data.getShortArray2(i++));
		mNullTargetReturnType=data.getByte(i++);
	}


	
	/**
	 * 触发事件
	 * @param source 来源
	 * @return 返回值
	 */
	public final int doEvent(BaseObj source){
		BaseObj destObj=source;
		int i;
		for(i=0;i<mRelationParams.length;i++){
			destObj=Tools.getRelationObj(destObj,0,mRelationParams[i]);
		}	
		if(destObj!=null){
			int returnType=0;
			for(i=0;i<mEvents.length;i++){	
				if(mEvents[i]!=null){
					returnType=mEvents[i].doEvent(destObj);
				}else{
					// A slot that could not be resolved at init is looked up for the current
					// target.
					BaseEvent event=Tools.getCtrl().getEvents(destObj,mEventsParam[i][0],mEventsParam[i][1]);
					returnType=event.doEvent(destObj);
				}			
				// With a return value of 0, an event that returns 2 ends the loop and 2 is
				// returned; otherwise all events run and the configured value is returned.
				if(returnType>mReturnValue){
					return returnType;
				}				
			}
			return mReturnValue;
		}else{
			// The fallback group's own result is ignored.
			Tools.doEvent(source, mNullTargetEvents);
			return mNullTargetReturnType;
		}
	}

}
