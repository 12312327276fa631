package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;

/**
 * 按照传入数组为地图块队列赋值
 * @param firstTileData 地图块数据数组
 */
public class EventInitTileData extends BaseEvent {

	private short[][] mFirstTileData;

	/**
	 * 添加基本信息
	 * @param pageId 数据所在页id
	 * @param rowId 数据所在行id
	 */
	public EventInitTileData(short pageId,short rowId) {
		super((short)140,pageId,rowId);
	}
	
	/**
	 * 初始化
	 * @param data
	 */
	protected void initAction(AllUseData data){
		// No return value is read here, so this event returns 0.
		int i=0;
		mFirstTileData=data.getShortArray2(i++);
	}

	/**
	 * 触发事件
	 * @param source 来源
	 * @return 返回值
	 */
	public final int doEvent(BaseObj source){
		// The same array held by this event is passed on every call; no copy is made here.
		source.initTileData(mFirstTileData);
		return mReturnValue;
	}

}
