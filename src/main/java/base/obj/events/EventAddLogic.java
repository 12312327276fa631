/*
 * Edits the source's current logic list through a list of operations. Each operation type pairs
 * with the row of mLogicPageAndId that has the same index. That row holds a page and id to add, a
 * page and row to remove, a find id to remove, or a find id plus a new delay. Operations run in
 * order, and the configured return value comes back afterwards.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.logic.BaseLogic;

/**
 * 为当前元素添加当前事务
 * @param operateType 操作类型 0：添加逻辑，1：根据页和逻辑id删除逻辑，2：根据查找id删除逻辑，3：设置逻辑的延时
 * @param logicPageAndId page对应表所在页和逻辑id
 * @param returnValue 返回值
 */
public class EventAddLogic extends BaseEvent {
	
	/**添加逻辑*/
	private final static byte OPERATE_TYPE_ADD_LOGIC=0;
	
	/**通过传入的逻辑id删除对应逻辑*/
	private final static byte OPERATE_TYPE_DEL_LOGIC_BY_PAGE_AND_ID=1;
	
	/**通过传入的id删除对应逻辑*/
	private final static byte OPERATE_TYPE_DEL_LOGIC_BY_FIND_ID=2;
	
	/**重设需要播放动画的逻辑的延时**/
	private final static byte OPERATE_TYPE_SET_DELAY_BY_ID=3;
	
	private byte[] mOperateType;
	private short[][] mLogicPageAndId;
	
	/**
	 * 添加基本信息
	 * @param pageId 数据所在页id
	 * @param rowId 数据所在行id
	 */
	public EventAddLogic(short pageId,short rowId) {
		super((short)131,pageId,rowId);
	}
	
	/**
	 * 初始化
	 * @param data
	 */
	protected void initAction(AllUseData data){
		int i=0;
		mOperateType=data.getByteArray(i++);
		mLogicPageAndId=data.getShortArray2(i++);
		super.initReturn(data.getByte(i++));
	}
	
	/**
	 * 触发事件
	 * @param source 来源
	 * @return 返回值
	 */
	public final int doEvent(BaseObj source) {
		// With no operations configured, the event does nothing and returns the configured value.
		if(mOperateType!=null){
			for(int i=0;i<mOperateType.length;i++){
				// Types outside 0 to 3 have no case and are skipped.
				switch(mOperateType[i]){
				case OPERATE_TYPE_ADD_LOGIC:
					source.addToCurrentLogic(mLogicPageAndId[i]);
					break;
				case OPERATE_TYPE_DEL_LOGIC_BY_PAGE_AND_ID:
					source.removeCurrentLogicByPageAndRowId(mLogicPageAndId[i][0],mLogicPageAndId[i][1]);
					break;
				case OPERATE_TYPE_DEL_LOGIC_BY_FIND_ID:
					source.removeCurrentLogicById(mLogicPageAndId[i][0]);
					break;
				case OPERATE_TYPE_SET_DELAY_BY_ID:
					BaseLogic logic=source.getCurrentLogicByFindId(mLogicPageAndId[i][0]);
					// If no current logic matches the find id, the delay change is skipped.
					if(logic!=null){
						logic.setDelay(mLogicPageAndId[i][1]);
					}
					break;
				}
			}
		}
		return mReturnValue;
	}
}
