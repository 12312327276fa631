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
	
	/**
	 * Columns are read in fixed order. Event rows are (group, param) pairs resolved against each
	 * member.
	 */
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
		int mArryRowValue = Tools.getCtrl().getValue(owner, mStartArryRow);
		int mArryListValue = Tools.getCtrl().getValue(owner, mStartArryList);
		BaseEvent tempEvent;
		// Type[0] 1 acts on the single member at the start cell. Type 2 acts on the range from
		// start to end, inclusive.
		if(mOperateType[0] == 1){
			BaseObj tempObj = destObj.getObjArryMember(mArryRowValue, mArryListValue);
			if(tempObj == null){
				Tools.printError("objarry arry access violation");
			} else {
				for(i = 0; i < mEvents.length; i++){
					tempEvent = Tools.getCtrl().getEvents(tempObj, mEvents[i][0], mEvents[i][1]);
					Tools.doEvent(tempObj, tempEvent);
				}
			}
		} else if(mOperateType[0] == 2){
			int mArryEndRowValue = Tools.getCtrl().getValue(owner, mEndArryRow);;
			int mArryEndListValue = Tools.getCtrl().getValue(owner, mEndArryList);;
			BaseObj [][]tempObjArry = destObj.getObjArry();
			// Type[1] 1 walks along one row, so the start and end rows must be equal. Type[1] 2
			// walks down one column, so the start and end lists must be equal.
			if(mOperateType[1] == 1){
				if(mArryRowValue == mArryEndRowValue){
					// The end is inclusive: lists 2 to 4 run members 2, 3 and 4.
					int tempList = mArryEndListValue + 1;
					int m;
					for(m = mArryListValue; m < tempList; m++) {
						BaseObj tempObj = tempObjArry[mArryRowValue][m];
						for(i = 0; i < mEvents.length; i++){
							tempEvent = Tools.getCtrl().getEvents(tempObj, mEvents[i][0], mEvents[i][1]);
							Tools.doEvent(tempObj, tempEvent);
						}
					}
				} else {
					// On a mismatch the error is only logged, and no event runs.
					Tools.printError("operate objarry mArryRowstart no equal mArryRowsEnd");
				}
			} else if(mOperateType[1] == 2){
				if(mArryListValue == mArryEndListValue){
					int temptRow = mArryEndRowValue + 1;
					int m;
					for(m = mArryRowValue; m < temptRow; m++) {
						BaseObj tempObj = tempObjArry[m][mArryListValue];
						for(i = 0; i < mEvents.length; i++){
							tempEvent = Tools.getCtrl().getEvents(tempObj, mEvents[i][0], mEvents[i][1]);
							Tools.doEvent(tempObj, tempEvent);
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
