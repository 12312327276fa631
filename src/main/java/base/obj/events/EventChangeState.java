package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;

/**
 * 改变元素状态
 * @param stateIndex 状态索引
 * @param isAbsSet 是否为绝对设置
 * @param returnValue 返回值
 */
public class EventChangeState extends BaseEvent {

	private short mStateIndex;
	private byte mIsAbsSet;
	
	/**
	 * 添加基本信息
	 * @param pageId 数据所在页id
	 * @param rowId 数据所在行id
	 */
	public EventChangeState(short pageId,short rowId) {
		super((short)120,pageId,rowId);
	}
	
	/**
	 * 初始化
	 * @param data
	 */
	protected void initAction(AllUseData data){
		// Read by position: state index, absolute flag, then return value.
		int i=0;
		mStateIndex=data.getShort(i++);
		mIsAbsSet=data.getByte(i++);
		super.initReturn(data.getByte(i++));
	}
	
	/**
	 * 触发事件
	 * @param source 来源
	 * @return 返回值
	 */
	public final int doEvent(BaseObj source) {
		// The result is always the configured value, whatever the state change does.
		source.changeState(mStateIndex,mIsAbsSet);
		return mReturnValue;
	}

}
