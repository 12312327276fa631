/*
 * Applies configured events to each object of a list reached from the source object through a
 * chain of relations. initAction reads, in order, the relation rows, the event rows, the normal
 * return value, the fallback events and the fallback return value. doEvent runs the fallback
 * events on the source instead when the chain or the list yields null.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

import java.util.ArrayList;

/// <summary>
/// 操作其他对象链表
/// </summary>
public class EventOperateObjListByOutside extends BaseEvent{
	private int[][] mRelationParams;
	private short[][] mEventsParam;
	private BaseEvent[] mEvents;

	private byte mNullTargetReturnType;
	private BaseEvent[] mNullTargetEvents;

	public EventOperateObjListByOutside(short pageId, short rowId) {
		super((short) 141, pageId, rowId);
	}

	@Override
	protected void initAction(AllUseData allUseData) {
		int i = 0;
		mRelationParams = allUseData.getIntArray2(i++);

		mEventsParam = allUseData.getShortArray2(i++);
		mEvents = Tools.getCtrl().getEvents(mEventsParam);

		super.initReturn(allUseData.getByte(i++));

		mNullTargetEvents = Tools.getCtrl().getEvents(allUseData.getShortArray2(i++));
		mNullTargetReturnType = allUseData.getByte(i++);
	}

	@Override
	public final int doEvent(BaseObj sourceObj) {
		BaseObj destObj = sourceObj;
		int i = 0;
		// Every row but the last hops one object further and the last row picks the list, so at
		// least one row is needed. With three rows, rows 0 and 1 hop twice and row 2 names the
		// list.
		int count = mRelationParams.length - 1;
		for (; i < count; i++) {
			destObj = Tools.getRelationObj(destObj, 0, mRelationParams[i]);
		}
		ArrayList<BaseObj> destObjList = destObj == null ? null : destObj.getRelationObjList(0, mRelationParams[count]);

		if (destObj == null || destObjList == null) {
			Tools.doEvent(sourceObj, mNullTargetEvents);
			return mNullTargetReturnType;
		}

		for (i = 0; i < mEvents.length; i++) {
			if (mEvents[i] != null) {
				// Walking from the last index down keeps unvisited elements in place if an event
				// removes the current one.
				for (int j = destObjList.size() - 1; j >= 0 ; j--) {
					mEvents[i].doEvent(destObjList.get(j));
				}				
			} else {
				// A null pre-resolved event means this row is resolved per target from its first
				// two values.
				for (int j = destObjList.size() - 1; j >= 0 ; j--) {
					BaseObj target = destObjList.get(j);
					BaseEvent event = Tools.getCtrl().getEvents(target, mEventsParam[i][0], mEventsParam[i][1]);
					event.doEvent(target);
				}				
			}
		}
		return mReturnValue;
	}
}
