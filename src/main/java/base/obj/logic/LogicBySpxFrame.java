/*
 * Fires indexed action events at set tick counts. Each doTypeLogic call advances an internal tick,
 * and every frame-list entry equal to that tick runs the action event at the same index. An
 * optional end rule ends the logic after a random number of actions, and that target is drawn
 * again on each start.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

public class LogicBySpxFrame extends BaseLogic
{
	private int mWholeTime;
	/**
	 * Tick numbers in ascending order; the scan stops at the first entry above the current tick.
	 */
	private short[] mFrameList;
	private BaseEvent[] mActionEvents;
	/**
	 * Three slots: the lower bound, the upper bound, and the drawn target count in the last slot.
	 */
	private int[] mEndByActionTimes;
	private int mCount;

	public LogicBySpxFrame(BaseObj parrent, short pageId, short rowId)
	{
		super(parrent, (short) 48, pageId, rowId);
	}

	public final void initAction()
	{

		AllUseData data = super.getSelfData();
		int idx = 0;
		super.setFindId(data.getInt(idx++));
		super.initLogicOrder(data.getByte(idx++));
		mFrameList = data.getShortArray(idx++);
		mActionEvents = Tools.getCtrl().getEvents(data.getShortArray2(idx++));
		initEndParam(data.getIntArray(idx++));
		super.initEndEvents(data.getShortArray2(idx++));
		super.initOnChangeType(data.getByte(idx++));
	}

	private final void initEndParam(int[] param)
	{
		mEndByActionTimes = null;
		if (param != null)
		{
			mEndByActionTimes = new int[3];
			for (int i = 0; i < param.length; i++)
			{
				mEndByActionTimes[i] = param[i];
			}
			// A single value becomes a range starting at that value, so {4} gives bounds 4 and 5
			// for BaseMath.getRandom.
			if(param.length < 2)
			{
				mEndByActionTimes[1] = mEndByActionTimes[0] + 1;
			}
			refreshEndActionTimes();
		}
	}

	public void doStart()
	{
		super.doStart();
		mWholeTime = 0;
		mCount = 0;
		refreshEndActionTimes();
	}

	private final void doAction(int index)
	{
		if (mActionEvents != null)
		{
			Tools.doEvent(mParent, mActionEvents[index]);
		}
		mCount++;
		// Compares against the drawn target in the last slot. doEnd puts the logic to sleep, so no
		// further frames run.
		if (mEndByActionTimes != null && mCount >= mEndByActionTimes[mEndByActionTimes.length - 1])
		{
			super.doEnd();
		}
	}

	private final void refreshEndActionTimes()
	{
		if (mEndByActionTimes != null)
		{
			mEndByActionTimes[mEndByActionTimes.length - 1] = BaseMath.getRandom(mEndByActionTimes[0],
					mEndByActionTimes[1]);
		}
	}

	/**
	 * Duplicate entries fire together, so frames {0, 5, 5} run the actions at indices 1 and 2 both
	 * at tick 5. The tick only grows, so each entry fires once per start.
	 */
	public final int doTypeLogic()
	{
		int returnType = 0;
		for (int i = 0; i < mFrameList.length; i++)
		{
			if (mWholeTime >= mFrameList[i])
			{
				if (mWholeTime == mFrameList[i])
				{
					doAction(i);
				}
			}
			else
			{
				break;
			}
		}
		mWholeTime++;
		return returnType;
	}

	// /Dy/////////////////////////////////////////////////////

	public final void onDestroy()
	{
		if (mFrameList != null)
		{
			mFrameList = null;
		}
		if (mActionEvents != null)
		{
			for (int i = 0; i < mActionEvents.length; i++)
			{
				mActionEvents[i] = null;
			}
			mActionEvents = null;
		}
		if (mEndByActionTimes != null)
		{
			mEndByActionTimes = null;
		}
		super.onDestroy();
	}

}
