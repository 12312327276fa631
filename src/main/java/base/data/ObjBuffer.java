/*
 * Keeps a list of sleeping BaseObj instances for reuse. addSleepObj admits only objects whose live
 * type is ABS_SLEEP and that are not already listed. getSleepObj hands back the first one still
 * asleep and prunes any that have changed state, and removeAllSleepObj destroys every listed
 * object and empties the list.
 */
package base.data;

import base.obj.BaseObj;
import base.platform.BaseConstants;

import java.util.ArrayList;

/**
 * <b>名&#160;称：</b>ObjBuffer<br/>
 * <b>描&#160;述：</b>缓存对象的管理类<br/>
 * <b>功&#160;能：</b>缓存(休眠)对象的增加、删除等。<br/>
 */
public class ObjBuffer {

	private short mPageId;// 表页号
	private short mRowId;// 行数
	private short mClassId;// 对象类型Id
	private ArrayList<BaseObj> mObjList;// 缓存队列

	public ObjBuffer(final short pageId, final short rowId, final short classId) {
		mPageId = pageId;
		mRowId = rowId;
		mClassId = classId;
		mObjList = new ArrayList<BaseObj>();
	}

	public final short getClassId() {
		return mClassId;
	}

	/**
	 * 增加休眠List
	 * @param obj
	 */
	public final void addSleepObj(final BaseObj obj) {
		// Objects in any other live state are ignored, so only sleepers ever enter the list.
		if (obj.getLiveType() != BaseConstants.LiveType.ABS_SLEEP) {
			return;
		}

		if (mObjList.contains(obj)) {
			return;
		}

		mObjList.add(obj);
	}

	/**
	 * 移除休眠List
	 * @param obj
	 */
	public final void removeSleepObj(final BaseObj obj) {
		mObjList.remove(obj);
	}

	/**
	 * 移除所有休眠对象List
	 */
	public final void removeAllSleepObj() {
		if (mObjList.size() < 1) {
			return;
		}

		// Copies the list into an array first, so the destroy loop runs over a fixed snapshot
		// before the list is cleared.
		BaseObj[] removeList = new BaseObj[mObjList.size()];
		int i;
		for (i = 0; i < removeList.length; i++) {
			removeList[i] = mObjList.get(i);
		}

		for (i = 0; i < removeList.length; i++) {
			removeList[i].onDestroy();//将对象中的数据及其他全部清理掉
			removeList[i] = null;
		}

		mObjList.clear();
	}

	/**
	 * 获得休眠对象List
	 * @return
	 */
	public final ArrayList<BaseObj> getSleepObjList() {
		return mObjList;
	}

	/**
	 * 获得第一个是休眠状态的对象
	 * @return
	 */
	public final BaseObj getSleepObj() {
		// i stays 0 because each non-sleeping head is removed and the next candidate shifts to
		// index 0; an empty list yields null.
		int i = 0;
		while (mObjList.size() > 0) {
			if (mObjList.get(i).getLiveType() == BaseConstants.LiveType.ABS_SLEEP) {
				return mObjList.get(i);
			}
			
			mObjList.remove(i);//去除不是休眠的对象
		}
		return null;
	}

}
