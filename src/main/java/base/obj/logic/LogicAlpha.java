/*
 * Frame-controlled logic that applies its current value as the parent's alpha on each step,
 * reading its settings in a fixed order into the base classes.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;

public class LogicAlpha extends BaseFrameCtrlLogic
{
	public LogicAlpha(BaseObj parrent, short pageId, short rowId)
	{
		super(parrent, (short) 42, pageId, rowId);
	}

	public final void initAction()
	{
		AllUseData data = super.getSelfData();
		int idx = 0;
		super.setFindId(data.getInt(idx++));
		super.initLogicOrder(data.getByte(idx++));
		initValueList(data.getIntArray(idx++));
		super.initSpendTime(data.getIntArray(idx++));
		super.initEndType(data.getByte(idx++));
		super.initMaxLoopTime(data.getShort(idx++));
		super.initEndEvents(data.getShortArray2(idx++));
		super.initInterruptByChangeStateEvents(data.getShortArray2(idx++));
		super.initOnChangeType(data.getByte(idx++));
	}

	/**
	 * isAbs is ignored, so the value is always set as the parent's alpha directly.
	 */
	protected final void doObjAction(boolean isAbs)
	{
		mParent.setAlpha(mCurrentValue);
	}
	
	/**
	 * Only code -1 is handled. A second value of -1 refreshes and ends the logic, while any other
	 * second value is set as alpha and the logic keeps running; other codes are ignored.
	 */
	protected final void doInterruptSpecial(short[] param)
	{
		switch(param[0])
		{
		case -1:// set value
			if(param[1] == -1)
			{
				// reset to the current value and end
				refresh();
				mParent.setAlpha(mCurrentValue);
				doEnd();
			}
			else
			{
				mParent.setAlpha(param[1]);
			}
			break;
		}
	}

}
