/*
 * Drives the parent object's rotation angle from the value that the base frame logic interpolates
 * each frame. initAction loads the settings, and doStart sets the rotation centre before the base
 * start runs. doObjAction pushes an angle to the parent only when forced, when no angle has been
 * pushed yet, or when the angle has drifted far enough from the last pushed one. An interrupt
 * event can either finish at the end value or set a fixed angle.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;

public class LogicRotate extends BaseFrameCtrlLogic{
	
	private int mRefreshDisRotate;//刷新旋转消耗掉的最小间距(定点数)
	
	private short[] mCenterXY;//中心带参数2维
	
	public LogicRotate(BaseObj parrent,short pageId,short rowId) {
		super(parrent,(short)51,pageId,rowId);
	}

	@Override
	public final void initAction() {
		AllUseData data=super.getSelfData();
		// Fields are read by position, so this order must match the row's data layout; moving one
		// read shifts every later field.
		int index=0;
		super.setFindId(data.getInt(index++));
		super.initLogicOrder(data.getByte(index++));
		super.initValueList(data.getIntArray(index++));
		super.initSpendTime(data.getIntArray(index++));
		mRefreshDisRotate=data.getShort(index++);
		mCenterXY=data.getShortArray(index++);
		super.initEndType(data.getByte(index++));
		super.initMaxLoopTime(data.getShort(index++));
		super.initEndEvents(data.getShortArray2(index++));
		super.initInterruptByChangeStateEvents(data.getShortArray2(index++));
		super.initOnChangeType(data.getByte(index++));
	}
	
	@Override
	public final void doStart() {
		// A missing centre falls back to (0,0); a present array must hold at least two entries, X
		// then Y.
		if (mCenterXY == null) {
			mParent.setRotateCenterX((short)0);
			mParent.setRotateCenterY((short)0);
		}else {
			mParent.setRotateCenterX(mCenterXY[0]);
			mParent.setRotateCenterY(mCenterXY[1]);
		}
		super.doStart();
	}

	@Override
	protected final void doObjAction(boolean force) {
		if (force) {
			mParent.setRotateAngle(mCurrentValue);
			mPreValue=mCurrentValue;
			return;
		}
		// mPreValue only changes when an angle is pushed, so small steps add up. For example, with
		// a threshold of 10 and a last push at 100, a value of 105 is skipped and 112 is pushed.
		if (mPreValue == BaseConstants.NONE) {
			mParent.setRotateAngle(mCurrentValue);
			mPreValue=mCurrentValue;
		}else {
			if (BaseMath.getAbs(mCurrentValue-mPreValue) >= mRefreshDisRotate) {
				mParent.setRotateAngle(mCurrentValue);
				mPreValue=mCurrentValue;
			}
		}
	}

	@Override
	protected final void doInterruptSpecial(short[] interruptEventData) {
		// Only event code -1 is handled and any other code is ignored. A second value of -1
		// refreshes, applies the current value and ends, while any other second value is set as
		// the angle without touching mPreValue.
		switch (interruptEventData[0]) {
		case -1:
			if (interruptEventData[1] == -1) {
				refresh();
				mParent.setRotateAngle(mCurrentValue);
				doEnd();
			}else {
				mParent.setRotateAngle(interruptEventData[1]);
			}
			break;
		}
	}

	@Override
	public final void onDestroy() {
		// Only the centre array is released here before the base cleanup.
		if (mCenterXY != null) {
			mCenterXY=null;
		}
		super.onDestroy();
	}
}
