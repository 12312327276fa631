/*
 * Hosts the game on one full-screen BaseSurfaceView. onCreate sets up EgamePay and two handlers,
 * rebinds Tools to this activity, and then installs the surface view. Resume and pause are
 * forwarded to the surface view and to EgameAgent. onDestroy exits the view and then kills the
 * process. Key presses are not handled here: they are stored in the view's PressControl, which
 * acts on them in keyDownLogic. initWindowWH records the window geometry and triggers the
 * screen-scale setup.
 */
package base.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import base.obj.BaseObj;
import base.platform.tools.Tools;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

/**
 * 游戏 activity
 */
@SuppressLint("NewApi")
public class BaseActivity extends Activity {
	/**
	 * Both handlers are created in initEgamePay and exposed only as plain Handler.
	 */
	private LoveGamePayHandler mLGPayHandler;
	private EGameTWHandle megTwHandler;
	private BaseSurfaceView mSurfaceView;

	private short mWindowX;
	private short mWindowY;
	private short mWindowWidth;
	private short mWindowHeight;

	private boolean mIsHomeActive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handlers must exist before the surface view starts, because PressControl posts the
		// back-key message to getEgTWHander.
		initEgamePay();

		Tools.getInstance(this).initAgain(this);

		setFullScreen();
		super.onCreate(savedInstanceState);

		mSurfaceView = new BaseSurfaceView(this);
		mSurfaceView.init();

		setContentView(mSurfaceView);
		mSurfaceView.setKeepScreenOn(true);
	}

	private void initEgamePay() {
		EgamePay.init(this);
		mLGPayHandler = new LoveGamePayHandler(this);
		megTwHandler = new EGameTWHandle(this);
	}

	public Handler getLoveGamePayHandler() {
		return mLGPayHandler;
	}

	public Handler getEgTWHander() {
		return megTwHandler;
	}

	void moreGame() {
		CheckTool.more(Tools.getActivity());
	}

	/**
	 * On confirm the surface view exits. On cancel the object with findId is put back to ABS_SLEEP
	 * and queued in the sleep buffer, and nothing happens if that object is not found.
	 */
	void epExitGame(final int findId) {
		CheckTool.exit(this, new ExitCallBack() {

			@Override
			public void exit() {
				Tools.getActivity().getSurfaceView()
						.doExit();
			}

			@Override
			public void cancel() {
				BaseObj pObj = Tools.getSurfaceView()
						.getObjByFindId(findId);
				if (pObj != null) {
					pObj.changeLiveType(BaseConstants.LiveType.ABS_SLEEP);
					Tools.getCtrl().addToSleepBufferObj(pObj);
				}
			}
		});
	}

	private final void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Always returns true.
	 */
	public final boolean isCurrentActivity() {
		return true;
	}

	public final BaseSurfaceView getSurfaceView() {
		return mSurfaceView;
	}

	@Override
	protected final void onStart() {
		super.onStart();
	}

	@Override
	protected final void onResume() {
		if (mSurfaceView != null) {
			mSurfaceView.onResumed();
		}
		super.onResume();
		EgameAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		if (mSurfaceView != null) {
			mSurfaceView.onPaused();
		}
		super.onPause();
		EgameAgent.onPause(this);

	}

	@Override
	protected final void onDestroy() {
		// The surface view's doExit runs before the process is killed, so its cleanup happens
		// while the process is still alive.
		if (mSurfaceView != null) {
			mSurfaceView.doExit();
			mSurfaceView = null;
		}
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(getPackageName());
	}

	/**
	 * The fields are assigned first because Tools.initScreenScale reads the width and height just
	 * stored, and initTotalExcel runs after that.
	 */
	public final void initWindowWH(short x, short y, short width, short height) {
		mWindowX = x;
		mWindowY = y;
		mWindowWidth = width;
		mWindowHeight = height;

		Tools.initScreenScale(mWindowWidth, mWindowHeight);

		Tools.initTotalExcel();

	}

	public final short getWindowX() {
		return mWindowX;
	}

	public final short getWindowY() {
		return mWindowY;
	}

	public final short getWindowWidth() {
		return mWindowWidth;
	}

	public final short getWindowHeight() {
		return mWindowHeight;
	}

	public final void setHomeKey(boolean isHomeActive) {
		mIsHomeActive = isHomeActive;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key code, including back and volume, is only recorded and reported as consumed, so
		// the system's default action for that key does not run here. A newer key overwrites one
		// that keyDownLogic has not yet handled.
		mSurfaceView.getPressCtrl().setKeyDownValue(keyCode);
		return true;
	}

}
