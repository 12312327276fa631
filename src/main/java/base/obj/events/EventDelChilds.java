package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;

/**
 * 删除当前元素若干个子元素
 * @param actionType 动作类型
 * @param objIndexList 要删除的子元素在父元素集合中的下标容器
 * @param returnValue 返回值
 */
public class EventDelChilds extends BaseEvent {

	private byte[] mActionType;
	private short[] mObjIndexList;
	
	/**
	 * 添加基本信息
	 * @param pageId 数据所在页id
	 * @param rowId 数据所在行id
	 */
	public EventDelChilds(short pageId,short rowId) {
		super((short)124,pageId,rowId);
	}
	
	/**
	 * 初始化
	 * @param data
	 */
	protected void initAction(AllUseData data){
		// Reads action types, child indexes, then the return value, in that column order.
		int i=0;
		mActionType=data.getByteArray(i++);
		mObjIndexList=data.getShortArray(i++);
		super.initReturn(data.getByte(i++));
	}
	
	/**
	 * 触发事件
	 * @param source 来源
	 * @return 返回值
	 */
	public final int doEvent(BaseObj source){
		// Children are picked before any leaves the list, so later indexes keep their meaning.
		BaseObj[] childs=new BaseObj[mActionType.length];
		for(int i=0;i<childs.length;i++){
			childs[i]=source.getChild(mObjIndexList[i]);
		}
		for(int i=0;i<mActionType.length;i++){
			childs[i].changeLiveType(mActionType[i]);
		}
		return mReturnValue;
	}

}
