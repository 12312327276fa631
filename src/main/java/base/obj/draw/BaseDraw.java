/*
 * Base for drawable elements that keep a view area of left, top, width and height and push changes
 * up to the parent object. Size is set first, then position is derived from the offset and
 * alignment, and each changed edge is reported to the parent as left/top and as right/bottom sums.
 * Subclasses supply draw and may override update and the view-area refresh hooks.
 */
package base.obj.draw;

import base.obj.BaseElement;
import base.obj.BaseObj;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

public abstract class BaseDraw extends BaseElement {
	protected BaseObj mParent;
	/** 对齐方式  0:左上 1:中心 2:右下*/
	protected byte[] mAlignType;
	/**
	 * Slots are left, top, width, height; a slot equal to Integer.MIN_VALUE blocks the right and
	 * bottom reports.
	 */
	public int[] mViewArea;
	protected short mDisX;
	protected short  mDisY;
	/**  是否需要存活的数据  0:不行  1:存活*/
	protected byte mLiveType;
	
	public BaseDraw(BaseObj parrent, short classId, short page, short row) {
		super(classId, page, row);
		mParent = parrent;
		mAlignType = null;
		mViewArea = Tools.getDefaultMinIntArray(4);
		mLiveType = 1;
	}
	
	/**  初始化对齐方式 */
	protected final void initAlignType(byte[] alignType) {
		if (null == alignType) {
			mAlignType = null;
		} else {
			// A single value applies to both axes; any length other than one or two keeps the
			// previous alignment.
			if (alignType.length == 2) {
				mAlignType = alignType;
			} else if (alignType.length == 1) {
				mAlignType = new byte[2];
				for (int i = 0; i < mAlignType.length; i++) {
					mAlignType[i] = alignType[0];
				}
			}
		}
	}
	
	protected final boolean isLive() {
		return this.mLiveType == 1;
	}
	
	public final void setLiveType(byte p_type) {
		this.mLiveType = p_type;
	}
	
	/**
	 * 获取X轴方向对齐后的坐标
	 */
	protected final int getAlignX(final int posX) {
		// With center alignment (1), width 40, mDisX 0 and posX 100, the result is 80.
		int x = posX + mDisX;
		if (mAlignType != null) {
			switch (mAlignType[0]) {
			case 1:
				x -= (getW() / 2);
				break;
			case 2:
				x -= getW();
				break;
			}
		}
		return x;
	}

	/**
	 * 获取Y轴方向对齐后的坐标
	 */
	protected int getAlignY(final int posY) {
		int y = posY + mDisY;
		if (mAlignType != null) {
			switch (mAlignType[1]) {
			case 1:
				y -= (getH() / 2);
				break;
			case 2:
				y -= getH();
				break;
			}
		}
		return y;
	}
	
	protected void refreshViewAreaXY() {
		refreshViewAreaXY(getAlignX(0),getAlignY(0));
	}

	protected void refreshViewAreaWH() {
		refreshViewAreaWH(getW(),getH());
	}
	
	public final void refreshViewAreaXY(int left,int top)
	{
		// The parent is told only when a value changes, so repeated calls with equal values send
		// nothing.
		if (mViewArea[0] != left) {
			mViewArea[0]=left;
			refreshParentX();
		}
		
		if (mViewArea[1] != top) {
			mViewArea[1]=top;
			refreshParentY();
		}
	}
	
	
	protected final void refreshViewAreaWH(int w,int h)
	{
		if (mViewArea[2] != w) {
			mViewArea[2]=w;
			refreshParentR();
		}
		
		if (mViewArea[3] != h) {
			mViewArea[3]=h;
			refreshParentB();
		}
	}
	
	private final void refreshParentX() {
		mParent.refreshViewAreaXY((byte) 0,mViewArea[0]);
		// Moving the left edge also moves the right edge, so the right sum is sent again.
		refreshParentR();
	}

	private final void refreshParentY() {
		mParent.refreshViewAreaXY((byte) 1,mViewArea[1]);
		refreshParentB();
	}
	
	private final void refreshParentR() {
		// With left 10 and width 30 the parent gets a right edge of 40; nothing is sent until both
		// are set.
		if (mViewArea[0] != Integer.MIN_VALUE && mViewArea[2] != Integer.MIN_VALUE) {
			mParent.refreshViewAreaRB((byte) 2,mViewArea[0] + mViewArea[2]);
		}
	}

	private final void refreshParentB() {
		if (mViewArea[1] != Integer.MIN_VALUE && mViewArea[3] != Integer.MIN_VALUE) {
			mParent.refreshViewAreaRB((byte) 3,mViewArea[1] + mViewArea[3]);
		}
	}
	
	/** 初始化X Y轴需要偏移的值 */
	public final void initDisXY(short dx,short dy) {
		this.mDisX = dx;
		this.mDisY = dy;
		// Size is refreshed before position because center and right/bottom alignment subtract the
		// width and height.
		refreshViewAreaWH();
		refreshViewAreaXY();
	}
	
	public final int getViewLeft() {
		return mViewArea[0];
	}
	
	public final int getViewTop() {
		return mViewArea[1];
	}
	
	public final int getW() {
		return mViewArea[2];
	}
	
	public final int getH() {
		return mViewArea[3];
	}
	
	public void update()
	{
		
	}
	
	public abstract void draw(MyGraphics p_img,final int x,final int y);
	/** 判断是否在屏幕外，基于性能的考虑，不在屏幕内的就无需绘制 */
	protected final boolean isOutScreen(final int p_disX, final int p_disY) {
		// Off screen when the right or bottom edge is below 0, or the corner lies beyond the
		// screen size; width 40 at x -50 ends at -10 and is skipped.
		return (mViewArea[2] + p_disX < 0) || (mViewArea[3] + p_disY < 0)
				|| (p_disX > Tools.getScreenW()) || (p_disY > Tools.getScreenH());
	}
	
	protected void drawTestRect(MyGraphics p_img,final int p_disX,final int p_disY) {
	}
	
	@Override
	public void onDestroy() {
		mParent = null;
		mViewArea = null;
		super.onDestroy();
	}
}
