/*
 * Remembers the element list of the last save. When a save comes from another place, each old item
 * is paired with a new item of equal page and row id, both are marked through doHave, and the new
 * list then replaces the old one. onDestroy drops both, so the next doSave acts as a first save.
 */
package base.test;

import base.obj.BaseElement;

import java.util.ArrayList;

public class TestSaveMemoryItem{
	private short mSaverPageId; //存档处的pageId
	private short mSaverRowId;  //存档处的rowId
	
	private BaseElement mSaver; //存档处的测试元素
	private ArrayList<TestMemoryItem> mSaveElementList; //内存元素的列表
	
	/**
	 * The casts keep only the low 16 bits, so an id of 70000 is stored as 4464.
	 */
	public TestSaveMemoryItem(int saverPageId, int saverRowId) {
		mSaverPageId = (short)saverPageId;
		mSaverRowId = (short)saverRowId;
		
		mSaver = null;
		mSaveElementList = null;
	}
	
	public final void doSave(BaseElement saver, ArrayList<TestMemoryItem> allElements) {
		//先判断新的存档是否和老存档是同一地点的，如果是同一地点就不用管
		if (saver.isSameKindObj(mSaverPageId, mSaverRowId) == true) {return;}
		//运行到此处的时候表示保存的是新的内容
		mSaver = saver;
		//判断是否有上一次的表现元素内容
		if (mSaveElementList != null) {
			//目前已经存盘了，先把相同的元素位置的病态进行标记
			int i, j;
			for (i=0; i<mSaveElementList.size(); i++) {
				TestMemoryItem lastSave = mSaveElementList.get(i);
				// Each old item pairs with at most one current item. Current items that are
				// already marked are skipped, so none pairs twice.
				for (j=0; j<allElements.size(); j++) {
					TestMemoryItem current = allElements.get(j);
					if (current.isAllreadyHave() == true) {continue;}
					//找到一样的元素位置，就设置其病态
					if (lastSave.getPageId() == current.getPageId() && lastSave.getRowId() == current.getRowId()) {
						lastSave.doHave();
						current.doHave(); 
						break;
					}
				}
			}
			for (i=0; i<mSaveElementList.size(); i++) {
				TestMemoryItem lastSave = mSaveElementList.get(i);
				lastSave.isAllreadyHave();
			}
			for (i=0; i<allElements.size(); i++) {
				TestMemoryItem current = allElements.get(i);
				current.isAllreadyHave();
			}
		} else {
			mSaveElementList = new ArrayList<TestMemoryItem>();
		}
		//将当前的allElements
		mSaveElementList.clear();
		for (int i=0; i<allElements.size(); i++) {
			mSaveElementList.add(allElements.get(i));
		}
	}
	
	public final void onDestroy() {
		mSaver = null;
		if (mSaveElementList != null) {
			mSaveElementList.clear();
			mSaveElementList = null;
		}
	}
}
