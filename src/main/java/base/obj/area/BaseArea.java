/*
 * Base for collision areas fixed to an owner object by an offset; subclasses supply the edges,
 * size, intersection test and debug drawing. getParam maps a number to one of the six values so
 * that table data can ask for an area property by code.
 */
package base.obj.area;

import base.obj.BaseElement;
import base.obj.BaseObj;
import base.platform.draw.MyGraphics;

/**
 * <b>名&#160;称：</b>BaseArea<br/>
 * <b>描&#160;述：</b>区域基类(碰撞域)<br/>
 * <b>功&#160;能：</b>区域相对所属对象的位置与尺寸, 按代码取区域参数<br/>
 */
public abstract class BaseArea extends BaseElement {
	/** 区域所属对象 */
	protected BaseObj mParrent;
	/** 相对所属对象的偏移 */
	protected short mX;
	protected short mY;

	public BaseArea(BaseObj parrent, short classId, short pageId, short rowId) {
		super(classId, pageId, rowId);
		mParrent = parrent;
	}

	/** 左边(相对所属对象) */
	public abstract int getLeft();

	public abstract int getRight();

	public abstract int getTop();

	public abstract int getBottom();

	public abstract int getW();

	public abstract int getH();

	/** 是否与另一区域相交 */
	public abstract boolean isTouchArea(BaseArea area);

	/** 测试绘制, type为状态中的区域类型 */
	public abstract void draw(MyGraphics g, int type);

	/**
	 * 区域参数(BaseObj 基本属性 100~105): 0 左, 1 上, 2 右, 3 下, 4 宽, 5 高
	 */
	public final int getParam(int code) {
		// Any code other than 0 to 4, negative codes included, returns the height.
		switch (code) {
		case 0:
			return getLeft();
		case 1:
			return getTop();
		case 2:
			return getRight();
		case 3:
			return getBottom();
		case 4:
			return getW();
		default:
			return getH();
		}
	}

	@Override
	public void onDestroy() {
		// Drops the owner reference before the base class releases the rest.
		mParrent = null;
		super.onDestroy();
	}
}
