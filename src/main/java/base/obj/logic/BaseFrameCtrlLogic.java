/*
 * Base for logic that moves a number through key values frame by frame while a subclass applies it
 * to the object. doStart resets the loop count and the position, and each doTypeLogic call then
 * advances one frame. The three hooks let subclasses keep extra values in step with the key
 * changes.
 */
package base.obj.logic;

import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.BaseConstants.MoveEndLoop;

/**
 * <b>名&#160;称：</b>BaseFrameCtrlLogic<br/>
 * <b>描&#160;述：</b>按帧控制数值的逻辑基类(透明度、缩放、旋转)<br/>
 * <b>功&#160;能：</b>数值在关键值之间按每段帧数线性变化, 每帧交给子类作用到对象.
 * 第i段从关键值i走到i+1, 用mSpendTime[i]帧(不能为0), 到达关键值时强制作用.
 * 走完最后一段后按结束类型: 0 结束; 5 从第一段重来; 其他 停在最后的值.
 * 非0类型在最大循环次数大于0时, 每到末尾(停留时每帧)计一次, 达到即结束<br/>
 */
public abstract class BaseFrameCtrlLogic extends BaseLogic {
	/** 关键值列表 */
	private int[] mValueList;
	/** 每段所用帧数 */
	protected int[] mSpendTime;
	/** 当前值 */
	protected int mCurrentValue;
	/** 上次作用到对象的值, -128为尚未作用 */
	protected int mPreValue;
	/** 当前段下标 */
	protected int mCurrentIndex;
	/** 当前段已过帧数 */
	protected int mLevelTime;
	private byte mEndType;
	private short mMaxLoopTime;
	private short mCurLoopTime;

	public BaseFrameCtrlLogic(BaseObj parrent, short classId, short pageId, short rowId) {
		super(parrent, classId, pageId, rowId);
	}

	protected final void initValueList(int[] values) {
		mValueList = values;
	}

	protected final void initSpendTime(int[] frames) {
		mSpendTime = frames;
	}

	protected final void initEndType(byte type) {
		mEndType = type;
	}

	protected final void initMaxLoopTime(short times) {
		mMaxLoopTime = times;
	}

	/** 回到第一个关键值, 尚未作用 */
	protected final void refresh() {
		mCurrentIndex = 0;
		mLevelTime = 0;
		// Needs at least one key value; an empty list throws here.
		mCurrentValue = mValueList[0];
		mPreValue = BaseConstants.NONE;
		refreshOther();
	}

	/** refresh时子类的其他数值 */
	protected void refreshOther() {
	}

	/** 到达下一关键值时(下标增加前)子类的其他数值 */
	protected void addIndexOther() {
	}

	/** 段内插值时子类的其他数值 */
	protected void doTypeLogicOther() {
	}

	/** 把当前值作用到对象, force为真时不论变化大小 */
	protected abstract void doObjAction(boolean force);

	@Override
	public void doStart() {
		super.doStart();
		mCurLoopTime = 0;
		refresh();
	}

	@Override
	public final int doTypeLogic() {
		int returnType = 0;
		int last = mValueList.length - 1;
		// With a single key, last is 0, so nothing is interpolated and the end handling runs on
		// the first frame.
		if (mCurrentIndex < last) {
			mLevelTime++;
			// A segment of 1 frame reaches the next key on the first frame.
			if (mLevelTime >= mSpendTime[mCurrentIndex]) {
				mCurrentValue = mValueList[mCurrentIndex + 1];
				// Called before the index moves, so the subclass still sees the segment it is
				// leaving.
				addIndexOther();
				mCurrentIndex++;
				mLevelTime = 0;
				doObjAction(true);
			} else {
				// Keys 0 and 255 over 10 frames give 0 + 4*255/10 = 102 at frame 4.
				mCurrentValue = mValueList[mCurrentIndex] + mLevelTime
						* (mValueList[mCurrentIndex + 1] - mValueList[mCurrentIndex])
						/ mSpendTime[mCurrentIndex];
				doTypeLogicOther();
				doObjAction(false);
			}
		}
		if (mCurrentIndex >= last) {
			if (mEndType == MoveEndLoop.END_STOP) {
				returnType = doEnd();
			} else {
				if (mEndType == MoveEndLoop.END_LOOP) {
					// Only the index goes back, so the value stays at the last key until the next
					// frame interpolates from key 0.
					mCurrentIndex = 0;
				}
				// When holding, this counts every frame, so a limit of 30 ends after 30 frames at
				// the end; when looping it counts once per pass.
				if (mMaxLoopTime > 0 && ++mCurLoopTime >= mMaxLoopTime) {
					returnType = doEnd();
				}
			}
		}
		// 0 unless doEnd ran this frame.
		return returnType;
	}

	@Override
	public void onDestroy() {
		mValueList = null;
		mSpendTime = null;
		super.onDestroy();
	}
}
