/*
 * Sends a short message through BaseMessage each time the event runs, using the recipient number
 * and content read as two strings at initialization, and always returns 0.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.BaseMessage;

/// <summary>
/// 发送短信息
/// </summary>
public class EventSendMessage extends BaseEvent {
	private String mPhoneNumber;
	private String mSendContent;

	public EventSendMessage(short pageId, short rowId) {
		super((short) 205, pageId, rowId);
	}

	@Override
	protected final void initAction(AllUseData allUseData) {
		int i = 0;
		mPhoneNumber = allUseData.getString(i++);
		mSendContent = allUseData.getString(i++);
	}

	@Override
	public final int doEvent(BaseObj sourceObj) {
		BaseMessage.sendMsg(mPhoneNumber, mSendContent);
		return 0;
	}
}
