/*
 * Gives the game's surface view an input-method connection, adding no behaviour to
 * BaseInputConnection.
 */
package base.platform;

import android.view.inputmethod.BaseInputConnection;

/**
 * <b>名&#160;称：</b>MyInputConnection<br/>
 * <b>描&#160;述：</b>游戏画面的输入法连接<br/>
 */
public class MyInputConnection extends BaseInputConnection {

	public MyInputConnection(BaseSurfaceView view, boolean fullEditor) {
		super(view, fullEditor);
	}
}
