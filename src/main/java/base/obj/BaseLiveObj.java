package base.obj;

/**
 * <b>名&#160;称：</b>BaseLiveObj<br/>
 * <b>描&#160;述：</b>各带有状态的对象的基类<br/>
 * <b>功&#160;能：</b>提供各带有状态的对象的基本属性、方法<br/>
 * 
 */
public class BaseLiveObj extends BaseElement {

	protected byte mLiveType;// 存活状态

	/**
	 * 构造函数
	 * @param classId 类型ID
	 * @param pageId 表页号
	 * @param rowId 行数
	 */
	public BaseLiveObj(short classId, short pageId, short rowId) {
		super(classId, pageId, rowId);
	}

	/**
	 * 是否存活
	 * @return boolean类型
	 */
	public final boolean isLive() {
		// Only live type 1 counts as live. Other values such as -1 or -2 do not, and neither does
		// the default 0 before any change.
		return mLiveType == 1;
	}

	/**
	 * 改变存活类型
	 * @param type 类型
	 */
	public final void changeLiveType(byte type) {
		changeLiveType(type, false);
	}

	/**
	 * The depth flag is ignored here and is left for subclasses.
	 */
	public void changeLiveType(byte type, boolean depth) {
		mLiveType = type;
	}

	/**
	 * 获取存活类型
	 * @return byte类型
	 */
	public final byte getLiveType() {
		return mLiveType;
	}

}
