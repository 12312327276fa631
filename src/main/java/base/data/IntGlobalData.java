/*
 * One row of the global int table, class 76: a named int that starts from the table value and is
 * then set or increased in place.
 */
package base.data;

/**
 * <b>名&#160;称：</b>IntGlobalData<br/>
 * <b>描&#160;述：</b>全局int数据（全局int表的一行：名字即存档键）<br/>
 */
public class IntGlobalData extends BaseGameObjData {

	private final String mName;
	private int mValue;

	/**
	 * @param id 行号（全局id）
	 * @param name 名字（存档键）
	 * @param value 初始值
	 */
	public IntGlobalData(short id, String name, int value) {
		// Page -128: no registry page, so onDestroy releases nothing.
		super((short) 76, (short) -128, id);
		mName = name;
		mValue = value;
	}

	@Override
	public final int getInt() {
		return mValue;
	}

	public final void setValue(int value) {
		mValue = value;
	}

	public final void addValue(int value) {
		// The sum wraps around on overflow like any Java int addition.
		mValue += value;
	}

	public final String getName() {
		return mName;
	}
}
