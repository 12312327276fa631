/*
 * Gives typed access to the game settings, all read from one row of a loaded table. The
 * constructor keeps row 0, and each getter reads a fixed column of it with the accessor that
 * matches that column's type. No getter may be called after onDestroy, since that drops the row.
 */
package base.platform;

import base.data.AllUseData;

/**
 * <b>名&#160;称：</b>BaseGameConfig<br/>
 * <b>描&#160;述：</b>配置表：配置工作簿（CONFIG_PATH）第一张表的第一行<br/>
 * 列顺序（类型名为 BaseConfig.DATA_TYPE_NAMES 中的写法）：<br/>
 * 0 string 注册总表文件名（getTotalRegistryPath）<br/>
 * 1 string 对象注册表文件名（getObjRegistryPath）<br/>
 * 2 string 事件注册表文件名，null 为无事件（getEventRegistryPath）<br/>
 * 3 string 计算注册表文件名，null 为无（getCaculateRegistryPath）<br/>
 * 4 string 全局int表文件名（getIntGlobalDataPath）<br/>
 * 5 string 全局long表文件名（getLongGlobalDataPath）<br/>
 * 6 string 全局int[]表文件名（getIntArrayGlobalDataPath）<br/>
 * 7 short 图片资源注册页（getImageResPage）<br/>
 * 8 short 字符串注册页（getStringResPage）<br/>
 * 9 short 描边注册页，负数为无（getStrokePage）<br/>
 * 10 short 字体注册页（getFontPage）<br/>
 * 11 short[] 入口窗口 {objPage, objRow}；SD 配置中为 (eventPage, eventRow) 对（getEntranceView）<br/>
 * 12 short[][] 暂停时的事件 {page, row}（getCallingPageAndId）<br/>
 * 13 short[][] 进入运行状态时的事件 {page, row}（getCallBackPageAndId）<br/>
 * 14 short[][] 返回键的事件 {page, row}（getBackWindowPageAndId）<br/>
 */
public class BaseGameConfig {

	/** 配置行 */
	private AllUseData mRow;

	/**
	 * @param table 配置表，读其第一行
	 */
	public BaseGameConfig(AllUseData table) {
		// Only the first row is kept; any further rows of the table are never read.
		mRow = table.getAllUseData(0);
	}

	public final String getTotalRegistryPath() {
		// Each getter's column index is fixed, so reordering the sheet's columns means changing
		// these indices together with the column list above.
		return mRow.getString(0);
	}

	public final String getObjRegistryPath() {
		return mRow.getString(1);
	}

	public final String getEventRegistryPath() {
		return mRow.getString(2);
	}

	public final String getCaculateRegistryPath() {
		return mRow.getString(3);
	}

	public final String getIntGlobalDataPath() {
		return mRow.getString(4);
	}

	public final String getLongGlobalDataPath() {
		return mRow.getString(5);
	}

	public final String getIntArrayGlobalDataPath() {
		return mRow.getString(6);
	}

	/**
	 * Columns 7 to 10 are short page numbers read with getShort, while columns 0 to 6 are file
	 * names read with getString.
	 */
	public final short getImageResPage() {
		return mRow.getShort(7);
	}

	public final short getStringResPage() {
		return mRow.getShort(8);
	}

	public final short getStrokePage() {
		return mRow.getShort(9);
	}

	public final short getFontPage() {
		return mRow.getShort(10);
	}

	public final short[] getEntranceView() {
		return mRow.getShortArray(11);
	}

	public final short[][] getCallingPageAndId() {
		return mRow.getShortArray2(12);
	}

	public final short[][] getCallBackPageAndId() {
		return mRow.getShortArray2(13);
	}

	public final short[][] getBackWindowPageAndId() {
		return mRow.getShortArray2(14);
	}

	/**
	 * After this call mRow is null, so every getter would throw a NullPointerException.
	 */
	public final void onDestroy() {
		mRow = null;
	}
}
