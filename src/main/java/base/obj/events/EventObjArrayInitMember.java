/*
 * Places a newly fetched object into one cell of a target object's 2D object array. The target is
 * reached by chaining each relation row from the owner. Page, row and cell indices are all
 * computed from the owner. The old-member events run on the current occupant first; then the cell
 * is overwritten with the result of getObj, and the new-member events run on the new object.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

public class EventObjArrayInitMember extends BaseEvent{
	private int[][] mRelationParams;
	private int [] mPage;
	private int [] mRow;
	private int [] mArryRow;
	private int [] mArryList;
	private short [][]mNewMemberEvents;
	private short [][]mOldMemberEvents;
	public EventObjArrayInitMember(short group, short param){
		super((short)209, group, param);
	}

	protected void initAction(AllUseData auStringData){
		int index = 0;
		mRelationParams = auStringData.getIntArray2(index ++);
		mPage = auStringData.getIntArray(index ++);
		mRow = auStringData.getIntArray(index ++);
		mArryRow = auStringData.getIntArray(index ++);
		mArryList = auStringData.getIntArray(index ++);
		mNewMemberEvents = auStringData.getShortArray2(index ++);
		mOldMemberEvents = auStringData.getShortArray2(index ++);
		super.initReturn(auStringData.getByte(index ++));
	}
	
	public int doEvent(BaseObj owner){
		BaseObj destObj = owner;
		for(int i = 0; i < mRelationParams.length; i++){
			// Each relation row is applied to the previous result, so the rows form a chain
			// starting at owner.
			destObj = Tools.getRelationObj(destObj, 0, mRelationParams[i]);
		}
		int pageValue = Tools.getCtrl().getValue(owner, mPage);
		int rowValue = Tools.getCtrl().getValue(owner, mRow);
		int arryRowValue = Tools.getCtrl().getValue(owner, mArryRow);
		int arryListValue = Tools.getCtrl().getValue(owner, mArryList);
		// Values above 1000 only log an error; execution continues and they are still cast to
		// short for getObj.
		if(pageValue > 1000 || rowValue > 1000){
			Tools.printError("pagevAlue is too bige");
		}
		
		int i;
		BaseObj [][]objArry = destObj.getObjArry();
		BaseEvent event;
		//先对老的元素执行相应的事件
		if(objArry[arryRowValue][arryListValue] != null && mOldMemberEvents != null){
			for(i = 0; i < mOldMemberEvents.length; i++){
				event = Tools.getCtrl().getEvents(objArry[arryRowValue][arryListValue], mOldMemberEvents[i][0], mOldMemberEvents[i][1]);
				Tools.doEvent(objArry[arryRowValue][arryListValue], event);
			}
		}
		objArry[arryRowValue][arryListValue] = Tools.getCtrl().getObj(destObj, (short)pageValue, (short)rowValue);
		//开始处理新元素
		if(mNewMemberEvents != null){
			for(i = 0; i < mNewMemberEvents.length; i++){
				event = Tools.getCtrl().getEvents(objArry[arryRowValue][arryListValue], mNewMemberEvents[i][0], mNewMemberEvents[i][1]);
				Tools.doEvent(objArry[arryRowValue][arryListValue], event);
			}
		}
		
		return mReturnValue;
	}
}
