package base.data;

import base.obj.BaseObj;

/**
 * <b>名&#160;称：</b>ExtendsParam<br/>
 * <b>描&#160;述：</b>扩展属性，比如最大生命值、基础攻击力.......等非现在状态值<br/>
 * <b>功&#160;能：</b>提供获取这类数据的一些方法<br/>
 */
public class ExtendsParam extends BaseGameObjData {

	/** 父对象 */
	private BaseObj mParent;
	/** 本类使用的数据 */
	private AllUseData mData;

	/**
	 * 构造函数 
	 * @param obj 父对象
	 * @param pageId 表页号
	 * @param rowId 行数
	 */
	public ExtendsParam(BaseObj obj, short pageId, short rowId) {
		// This constructor never calls init, so mData stays null until init(AllUseData) runs, and
		// every getter or setter before that throws.
		super((short) 75, pageId, rowId);
		mParent = obj;
	}

	/**
	 * 构造函数
	 * @param obj 父对象
	 * @param source 其他一个拥有ExtendsParam的对象
	 */
	public ExtendsParam(BaseObj obj, ExtendsParam source) {
		// Takes the page and row ids from the source. The data goes through init, so an exception
		// is reported by BaseElement rather than thrown.
		super((short) 75, source.getPageId(), source.getRowId());

		mParent = obj;
		init(source.getData());
	}

	/**
	 * init(AllUseData) 方法体
	 * @param data 数据
	 */
	@Override
	public final void initAction(AllUseData data) {
		// The value is wrapped in a new AllUseData instead of keeping the caller's reference.
		mData = new AllUseData(data);
	}

	/**
	 * 数据
	 * @return AllUseData
	 */
	public final AllUseData getData() {
		return mData;
	}

	/**
	 * 获取int型数据值
	 * @param index 下标
	 * @return int数值
	 */
	@Override
	public final int getInt(int index) {
		return mData.getInt(index);
	}

	/**
	 * 设置int型数据值
	 * @param index 下标
	 * @param value 数值
	 */
	@Override
	public final void setValue(int index, int value) {
		mData.setInt(index, value);
	}

	/**
	 * 叠加int型数据值
	 * @param index 下标
	 * @param value 数值
	 */
	@Override
	public final void addValue(int index, int value) {
		mData.addInt(index, value);
	}

	/**
	 * 获取int型数组
	 * @param index 下标
	 * @return int型数组
	 */
	@Override
	public final int[] getIntArray(int index) {
		return mData.getIntArray(index);
	}

	/**
	 * 获取string
	 * @param index 下标
	 * @return String型数据
	 */
	@Override
	public final String getString(int index) {
		return mData.getString(index);
	}

	/**
	 * 释放资源
	 */
	@Override
	public final void onDestroy() {
		// Guarded so that a repeated call skips releasing data that is already gone.
		if (mData != null) {
			mData.onDestroy();
			mData = null;
		}

		mParent = null;
	}

}
