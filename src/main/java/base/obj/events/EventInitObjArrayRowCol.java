package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

/**
 * 初始化队列元件的行列
 * @param rowParam 行
 * @param colParam 列
 * @param returnValue 返回值
 */
public class EventInitObjArrayRowCol extends BaseEvent {
	
	private int[] mRowParam;
	private int[] mColParam;

	/**
	 * 添加基本信息
	 * @param pageId 数据所在页id
	 * @param rowId 数据所在行id
	 */
	public EventInitObjArrayRowCol(short pageId,short rowId) {
		super((short)207,pageId,rowId);
	}
	
	/**
	 * 初始化
	 * @param data
	 */
	protected void initAction(AllUseData data){
		int i=0;
		mRowParam=data.getIntArray(i++);
		mColParam=data.getIntArray(i++);
		super.initReturn(data.getByte(i++));
	}
	
	/**
	 * 触发事件
	 * @param source 来源
	 * @return 返回值
	 */
	public final int doEvent(BaseObj source){
		// Both values are evaluated against source each time the event fires, row before col.
		int row = Tools.getCtrl().getValue(source, mRowParam);
		int col = Tools.getCtrl().getValue(source, mColParam);
		source.initObjArry(row,col);
		return mReturnValue;
	}

}
