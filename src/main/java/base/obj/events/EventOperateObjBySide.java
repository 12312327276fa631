/*
 * Runs configured event lists on every object in each configured side list. The events are
 * resolved once in initAction; where a resolved entry is null, doEvent resolves it again for each
 * target from the stored group and param. The loops go side, list, event, then object, so each
 * event runs across all objects before the next one starts.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class EventOperateObjBySide extends BaseEvent{
	private short [] mSides;
	private short [][][]mEventsParam;
	private BaseEvent [][]mEvents;
	public EventOperateObjBySide(short group, short param){
		super((short)136, group, param);
	}
	
	protected void initAction(AllUseData auStringData){
		int index = 0;
		mSides = auStringData.getShortArray(index ++);
		int i;
		mEventsParam = auStringData.getShortArray3(index ++);
		if(mEventsParam != null){
			mEvents = new BaseEvent[mEventsParam.length][];
			for(i = 0; i < mEvents.length; i++){
				mEvents[i] = Tools.getCtrl().getEvents(mEventsParam[i]);
			}
		} else {
			mEvents = null;
		}
		//此列数据读取后不使用
		auStringData.getShortArray3(index ++);
		super.initReturn(auStringData.getByte(index ++));
	}
	
	public final int doEvent(BaseObj owner){
		int i;
		for(i = 0; i < mSides.length; i++){
			ArrayList<BaseObj> objList = Tools.getCtrl().getSideObjList(mSides[i]);
			if(objList == null || mEvents == null){
				continue;
			}
			for(int m = 0; m < mEvents.length; m++){
				if(mEvents[m] == null){
					continue;
				}
				for(int n = 0; n < mEvents[m].length; n++){
					for(int j = 0; j < objList.size(); j++){
						BaseObj destObj = objList.get(j);
						BaseEvent event;
						if(mEvents[m][n] != null){
							event = mEvents[m][n];
						} else {
							event = Tools.getCtrl().getEvents(destObj, mEventsParam[m][n][0], mEventsParam[m][n][1]);
						}
						Tools.doEvent(destObj, event);
					}
				}
				
			}
		}
		
		return mReturnValue;
	}
}
