/*
 * One row of the global long table, class 78, whose value column is text parsed once when the row
 * object is built.
 */
package base.data;

/**
 * <b>名&#160;称：</b>LongGlobalData<br/>
 * <b>描&#160;述：</b>全局long数据（全局long表的一行：名字即存档键，值列为文字）<br/>
 */
public class LongGlobalData extends BaseGameObjData {

	private final String mName;
	private long mValue;

	/**
	 * @param id 行号（全局id）
	 * @param name 名字（存档键）
	 * @param value 初始值的文字
	 */
	public LongGlobalData(short id, String name, String value) {
		super((short) 78, (short) -128, id);
		mName = name;
		// Spaces around the text are dropped; text that is not a valid long throws
		// NumberFormatException.
		mValue = Long.parseLong(value.trim());
	}

	@Override
	public final long getLong() {
		return mValue;
	}

	public final void setValue(long value) {
		mValue = value;
	}

	public final String getName() {
		return mName;
	}
}
