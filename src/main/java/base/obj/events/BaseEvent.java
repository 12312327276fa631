package base.obj.events;

import base.obj.BaseElement;
import base.obj.BaseObj;

/**
 * 事件基类
 */
public abstract class BaseEvent extends BaseElement {

	/**返回值，默认为0*/
	protected int mReturnValue=0;
	
	/**
	 * 添加基本信息
	 * @param classId 类id
	 * @param pageId 数据所在页id
	 * @param rowId 数据所在行id
	 */
	public BaseEvent(short classId, short pageId, short rowId) {
		super(classId,pageId,rowId);
	}

	/**
	 * 初始化返回值
	 * @param returnValue 返回值
	 */
	protected final void initReturn(byte returnValue){
		// This value is what doEvent returns in the plain case. Because it comes in as a byte it
		// stays within -128..127.
		mReturnValue=returnValue;
	}

	/**
	 * 触发事件
	 * @param source 来源
	 * @return 返回值
	 */
	public abstract int doEvent(BaseObj source);
}
