/*
 * Picks one branch of events by testing a value read from the source against per-branch judge
 * types and values, then runs that branch or a default group. initAction resolves all event ids
 * into BaseEvent arrays once, so doEvent only runs them. The result depends on which path runs.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

/**
 * 条件
 * @param judgeSource 判断的值
 * @param judgeTypes 判断条件
 * @param judgeValues 判断值
 * @param events 事件集合
 * @param defaultEvents 默认事件集合
 */
public class EventCondition extends BaseEvent {

	private int[] mJudgeSource;
	private byte[][] mJudgeTypes;
	private int[][][] mJudgeValues;
	private BaseEvent[][] mEvents;
	private BaseEvent[] mDefaultEvents;
	
	/**
	 * 添加基本信息
	 * @param pageId 数据所在页id
	 * @param rowId 数据所在行id
	 */
	public EventCondition(short pageId,short rowId) {
		super((short)126,pageId,rowId);
	}
	
	/**
	 * 初始化
	 * @param data
	 */
	protected final void initAction(AllUseData data){
		int i=0;
		mJudgeSource=data.getIntArray(i++);
		mJudgeTypes=data.getByteArray2(i++);
		mJudgeValues=data.getIntArray3(i++);
		short[][][] branchEventIds=data.getShortArray3(i++);
		if(branchEventIds!=null){
			mEvents=new BaseEvent[branchEventIds.length][];
			for(int j=0;j<mEvents.length;j++){
				mEvents[j]=Tools.getCtrl().getEvents(branchEventIds[j]);
			}
		}else{
			mEvents=null;
		}
		mDefaultEvents=Tools.getCtrl().getEvents(data.getShortArray2(i++));
	}
	
	public final int doEvent(BaseObj source){
		// With no source configured, the value stays NONE and is still passed on to the branch
		// test.
		int judgeSourceValue=BaseConstants.NONE;
		if(mJudgeSource!=null)
		judgeSourceValue=Tools.getCtrl().getValue(source, mJudgeSource);
		int bingleIndex=BaseConstants.NONE;
		// Unless both judge types and judge values exist, the default group runs.
		if((mJudgeTypes!=null)&&(mJudgeValues!=null)){
			bingleIndex=Tools.getBingleIndex(source,judgeSourceValue, mJudgeTypes, mJudgeValues);
		}
		int returnType=0;
		if(bingleIndex==BaseConstants.NONE){
			//执行默认事件
			if(mDefaultEvents!=null){
				returnType=Tools.doEvent(source, mDefaultEvents);
				// For the default group, a zero result is replaced by the configured return value
				// and a nonzero one is kept.
				returnType=returnType==0?mReturnValue:returnType;
			}
		}else{
			//执行对应事件
			if((mEvents!=null)&&(mEvents[bingleIndex]!=null)){
				// A branch stops at the first nonzero result and returns it; if every event gives
				// 0, or the branch is missing, the result is 0.
				for(int i=0;i<mEvents[bingleIndex].length;i++){
					returnType=Tools.doEvent(source, mEvents[bingleIndex][i]);
					if(returnType!=0){
						return returnType;
					}
				}
			}
		}
		return returnType;
	}
}
