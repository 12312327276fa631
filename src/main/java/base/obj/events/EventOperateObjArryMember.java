/*
 * Runs a configured event list on members of a target object's 2D object array; the target is
 * reached by chaining relation rows from the owner. Operate type 1 handles one cell, read through
 * getObjArryMember, and logs an error when that cell is null. Type 2 walks a range: along one row
 * when mOperateType[1] is 1, or down one column when it is 2. It logs an error unless the fixed
 * index is the same at both ends.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

public class EventOperateObjArryMember extends BaseEvent{
	private int[][] mRelationParams;
	private int [] mStartArryRow;
	private int [] mStartArryList;
	private int [] mEndArryRow;
	private int [] mEndArryList;
	private byte [] mOperateType;
	private short [][]mEvents;
	public EventOperateObjArryMember(short group, short param){
		super((short)208, group, param);
	}
	
	protected void initAction(AllUseData auStringData){
		int index = 0;
		mRelationParams = auStringData.getIntArray2(index ++);
		mOperateType = auStringData.getByteArray(index ++);
		mStartArryRow = auStringData.getIntArray(index ++);
		mStartArryList = auStringData.getIntArray(index ++);
		mEndArryRow = auStringData.getIntArray(index ++);
		mEndArryList = auStringData.getIntArray(index ++);
		mEvents = auStringData.getShortArray2(index ++);
		super.initReturn(auStringData.getByte(index ++));
	}
	
	public int doEvent(BaseObj owner){
		BaseObj destObj = owner;
		int i;
		for(i = 0; i < mRelationParams.length; i++){
			destObj = Tools.getRelationObj(destObj, 0, mRelationParams[i]);
		}
		// The start indices are always evaluated, and the end indices only for type 2; any other
		// first operate value does nothing.
		int arryRowValue = Tools.getCtrl().getValue(owner, mStartArryRow);
		int arryListValue = Tools.getCtrl().getValue(owner, mStartArryList);
		BaseEvent event;
		if(mOperateType[0] == 1){
			BaseObj member = destObj.getObjArryMember(arryRowValue, arryListValue);
			if(member == null){
				Tools.printError("objarry arry access violation");
			} else {
				for(i = 0; i < mEvents.length; i++){
					event = Tools.getCtrl().getEvents(member, mEvents[i][0], mEvents[i][1]);
					Tools.doEvent(member, event);
				}
			}
		} else if(mOperateType[0] == 2){
			int arryEndRowValue = Tools.getCtrl().getValue(owner, mEndArryRow);
			int arryEndListValue = Tools.getCtrl().getValue(owner, mEndArryList);
			BaseObj [][]objArry = destObj.getObjArry();
			if(mOperateType[1] == 1){
				if(arryRowValue == arryEndRowValue){
					int m;
					// Both ends are inclusive, so columns 2 to 4 visit three cells. Each member
					// comes straight from the array, and every {group, param} row is resolved
					// against that member.
					for(m = arryListValue; m < arryEndListValue + 1; m++) {
						BaseObj member = objArry[arryRowValue][m];
						for(i = 0; i < mEvents.length; i++){
							event = Tools.getCtrl().getEvents(member, mEvents[i][0], mEvents[i][1]);
							Tools.doEvent(member, event);
						}
					}
				} else {
					Tools.printError("operate objarry mArryRowstart no equal mArryRowsEnd");
				}
			} else if(mOperateType[1] == 2){
				if(arryListValue == arryEndListValue){
					int m;
					for(m = arryRowValue; m < arryEndRowValue + 1; m++) {
						BaseObj member = objArry[m][arryListValue];
						for(i = 0; i < mEvents.length; i++){
							event = Tools.getCtrl().getEvents(member, mEvents[i][0], mEvents[i][1]);
							Tools.doEvent(member, event);
						}
					}
				} else {
					Tools.printError("operate objarry mArryListValue no equal mArryEndListValue");
				}
			}
		}
		return mReturnValue;
	}
}
