/*
 * Event that runs one platform-level action chosen by mType. The actions are: reloading the SD
 * card controller or running its first event, opening a web page, posting exit-cancel or pay
 * messages to activity handlers, exiting, setting the target window, or clearing table data.
 * mParam carries each action's arguments, mostly in slot 0.
 */
package base.obj.events;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants.ReturnType;
import base.platform.LoveGamePayMsg;
import base.platform.tools.Tools;

public class EventSystem extends BaseEvent {

	public static final byte TYPE_APPEND_MEMORY_WATCH = 120;

	public static final byte TYPE_RELOAD_SD_CTRL = 100;
	public static final byte TYPE_RELOAD_SD_CTRL_FIRST_EVENT = 101;

	public static final byte TYPE_EXIT_CANCEL = 126;
	public static final byte TYPE_EXIT = 127;

	public static final byte TYPE_SET_TARGET_WINDOW = 0;

	public static final byte TYPE_PAY = 64;

	public static final byte TYPE_WEB = 8;

	public static final byte TYPE_CLEAR_EXCEL_BY_SAVE_TYPE = 5;

	private byte mType;
	private short mParam[];

	public EventSystem(short pagePrmIndex, short eventRowIndex) {
		super((short) 201, pagePrmIndex, eventRowIndex);
	}

	@Override
	protected final void initAction(AllUseData src) {
		int i = 0;
		mType = src.getByte(i++);
		mParam = src.getShortArray(i++);
	}

	@Override
	public final int doEvent(BaseObj source) {
		switch (mType) {
		case TYPE_RELOAD_SD_CTRL:
			Tools.getCtrl().initSDCardCtrl();
			break;
		case TYPE_RELOAD_SD_CTRL_FIRST_EVENT:
			Tools.getCtrl().doSDCtrlFirstEvent(source);
			break;
		case TYPE_WEB:
			// mParam[0] indexes the controller's strings. The resulting text is opened with an
			// ACTION_VIEW intent, and then a message with code -128 is posted to the activity's
			// handler.
			String url = Tools.getCtrl().getTotalString(mParam[0]);
			Uri u = Uri.parse(url);

			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(u);
			Tools.getActivity().startActivity(it);
			Handler hand = Tools.getActivity().getEgTWHander();
			Message msg = new Message();
			msg.what = -128;
			hand.sendMessage(msg);
			break;
		case TYPE_EXIT_CANCEL:
			Handler handler = Tools.getActivity().getEgTWHander();
			Message message = new Message();
			message.what = 126;
			// Sends mParam[0] as arg1 of a message with code 126, the same value as
			// TYPE_EXIT_CANCEL.
			message.arg1 = mParam[0];
			handler.sendMessage(message);
			break;
		case TYPE_EXIT:
			Tools.getActivity().getSurfaceView().doExit();
			// This is the only branch that returns something other than 0: it returns RETURN_EXIT
			// after asking the surface view to exit.
			return ReturnType.RETURN_EXIT;
		case TYPE_PAY:
			// Only sub-type 0 is handled. It posts message 0 to the pay handler, carrying the
			// source and the whole parameter array.
			switch (mParam[0]) {
			case 0:
				Handler payHander = Tools.getActivity().getLoveGamePayHandler();
				LoveGamePayMsg payMsg = new LoveGamePayMsg();
				payMsg.mSource = source;
				payMsg.mParams = mParam;
				Message msg1 = payHander.obtainMessage(0, payMsg);
				payHander.sendMessage(msg1);
				break;
			}
			break;
		case TYPE_SET_TARGET_WINDOW:
			Tools.getSurfaceView().setTargetWindow(mParam);
			break;
		case TYPE_CLEAR_EXCEL_BY_SAVE_TYPE:
			// A value of 0 clears with false and 1 clears with true; other values do nothing.
			if (mParam[0] == 0) {
				Tools.getCtrl().clearExcelData(false);
			} else if (mParam[0] == 1) {
				Tools.getCtrl().clearExcelData(true);
			}
			break;
		}
		// Every other type, including unmatched ones, returns 0.
		return 0;
	}
}
