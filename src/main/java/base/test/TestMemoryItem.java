/*
 * Stores one element's page and row, narrowed from int to short so that values outside the short
 * range wrap, plus a found flag that starts false and is only ever set to true, through doHave.
 */
package base.test;

/**
 * <b>名&#160;称：</b>TestMemoryItem<br/>
 * <b>描&#160;述：</b>内存测试元素<br/>
 * <b>功&#160;能：</b>记录一个元素的表页与行, 以及它是否已在上次存档中找到(TestSaveMemoryItem)<br/>
 */
public class TestMemoryItem {
	private short mPageId;
	private short mRowId;
	private boolean mHave;

	public TestMemoryItem(int pageId, int rowId) {
		mPageId = (short) pageId;
		mRowId = (short) rowId;
	}

	public final short getPageId() {
		return mPageId;
	}

	public final short getRowId() {
		return mRowId;
	}

	/** 是否已在另一次存档中找到 */
	public final boolean isAllreadyHave() {
		return mHave;
	}

	/** 标记为已找到 */
	public final void doHave() {
		mHave = true;
	}
}
