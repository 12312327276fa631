/*
 * Moves the parent by a list of per-tick x/y steps, one step per doTypeLogic call, optionally
 * scaled by one of the parent's extends ints. At the end of the list it runs the last-step events,
 * then stops, holds the final step, or starts over. A positive loop count ends the logic after
 * that many passes.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.platform.BaseConstants;
import base.platform.BaseConstants.MoveEndLoop;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

public class LogicNormalMove extends BaseLogic
{
	private short[] mMoveX;
	private short[] mMoveY;
	private short mDisPercentExtendsParamId;
	private short mCurIndex;
	private byte mEndType;
	private short mTotalLoopTimes;
	private short mCurLoopTimes;
	private BaseEvent[] mLastEvents;

	public LogicNormalMove(BaseObj parrent, short pageId, short rowId)
	{
		super(parrent, (short) 41, pageId, rowId);
	}

	public final void initAction()
	{
		AllUseData data = super.getSelfData();
		int idx = 0;
		super.setFindId(data.getInt(idx++));
		super.initLogicOrder(data.getByte(idx++));
		mDisPercentExtendsParamId = data.getShort(idx++);
		short[] xArray = data.getShortArray(idx++);
		short[] yArray = data.getShortArray(idx++);
		// The two lists are padded to the longer length. A missing list moves 0 on that axis and a
		// shorter list repeats its last value, so x {1, 2, 3} with y {5} gives y {5, 5, 5}.
		int length = 0;
		if (xArray != null)
		{
			length = xArray.length;
		}
		if (yArray != null && length < yArray.length)
		{
			length = yArray.length;
		}
		mMoveX = new short[length];
		mMoveY = new short[length];
		for (int i = 0; i < mMoveX.length; i++)
		{
			if (xArray == null)
			{
				mMoveX[i] = 0;
			}
			else if (xArray.length > i)
			{
				mMoveX[i] = xArray[i];
			}
			else
			{
				mMoveX[i] = xArray[xArray.length - 1];
			}
			if (yArray == null)
			{
				mMoveY[i] = 0;
			}
			else if (yArray.length > i)
			{
				mMoveY[i] = yArray[i];
			}
			else
			{
				mMoveY[i] = yArray[yArray.length - 1];
			}
		}
		mEndType = data.getByte(idx++);
		mTotalLoopTimes = data.getShort(idx++);
		super.initEndEvents(data.getShortArray2(idx++));
		mLastEvents = Tools.getCtrl().getEvents(data.getShortArray2(idx++));
		super.initOnChangeType(data.getByte(idx++));
		mCurLoopTimes = 0;
	}

	/**
	 * Resets the step and loop counters so a restarted logic replays from the first step.
	 */
	public final void doStart()
	{
		super.doStart();
		mCurIndex = 0;
		mCurLoopTimes = 0;
	}

	private final int doAction()
	{
		int returnType = 0;
		// -128 means the move distance is not scaled by an extends param
		if (mDisPercentExtendsParamId == BaseConstants.NONE)
		{
			mParent.addX(mMoveX[mCurIndex]);
			mParent.addY(mMoveY[mCurIndex]);
		}
		else
		{
			// Both axes are scaled by the same extends value through BaseMath.getPercentValue.
			mParent.addX(BaseMath.getPercentValue(mMoveX[mCurIndex],
					mParent.getExtendsInt(mDisPercentExtendsParamId)));
			mParent.addY(BaseMath.getPercentValue(mMoveY[mCurIndex],
					mParent.getExtendsInt(mDisPercentExtendsParamId)));
		}
		mCurIndex++;

		if (mCurIndex >= mMoveX.length)
		{
			// Last-step events fire at the end of every pass, before any end events that doEnd
			// runs.
			if (mLastEvents != null)
			{
				Tools.doEvent(mParent, mLastEvents);
			}
			if (mEndType == MoveEndLoop.END_STOP)
			{
				returnType = doEnd();
			}
			else
			{
				if (mEndType == MoveEndLoop.END_AT_LAST_FRAME)
				{
					// keep the last step
					mCurIndex--;
				}
				else if (mEndType == MoveEndLoop.END_LOOP)
				{
					// return to the first step
					mCurIndex = 0;
				}
				// Zero or a negative value means endless repetition. Under END_AT_LAST_FRAME every
				// later tick repeats the final step and counts as one more pass, so three steps
				// with a limit of 3 end on tick 5.
				if (mTotalLoopTimes > 0)
				{
					mCurLoopTimes++;
					if (mCurLoopTimes >= mTotalLoopTimes)
					{
						returnType = doEnd();
					}
				}
			}
		}
		return returnType;
	}

	public final int doTypeLogic()
	{
		return doAction();
	}

	// /Dy/////////////////////////////////////////////////////

	public void onDestroy()
	{
		if (mMoveX != null)
		{
			mMoveX = null;
		}
		if (mMoveY != null)
		{
			mMoveY = null;
		}
		if (mLastEvents != null)
		{
			for (int i = 0; i < mLastEvents.length; i++)
			{
				mLastEvents[i] = null;
			}
			mLastEvents = null;
		}
		super.onDestroy();
	}
}
