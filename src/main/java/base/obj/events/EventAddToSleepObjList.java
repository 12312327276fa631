/*
 * Sends objects to sleep, either objects taken from registry bundles or freshly created ones.
 * initAction never calls initReturn, so mReturnValue keeps its default of 0. The bundle path runs
 * when a bundle list is configured; otherwise mObjList is used with the same per-index counts in
 * mNumber.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.boundle.BaseBoundle;
import base.platform.BaseConstants.ClassId;
import base.platform.BaseConstants.LiveType;
import base.platform.tools.Tools;

import java.util.ArrayList;

/**
 * 将元素直接加入休眠队列
 * @param boundle_page_and_id 要添加进休眠队列的对象的接口所在页和id
 * @param objList 要添加进休眠队列的页和id
 * @param number 添加数量
 */
public class EventAddToSleepObjList extends BaseEvent {

	private short[][] mBoundleList;
	private short[][] mObjList;
	private short[] mNumber;


	public EventAddToSleepObjList(short pageId,short rowId) {
		super((short)134,pageId,rowId);
	}
	
	/**
	 * 初始化
	 * @param data
	 */
	protected void initAction(AllUseData data){
		int i=0;
		mBoundleList=data.getShortArray2(i++);
		mObjList=data.getShortArray2(i++);
		mNumber=data.getShortArray(i++);
	}

	/**
	 * 触发事件
	 * @param source 来源
	 * @return 返回值
	 */	
	public final int doEvent(BaseObj source){
		if (mBoundleList != null) {
			for (int i = 0; i < mBoundleList.length; i++) {
				// Null bundle rows are skipped.
				if (mBoundleList[i] != null) {
					BaseBoundle bBoundle = (BaseBoundle) Tools.getCtrl()
							.getElementFromRegistry(source,
									mBoundleList[i]);
					// The bundle is initialised before any objects are drawn from it.
					bBoundle.init();
					// An object-list bundle yields a whole list per draw, and each object in it is
					// set to sleep and buffered. The method returns after the first such bundle,
					// so later rows are not reached.
					if (bBoundle.getClassId() == ClassId.BOUNDLE_OBJ_LIST) {
						for (int j = 0; j < mNumber[i]; j++) {
							ArrayList<BaseObj> boundleObjList= bBoundle.getBoundleObjList(true);
							// A null list ends the event early.
							if(boundleObjList==null){
								return mReturnValue;
							}
							for (int k = 0; k < boundleObjList.size(); k++) {
								BaseObj obj=boundleObjList.get(k);
								obj.changeLiveType(LiveType.SLEEP,false);
								Tools.getCtrl().addToSleepBufferObj(obj);
							}
						}
						return mReturnValue;
					} else {
						// Other bundles give one object per draw, and that object only changes
						// live type; it is not added to the sleep buffer.
						for (int j = 0; j < mNumber[i]; j++) {
							bBoundle.getBoundleObj(true).changeLiveType(LiveType.SLEEP,false);
						}
					}
				}
			}
		} else {
			for (int i = 0; i < mObjList.length; i++) {
				for (int j = 0; j < mNumber[i]; j++) {
					// A new object each time: getObj would take back the one just buffered.
					BaseObj obj = Tools.getCtrl().createObj(null,mObjList[i]);
					obj.init();
					obj.changeLiveType(LiveType.ABS_SLEEP);
					Tools.getCtrl().addToSleepBufferObj(obj);
				}
			}
		}
		return mReturnValue;
	}

}
