/*
 * Holds a tile map loaded from its table row. initAction reads the row count, column count, tile
 * width and tile height, then a flat short array. initData reshapes that array into a rows×cols
 * grid, shifting tile numbers to zero-based and marking empty cells.
 */
package base.data;

import base.obj.BaseElement;

import java.lang.reflect.Array;

/**
 * <b>名&#160;称：</b>TileData<br/>
 * <b>描&#160;述：</b>图块发数据<br/>
 * <b>功&#160;能：</b>本类提供图快数据的一些获取、计算方法<br/>
 */
public class TileData extends BaseElement {

	private short mRows;// 行
	private short mCols;// 列
	private short mTileW;// 图块宽度
	private short mTileH;// 图块高度

	private short[][] mTileData;// 图块数据

	public static final byte ARRAY_OUT_INDEX_VALUE = -127;// 数组下标越界异常值

	/**
	 * 构造函数
	 * @param pageId 表页号
	 * @param rowId 行数
	 */
	public TileData(short pageId, short rowId) {
		super((short) 400, pageId, rowId);
	}

	/**
	 * init() 方法体
	 */
	@Override
	public final void initAction() {
		AllUseData data = getSelfData();
		int reCount = 0;
		mRows = data.getShort(reCount++);
		mCols = data.getShort(reCount++);

		mTileW = data.getShort(reCount++);
		mTileH = data.getShort(reCount++);

		initData(data.getShortArray(reCount++));
	}

	/**
	 * 初始化图块数据
	 * @param data 图块数据
	 */
	private final void initData(short[] data) {
		int[] is = { mRows, mCols };

		// Builds short[mRows][mCols]; the source is read row-major at i*mCols+j, so it must hold
		// at least rows*cols values.
		mTileData = (short[][]) Array.newInstance(short.class, is);
		for (int i = 0; i < mTileData.length; i++) {
			for (int j = 0; j < mTileData[i].length; j++) {
				mTileData[i][j] = data[i * mCols + j];
				// Zero cells become Byte.MIN_VALUE (-128) and positive values drop by one, so a
				// stored 1 becomes tile 0 and a stored 0 becomes -128; negative values stay
				// unchanged.
				if (mTileData[i][j] == 0) {
					mTileData[i][j] = Byte.MIN_VALUE;
				} else if (mTileData[i][j] > 0) {
					mTileData[i][j]--;
				}
			}
		}
	}

	public final short getCols() {
		return mCols;
	}

	public final short getRows() {
		return mRows;
	}

	public final short getTileW() {
		return mTileW;
	}

	public final short getTileH() {
		return mTileH;
	}

	public final short[][] getTileData() {
		return mTileData;
	}

	/**
	 * TileData 释放内存
	 */
	@Override
	public final void onDestroy() {
		mTileData = null;
		
		super.onDestroy();
	}

}
