/*
 * Registry entry for one sheet: it either holds a page given at construction or remembers a file
 * name and sheet index so getPageData loads the page on first use. The use count kept by addUser
 * and delUser lets clearData drop only lazily loaded pages that nobody uses. A dropped page is
 * read again on the next getPageData call.
 */
package base.data;

import base.platform.tools.Tools;

/**
 * <b>名&#160;称：</b>ExcelData<br/>
 * <b>描&#160;述：</b>注册表的一项：一张表页的数据、对象类型和使用计数<br/>
 */
public class ExcelData {

	/** 表页数据 */
	private AllUseData mPage;
	/** 文件所属控制器的起始号（决定文件类型），文件名和表页序号：用于按需加载 */
	private short mDis;
	private String mName;
	private short mSheetIndex;
	private short mClassId;
	/** 使用计数 */
	private int mUserNum;

	/**
	 * 已加载的表页（不可重新加载）
	 */
	public ExcelData(AllUseData page, short sheetIndex, short classId, byte fileType) {
		mPage = page;
		mSheetIndex = sheetIndex;
		mClassId = classId;
	}

	/**
	 * 按需加载的表页；name 为 null 时为空表页
	 */
	public ExcelData(short dis, String excelName, short sheetIndex, short classId, byte fileType) {
		mDis = dis;
		mName = excelName;
		mSheetIndex = sheetIndex;
		mClassId = classId;
	}

	public final void addUser() {
		mUserNum++;
	}

	public final void delUser() {
		mUserNum--;
	}

	/**
	 * 表页数据；按需加载的表页在此时读入
	 */
	public final AllUseData getPageData() {
		if (mPage == null && mName != null) {
			// Reads the whole file and keeps only the sheet at mSheetIndex; a null result leaves
			// the page null, so the next call tries again.
			AllUseData[] list = Tools.getExcelData(Tools.getFileType(mDis), mName);
			if (list != null) {
				mPage = list[mSheetIndex];
			}
		}
		return mPage;
	}

	public final short getClassId() {
		return mClassId;
	}

	/**
	 * 释放可重新加载的数据
	 * @param isTotal true 全部释放，false 只释放无人使用的
	 */
	public final void clearData(boolean isTotal) {
		// A page given directly has no name and is never dropped, because it could not be loaded
		// again.
		if (mName != null && (isTotal || mUserNum <= 0)) {
			mPage = null;
		}
	}
}
