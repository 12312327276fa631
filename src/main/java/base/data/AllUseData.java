/*
 * Holds one table row as parallel arrays of column type codes and cell values, or a whole table
 * whose cells are themselves AllUseData rows. Callers read cells by column index through typed
 * getters that cast the stored Object, so every caller must know the column layout. The draw and
 * logic classes read their rows in column order with an incrementing index. Only integer cells can
 * be changed, through setInt and addInt.
 */
package base.data;

/**
 * <b>名&#160;称：</b>AllUseData<br/>
 * <b>描&#160;述：</b>通用数据：表格的一行（每列一个类型码和一个值），或一张表（每格是一行，类型码127）<br/>
 */
public class AllUseData {

	/** 每列的类型码 */
	private byte[] mType;
	/** 每列的值，null 表示空格 */
	private Object[] mData;

	public AllUseData() {
	}

	/**
	 * 复制构造：值数组独立，setInt/addInt 不影响源数据（数组格仍共用）
	 */
	public AllUseData(AllUseData source) {
		// The type codes are never written after construction, so sharing the array with the
		// source is enough.
		mType = source.mType;
		// clone copies only the outer array, so an array stored in a cell is the same object in
		// both copies.
		mData = source.mData == null ? null : source.mData.clone();
	}

	public final void setDataType(byte[] type) {
		mType = type;
	}

	public final void setData(Object[] data) {
		mData = data;
	}

	/** 无数据或0格 */
	public final boolean isNull() {
		return mData == null || mData.length == 0;
	}

	public final int getLength() {
		return mData == null ? 0 : mData.length;
	}

	/** 第 index 个子数据，越界时为 null */
	public final AllUseData getAllUseData(int index) {
		// A table's cells must hold AllUseData rows, or the cast throws ClassCastException.
		return index >= 0 && index < getLength() ? (AllUseData) mData[index] : null;
	}

	/** Scalars are read through Number, so a short column may be read as int; null gives -128. */
	private final Number getNumber(int index) {
		return mData[index] == null ? Byte.valueOf((byte) -128) : (Number) mData[index];
	}

	public final byte getByte(int index) {
		return getNumber(index).byteValue();
	}

	public final short getShort(int index) {
		return getNumber(index).shortValue();
	}

	public final int getInt(int index) {
		// Works for any Number cell: a Short or Byte cell widens to int, and a null cell reads as
		// -128.
		return getNumber(index).intValue();
	}

	public final String getString(int index) {
		// Casts the cell as stored, so a cell of another type throws ClassCastException and a null
		// cell returns null.
		return (String) mData[index];
	}

	public final byte[] getByteArray(int index) {
		return (byte[]) mData[index];
	}

	public final byte[][] getByteArray2(int index) {
		return (byte[][]) mData[index];
	}

	public final short[] getShortArray(int index) {
		return (short[]) mData[index];
	}

	public final short[][] getShortArray2(int index) {
		return (short[][]) mData[index];
	}

	public final short[][][] getShortArray3(int index) {
		return (short[][][]) mData[index];
	}

	public final int[] getIntArray(int index) {
		return (int[]) mData[index];
	}

	public final int[][] getIntArray2(int index) {
		return (int[][]) mData[index];
	}

	public final int[][][] getIntArray3(int index) {
		return (int[][][]) mData[index];
	}

	public final void setInt(int index, int value) {
		// Replaces the boxed value in this object's own array, so a copy made with the copy
		// constructor keeps its old value.
		mData[index] = Integer.valueOf(value);
	}

	public final void addInt(int index, int value) {
		// A null cell reads as -128 first, so addInt(i, 5) on an empty cell stores -123.
		setInt(index, getInt(index) + value);
	}

	/** 释放数据 */
	public final void onDestroy() {
		mType = null;
		mData = null;
	}
}
