/*
 * Hands messages from the game thread to the activity: -128 and -127 call fixed activity methods,
 * and 126 exits using arg1.
 */
package base.platform;

import android.os.Handler;
import android.os.Message;

/**换线程通信的Handler,把游戏线程发出的消息交给主线程处理*/
public class EGameTWHandle extends Handler
{
	private BaseActivity mActivity;
	
	EGameTWHandle(BaseActivity activity)
	{
		super();
		mActivity = activity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case -128:
				mActivity.moreGame();
				break;
			case -127:
				mActivity.epExitGame(15741);
				break;
			case 126:
				mActivity.epExitGame(msg.arg1);
				break;
		}
	}
}
