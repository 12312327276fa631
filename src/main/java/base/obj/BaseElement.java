package base.obj;

import base.data.AllUseData;
import base.platform.tools.Tools;

/**
 * <b>名&#160;称：</b>BaseElement<br/>
 * <b>描&#160;述：</b>Element基类<br/>
 * <b>功&#160;能：</b>各元素类的基类，提供基本的属性,方法<br/>
 *
 */
public abstract class BaseElement {

	/** ClassId 对象类型字段ID */
	protected final short mClassId;
	/** PageId 表页号 */
	protected final short mPageId;
	/** mRowId 行数 */
	protected final short mRowId;
	/** 特效表页 */
	protected final short mEffectPageId;

	/**
	 * 元素类构造器
	 * @param classId 对象类型字段ID
	 * @param pageId 四位数表页
	 * @param rowId 行数
	 */
	public BaseElement(short classId, short pageId, short rowId) {
		mClassId = classId;
		mPageId = pageId;
		mRowId = rowId;
		// The effect page id is derived once from the page id, here at construction.
		mEffectPageId = Tools.exchangePageId(mPageId);

		// onCreate runs inside this constructor, before any subclass fields or constructor bodies
		// are set. Overrides must not rely on them; a subclass parent field is still null here.
		onCreate();
	}

	/** 构造时触发函数 */
	protected void onCreate() {

	}

	/**
	 * 获取对象类型字段id
	 * @return classId 对象类型字段id
	 */
	public final short getClassId() {
		return mClassId;
	}

	/**
	 * 获取表页号
	 * @return pageId 表页号
	 */
	public final short getPageId() {
		return mPageId;
	}

	/**
	 * 获取特效表页号
	 * @return mEffectPageId 特效表页号
	 */
	public final short getEffectPageId() {
		return mEffectPageId;
	}

	/**
	 * 获取行数
	 * @return rowId 行数
	 */
	public final short getRowId() {
		return mRowId;
	}

	/**
	 * 初始化函数<BR>
	 * 函数子类实现方法
	 */
	public final void init() {
		// An exception from initAction is reported to the surface view with page, row and class,
		// and is never rethrown. The object may be left partly initialised.
		try {
			initAction();
		} catch (Exception e) {
			doErrorDescribe(e, "init()");
		}
	}

	/**
	 * init(AllUseData) 方法
	 * @param data 数据
	 */
	public final void init(AllUseData data) {
		try {
			initAction(data);
		} catch (Exception e) {
			doErrorDescribe(e, "init(AllUseData )");
		}
	}

	/**
	 * 获取父对象错误信息，子类可以重写这个函数，进行错误信息填写
	 * @return
	 */
	protected String getParrentErrorDescribe() {
		// Subclasses may return extra text for error reports; null leaves it out.
		return "无父对象! ";
	}

	/**
	 * 错误描述方法
	 * @param e
	 * @param functionName
	 */
	protected final void doErrorDescribe(Exception e, String functionName) {
		String describe = "表页为:" + mPageId + "， 行数为：" + mRowId + " 的对象。 ";

		String info = getParrentErrorDescribe();
		if (info != null) {
			describe += info;
		}

		describe += "类型为：" + this.getClass().toString() + "。  " + "在执行: " + functionName + " 函数时，报错。具体如下：";

		Tools.getSurfaceView().setError(Tools.contactErrorStr(describe, e));
	}

	/**
	 * 初始化函数本函数子类实现
	 */
	protected void initAction() {

	}

	/**
	 * 初始化函数
	 * @param data 数据
	 */
	protected void initAction(AllUseData data) {

	}

	/**
	 * 数据
	 * @return AllUseData
	 */
	public AllUseData getSelfData() {
		return Tools.getData(mPageId, mRowId);
	}

	/**
	 * 删除数据
	 */
	protected void delSelfData() {
		// Only the page id is passed, so the row id plays no part in what is deleted.
		Tools.delData(mPageId);
	}

	/**
	 * 判断是否为同一种元素
	 * @param obj
	 * @return
	 */
	public final boolean isSameKindObj(BaseElement obj) {
		// Same kind means equal page and row ids; class id and instance identity are ignored.
		return mPageId == obj.getPageId() && mRowId == obj.getRowId();// 表页号和行数相等
	}

	/**
	 * 判断是否为同一种元素
	 * @param pageId 表页号
	 * @param rowId 数
	 * @return boolean类型
	 */
	public final boolean isSameKindObj(short pageId, short rowId) {//是否同一种类的对象
		return mPageId == pageId && mRowId == rowId;
	}

	/**
	 * 判断是否为同一种元素
	 * @param ids [0]为pageId,[1]为rowid
	 * @return boolean类型
	 */
	public final boolean isSameKindObj(short[] ids) {
		// ids must hold at least two entries.
		return isSameKindObj(ids[0], ids[1]);
	}

	/**
	 * 释放资源
	 */
	public void onDestroy() {
		// Subclasses that override this call super so the data is still deleted.
		delSelfData();
	}

}
