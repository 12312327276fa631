/*
 * Scales the parent on two axes. The base frame logic interpolates X through mCurrentValue, and
 * this class steps its own Y list in parallel through the refreshOther, addIndexOther and
 * doTypeLogicOther hooks, using the same segment index and level time. doStart sets the scale
 * centre first. doObjAction pushes both axes together when either axis has moved at least the
 * refresh distance. An interrupt can finish at the end values or set both axes to one fixed value.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;

public class LogicScale extends BaseFrameCtrlLogic{

	/**
	 * This list is indexed with mCurrentIndex and mCurrentIndex + 1, so it needs an entry for
	 * every index the base logic reaches plus the one after it.
	 */
	protected int mValueYList[];
	private int mCurrentScaleY;//Y放大的定点数
	private int mPreScaleY;//Y

	private int mRefreshDisScale;//刷新放大消耗掉的最小间距(定点数)
	
	private short[] mCenterXY;//中心带参数2维
	
	public LogicScale(BaseObj parrent,short pageId,short rowId) {
		super(parrent,(short)43,pageId,rowId);
	}

	@Override
	public final void initAction() {
		AllUseData data=super.getSelfData();
		int index=0;
		super.setFindId(data.getInt(index++));
		super.initLogicOrder(data.getByte(index++));
		super.initValueList(data.getIntArray(index++));
		// The Y list sits between the X list and the spend times in the data layout.
		mValueYList=data.getIntArray(index++);
		super.initSpendTime(data.getIntArray(index++));
		mRefreshDisScale=data.getShort(index++);
		mCenterXY=data.getShortArray(index++);
		super.initEndType(data.getByte(index++));
		super.initMaxLoopTime(data.getShort(index++));
		super.initEndEvents(data.getShortArray2(index++));
		super.initInterruptByChangeStateEvents(data.getShortArray2(index++));
		super.initOnChangeType(data.getByte(index++));
	}

	@Override
	public final void doStart() {
		if (mCenterXY == null) {
			mParent.setScaleCenterX((short)0);
			mParent.setScaleCenterY((short)0);
		}else {
			mParent.setScaleCenterX(mCenterXY[0]);
			mParent.setScaleCenterY(mCenterXY[1]);
		}
		super.doStart();
	}
	
	@Override
	protected final void refreshOther() {
		// On refresh, Y restarts at the start value of the current segment.
		mCurrentScaleY=mValueYList[mCurrentIndex];
		mPreScaleY=BaseConstants.NONE;
	}

	@Override
	protected final void addIndexOther() {
		// When a segment is advanced, Y snaps to the segment's end value so it lands exactly on
		// the list entry.
		mCurrentScaleY=mValueYList[mCurrentIndex + 1];
	}

	@Override
	public final void doTypeLogicOther() {
		// This is linear interpolation: with Y values 0 and 100, a spend time of 10 and a level
		// time of 4, the result is 0 + 4*100/10 = 40. Multiplying before dividing keeps precision,
		// the result truncates, and the spend time for the segment must not be zero.
		int disY = mValueYList[mCurrentIndex+ 1] - mValueYList[mCurrentIndex];
		mCurrentScaleY = mValueYList[mCurrentIndex]
				+ (mLevelTime * disY)
				/ mSpendTime[mCurrentIndex];
	}
	
	@Override
	protected final void doObjAction(boolean force) {
		if (force) {
			mParent.setScaleSize((byte)0, mCurrentValue);
			mParent.setScaleSize((byte)1, mCurrentScaleY);
			mPreValue=mCurrentValue;
			mPreScaleY=mCurrentScaleY;
			return;
		}
		if (mPreValue == BaseConstants.NONE) {
			mParent.setScaleSize((byte)0, mCurrentValue);
			mParent.setScaleSize((byte)1, mCurrentScaleY);
			mPreValue=mCurrentValue;
			mPreScaleY=mCurrentScaleY;
		}else {
			// Either axis passing the threshold updates both axes, so X and Y are always pushed as
			// a pair and their previous values stay in step.
			if (BaseMath.getAbs(mCurrentValue - mPreValue) >= mRefreshDisScale
					|| (BaseMath.getAbs(mCurrentScaleY - mPreScaleY) >= mRefreshDisScale)) {
				mParent.setScaleSize((byte)0, mCurrentValue);
				mParent.setScaleSize((byte)1, mCurrentScaleY);
				mPreValue=mCurrentValue;
				mPreScaleY=mCurrentScaleY;
			}
		}
	}

	@Override
	protected final void doInterruptSpecial(short[] interruptEventData) {
		switch (interruptEventData[0]) {
		case -1:
			if (interruptEventData[1] == -1) {
				refresh();
				mParent.setScaleSize((byte)0, mCurrentValue);
				mParent.setScaleSize((byte)1, mCurrentScaleY);
				doEnd();
			}else {
				// Outside the end case, the single value in the event is applied to both axes,
				// giving a uniform scale.
				mParent.setScaleSize((byte)0, interruptEventData[1]);
				mParent.setScaleSize((byte)1, interruptEventData[1]);
			}
			break;
		}
	}

	@Override
	public final void onDestroy() {
		// The centre and Y arrays are dropped before the base cleanup.
		if (mCenterXY != null) {
			mCenterXY=null;
		}
		if (mValueYList != null) {
			mValueYList=null;
		}
		super.onDestroy();
	}
}
