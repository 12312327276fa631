/*
 * Runs a timed sequence of event steps. Each doTypeLogic call counts one tick, and when the tick
 * count reaches the current delay, doAction fires the current step's events, advances the action
 * count and draws the next delay and end target through refreshNextSpendTime. The action count
 * picks the step for both the events and the delay, and holds at the last step once past it. After
 * the drawn number of completed actions the logic calls doEnd, and doStart resets the counters for
 * a fresh run.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.platform.BaseConstants;
import base.platform.GlobalController;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

/**
 * 时间类型逻辑，此逻辑支持若干动作顺序
 */
public class LogicTimer extends BaseLogic {
	/** 所有执行事件 */
	private BaseEvent[][] mActionEvents;

	/** 每次事件间隔时间 */
	private int[] mMinAndMaxTime;
	/**
	 * Per step, the value sources for its delay, each resolved through the controller; one entry
	 * gives a fixed delay, and two or more give a random one between the first two.
	 */
	private int[][][] mDoEventDisTimeSourceData;

	/** 执行多少次动作结束 */
	private int[] mEndByActionTimes;

	/**
	 * Ticks between actions, kept at least 1 so the modulo in doTypeLogic never divides by zero.
	 */
	private int mCurSpendTime;

	/**
	 * Ticks since the last completed action; reset to 0 after each one.
	 */
	private int mWholeTime;

	/**
	 * Completed actions since doStart, and also the step index read by getCurIdx.
	 */
	private int mCounts;

	public LogicTimer(final BaseObj parrent, final short pageId,
			final short rowId) {
		super(parrent, (short) 46, pageId, rowId);
	}

	@Override
	public void initAction() {
		AllUseData data = super.getSelfData();
		byte idx = 0;
		mMinAndMaxTime = null;
		// Fields are read in a fixed slot order; idx advances once per read, so slots must not
		// be reordered.
		super.setFindId(data.getInt(idx++));
		super.initLogicOrder(data.getByte(idx++));
		mDoEventDisTimeSourceData = data.getIntArray3(idx++);
		short[][][] actionEvents = data.getShortArray3(idx++);
		if (actionEvents != null) {
			mActionEvents = new BaseEvent[actionEvents.length][];
			for (int i = 0; i < mActionEvents.length; i++) {
				mActionEvents[i] = Tools.getCtrl().getEvents(actionEvents[i]);
			}
		} else {
			mActionEvents = null;
		}

		// Read after the event and delay data, because initEndParam already draws a delay from
		// them.
		initEndParam(data.getIntArray(idx++));
		super.initEndEvents(data.getShortArray2(idx++));
		super.initOnChangeType(data.getByte(idx++));
	}

	private final void initEndParam(final int[] param) {
		mEndByActionTimes = null;
		if (param != null) {
			// 最后一个是经过若干动作后真达到的结束时间
			mEndByActionTimes = new int[3];
			for (int i = 0; i < param.length; i++) {
				mEndByActionTimes[i] = param[i];
			}
			if (param.length < 2) {
				mEndByActionTimes[1] = mEndByActionTimes[0] + 1;
			}
			refreshNextSpendTime();
		}
	}

	/**
	 * 解释当前时间长
	 */
	private final void explainDisTime() {
		int curIdx = getCurIdx();
		if (mDoEventDisTimeSourceData != null
				&& mDoEventDisTimeSourceData[curIdx] != null) {
			if (mMinAndMaxTime == null || mMinAndMaxTime.length != mDoEventDisTimeSourceData[curIdx].length) {
				// Sized by this step's source list, and reused while later steps have as many.
				mMinAndMaxTime = new int[mDoEventDisTimeSourceData[curIdx].length];
			}
			GlobalController ctrl = Tools.getCtrl();
			for (int i = 0; i < mDoEventDisTimeSourceData[curIdx].length; i++) {
				mMinAndMaxTime[i] = ctrl.getValue(mParent,
						mDoEventDisTimeSourceData[curIdx][i]);
			}
		} else {
			mMinAndMaxTime = null;
		}
	}

	@Override
	public void doStart() {
		super.doStart();
		mWholeTime = 0;
		mCounts = 0;
		// Draws the first delay from step 0 now that the count is cleared.
		refreshNextSpendTime();
	}

	private final int getCurIdx() {
		// Past the last step, the last step's events and delay keep repeating. With no events
		// there is only step 0.
		return mActionEvents == null ? 0 : mCounts >= mActionEvents.length ? mActionEvents.length - 1
				: mCounts;
	}

	/**
	 * 执行当前动作事件，达到次数后做结束事件
	 */
	private final int doAction() {
		int curIdx = getCurIdx();
		int returnType;
		if (mActionEvents != null && mActionEvents[curIdx] != null) {
			for (int i = 0; i < mActionEvents[curIdx].length; i++) {
				returnType = mActionEvents[curIdx][i].doEvent(mParent);
				// A result of 1 or more is passed straight back and the count and tick counter
				// stay as they are, so the same step is tried again on a later multiple of the
				// delay.
				if (returnType >= 1) {
					return returnType;
				}
			}
		}
		mCounts++;
		mWholeTime = 0;
		// Compares with the drawn target in the last slot; with a target of 4, the fourth
		// completed action ends the logic instead of rearming it.
		if (mEndByActionTimes != null
				&& mCounts >= mEndByActionTimes[mEndByActionTimes.length - 1]) {

			returnType = super.doEnd();
		} else {
			refreshNextSpendTime();
			returnType = 0;// 正常时间逻辑使用
		}
		return returnType;
	}

	private final void refreshNextSpendTime() {
		explainDisTime();
		if (mMinAndMaxTime != null) {
			if (mMinAndMaxTime.length > 1) {
				mCurSpendTime = BaseMath.getRandom(mMinAndMaxTime[0],
						mMinAndMaxTime[1]);
			} else {
				mCurSpendTime = mMinAndMaxTime[0];
			}
		} else {
			mCurSpendTime = BaseConstants.NONE;
		}
		// 绝对不能小于等于0，不然会让逻辑出现异常状况
		if (mCurSpendTime < 1) {
			mCurSpendTime = 1;
		}
		// The end target is redrawn on every refresh, so it can change after each action.
		if (mEndByActionTimes != null) {
			mEndByActionTimes[mEndByActionTimes.length
					- 1] = BaseMath.getRandom(mEndByActionTimes[0],
					mEndByActionTimes[1]);
		}
	}

	@Override
	public final int doTypeLogic() {
		int returnType = 0;
		mWholeTime++;

		// The action fires when mWholeTime % delay == 0. For a delay of 3: ticks 1 and 2 give 1 and
		// 2, and tick 3 gives 0 and fires. For a delay of 1 every tick fires.
		if (mCurSpendTime >= 0 && mWholeTime % mCurSpendTime == 0) {
			returnType = doAction();
		}
		return returnType;
	}

	@Override
	public final void onDestroy() {

		// Drops each reference the logic holds before handing on to the base class.
		if (mDoEventDisTimeSourceData != null) {
			mDoEventDisTimeSourceData = null;
		}
		if (mMinAndMaxTime != null) {
			mMinAndMaxTime = null;
		}
		if (mEndByActionTimes != null) {
			mEndByActionTimes = null;
		}
		if (mActionEvents != null) {
			for (int i = 0; i < mActionEvents.length; i++) {
				if (mActionEvents[i] != null) {
					for (int j = 0; j < mActionEvents[i].length; j++) {
						mActionEvents[i][j] = null;
					}
					mActionEvents[i] = null;
				}
			}
			mActionEvents = null;
		}
		super.onDestroy();
	}
}
