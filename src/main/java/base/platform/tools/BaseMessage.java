/*
 * Sends one SMS through the platform's default SmsManager. Any exception, such as a missing
 * permission, is logged with the number instead of thrown.
 */
package base.platform.tools;

import android.telephony.SmsManager;

/**
 * <b>名&#160;称：</b>BaseMessage<br/>
 * <b>描&#160;述：</b>发送短信(需要 SEND_SMS 权限)<br/>
 */
public final class BaseMessage {

	/** 发送一条短信(文本为一条短信的长度); 失败时只记录错误 */
	public static final void sendMsg(String phone, String text) {
		try {
			SmsManager.getDefault().sendTextMessage(phone, null, text, null, null);
		} catch (Exception e) {
			Tools.printError("sendMsg " + phone + ": " + e);
		}
	}
}
