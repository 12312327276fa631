/*
 * Shared base for per-frame logic attached to a parent object. Subclasses implement doTypeLogic,
 * and one of three tick passes, chosen by mLogicOrder 0, 1 or 2, calls it while the logic is live
 * and not delayed. doStart wakes the logic and clears the delay, and doEnd puts it to sleep and
 * runs the end events. A state change can instead interrupt it through a configured list of events
 * or special codes that subclasses handle.
 */
package base.obj.logic;

import base.obj.BaseLiveObj;
import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.platform.BaseConstants;
import base.platform.BaseConstants.LiveType;
import base.platform.tools.Tools;

public abstract class BaseLogic extends BaseLiveObj
{
	protected BaseObj mParent;
	/**
	 * Stays BaseConstants.NONE until a subclass sets it from its data.
	 */
	private int mFindId;
	protected int mReturnValue;
	protected int mDelay;
	private byte mOnChangeType;
	protected BaseEvent[] mEndEvents;
	private byte mLogicOrder;
	private short[][] mInterruptByChangeStateEventsList;

	public BaseLogic(BaseObj parrent, short classId, short pageId, short rowId)
	{
		super(classId, pageId, rowId);
		mParent = parrent;
		mFindId = BaseConstants.NONE;
		mDelay = 0;
		mReturnValue = 0;
	}

	protected final void setFindId(int id)
	{
		mFindId = id;
	}

	public final int getFindId()
	{
		return mFindId;
	}

	// ////////////////////////////////Return part////////////////
	protected final void initReturn(byte source)
	{
		mReturnValue = source;
	}

	// ////////////////////////////////Return part////////////////
	
	
	////////////////////////////////////////delay part/////////////////////////////////
	public final void setDelay(int source)
	{
		mDelay = source;
	}
	
	////////////////////////////////////////delay part/////////////////////////////////

	// ///////////////////////////////////Condition
	// part///////////////////////////////
	protected final void initInterruptByChangeStateEvents(short[][] source)
	{
		mInterruptByChangeStateEventsList = source;
	}

	protected final void initLogicOrder(byte source)
	{
		mLogicOrder = source;
	}

	protected final void initOnChangeType(byte type)
	{// init change type
		mOnChangeType = type;
	}

	public final byte onChangeType()
	{
		return mOnChangeType;
	}

	/**
	 * Change types 0 and 2 report false; every other value reports true.
	 */
	public final boolean canLiveOnChangeState()
	{
		return mOnChangeType != 0 && mOnChangeType != 2;
	}

	protected final void initEndEvents(short[][] source)
	{
		mEndEvents = Tools.getCtrl().getEvents(source);
	}
	
	////////////////////////////////////////life ctrl/////////////////////////////////
	public void doStart()
	{
		mDelay = 0;
		changeLiveType(LiveType.NORMAL);
	}

	/**
	 * Ends at most once per run. A logic already asleep returns 0 without running its end events
	 * again; otherwise the end events' result is returned.
	 */
	protected final int doEnd()
	{
		int returnType;
		if (mLiveType == LiveType.SLEEP)
		{
			returnType = 0;
		}
		else
		{
			changeLiveType(LiveType.SLEEP);
			returnType = doEndEvents();
		}
		return returnType;
	}

	public final boolean doConditionEndByOutSide(byte endType)
	{
		// Returns false only when the two values share bit 0 and no other bit. For example, 1 and
		// 3 give 1 and false, while 3 and 3 give 3 and true.
		return (mOnChangeType & endType) != 1;
	}

	public final void doInterruptByChangeStateEvents()
	{
		changeLiveType(LiveType.SLEEP, false);
		if (mInterruptByChangeStateEventsList != null)
		{
			// A row whose first value is non-negative must also hold a second value.
			for (int i = 0; i < mInterruptByChangeStateEventsList.length; i++)
			{
				// A non-negative first value names an event {page, row}, which is run. Negative codes
				// go to doInterruptSpecial, which subclasses override.
				if (mInterruptByChangeStateEventsList[i][0] >= 0)
				{
					Tools.doEvent(mParent, Tools.getCtrl().getEvents(mParent, mInterruptByChangeStateEventsList[i][0],
							mInterruptByChangeStateEventsList[i][1]));
				}
				else
				{
					doInterruptSpecial(mInterruptByChangeStateEventsList[i]);
				}
			}
		}
	}
	
	protected void doInterruptSpecial(short[] param)
	{
	}

	// ///////////////////////////////////Condition
	// part///////////////////////////////

	private final int doEndEvents()
	{
		int returnValue = 0;
		if (mEndEvents != null)
		{
			returnValue = Tools.doEvent(mParent, mEndEvents);
		}
		return returnValue;
	}

	private final boolean isDelay()
	{
		return mDelay != 0;
	}

	// ////////////////////Method/////////////////////////
	public final int logic()
	{
		int returnType = 0;
		if (isLive() && mLogicOrder == 0 && !isDelay())
		{
			returnType = doTypeLogic();
		}

		return returnType;
	}

	public final int logic2()
	{
		int returnType = 0;
		if (isLive() && mLogicOrder == 1 && !isDelay())
		{
			returnType = doTypeLogic();
		}
		return returnType;
	}

	/**
	 * The delay counts down only in this pass, one per call and only while positive. A negative
	 * delay never counts down and keeps all three passes idle until setDelay or doStart changes
	 * it. Setting a delay of 2 holds off every pass until two logic3 calls have brought it to 0.
	 */
	public final int logic3()
	{
		int returnType = 0;
		if (isLive())
		{
			if (isDelay())
			{
				if (mDelay > 0)
				{
					mDelay--;
				}
			}
			else if (mLogicOrder == 2)
			{
				returnType = doTypeLogic();
			}
		}
		return returnType;
	}

	public abstract int doTypeLogic();

	// /Dy/////////////////////////////////////////////////////

	public void onDestroy()
	{
		if (mEndEvents != null)
		{
			for (int i = 0; i < mEndEvents.length; i++)
			{
				mEndEvents[i] = null;
			}
			mEndEvents = null;
		}
		if (mInterruptByChangeStateEventsList != null)
		{
			mInterruptByChangeStateEventsList = null;
		}
		mParent = null;
		super.onDestroy();
	}

}
