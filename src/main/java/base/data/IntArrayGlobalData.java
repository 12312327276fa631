/*
 * One row of the global int-array table, class 77, with its values in a growable list and its name
 * used as the save key. The constructor copies the given ints one by one into the list, so later
 * changes to that array do not reach this object. setValue with a list swaps in the restored save
 * data whole.
 */
package base.data;

import java.util.ArrayList;

/**
 * <b>名&#160;称：</b>IntArrayGlobalData<br/>
 * <b>描&#160;述：</b>全局int数组数据（全局int[]表的一行：名字即存档键）<br/>
 */
public class IntArrayGlobalData extends BaseGameObjData {

	private final String mName;
	private ArrayList<Integer> mValues = new ArrayList<Integer>();

	/**
	 * @param id 行号（全局id）
	 * @param name 名字（存档键）
	 * @param values 初始值，null 为空数组
	 */
	public IntArrayGlobalData(short id, String name, int[] values) {
		super((short) 77, (short) -128, id);
		mName = name;
		if (values != null) {
			for (int v : values) {
				mValues.add(v);
			}
		}
	}

	@Override
	public final int getInt(int index) {
		// An index outside the list throws IndexOutOfBoundsException.
		return mValues.get(index);
	}

	@Override
	public final void setValue(int index, int value) {
		mValues.set(index, value);
	}

	@Override
	public final void addValue(int index, int value) {
		// Reads, adds and writes back: a stored 3 with value 4 becomes 7.
		mValues.set(index, mValues.get(index) + value);
	}

	/** 数值列表（本对象自己的列表） */
	public final ArrayList<Integer> getIntArrayList() {
		return mValues;
	}

	/** 整体替换（读档后） */
	public final void setValue(ArrayList<Integer> values) {
		// Keeps the given list itself rather than a copy.
		mValues = values;
	}

	public final String getName() {
		return mName;
	}
}
