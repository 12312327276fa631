/*
 * Event that sets either the acting object's target or its collide object. mTypeAndId[0] chooses
 * where the object comes from: a send-parameter slot, a find-by-id search or the source itself.
 * mTargetType chooses which reference receives it.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants.SendParams;
import base.platform.tools.Tools;

public class EventSetTarget extends BaseEvent {

	private byte mTargetType;
	private int mTypeAndId[];

	private static final byte FROM_OUT_PARAM = 0;
	private static final byte FROM_FIND_ID = 1;
	private static final byte FROM_SELF = 2;

	public EventSetTarget(short pagePrmIndex, short eventRowIndex) {
		super((short) 133, pagePrmIndex, eventRowIndex);
	}

	@Override
	protected void initAction(AllUseData src) {
		int i = 0;
		mTypeAndId = src.getIntArray(i++);
		mTargetType = src.getByte(i++);
		super.initReturn(src.getByte(i++));
	}

	@Override
	public final int doEvent(BaseObj source) {
		BaseObj obj = null;
		// When there is no type-and-id list, or the source type is unknown, obj stays null and the
		// chosen reference is set to null.
		if (mTypeAndId != null) {
			switch (mTypeAndId[0]) {
			case FROM_OUT_PARAM:
				obj = Tools.getCtrl().getSendParams().getObjParam(mTypeAndId[1]);
				break;
			case FROM_FIND_ID:
				obj = Tools.getSurfaceView().getObjByFindId(source, 1, mTypeAndId);
				break;
			case FROM_SELF:
				obj = source;
				break;
			}
		}

		// Target types other than TARGET_OBJ and COLLIDE_OBJ leave the source unchanged.
		if (mTargetType == SendParams.TARGET_OBJ) {
			source.setTarget(obj);
		} else if (mTargetType == SendParams.COLLIDE_OBJ) {
			source.setCollideObj(obj);
		}
		return mReturnValue;
	}

}
