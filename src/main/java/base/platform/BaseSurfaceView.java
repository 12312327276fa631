/*
 * Runs the game loop on its own thread behind a SurfaceView. init starts the thread, which only
 * sleeps until surfaceCreated builds the offscreen buffer and the entrance window. After that,
 * each frame reads touch input that the UI thread's onTouchEvent has buffered and routes it to the
 * root window or the input focus. It then runs the root window's logic passes, draws the buffer
 * centred on the screen, runs deferred events and switches to any requested window. A volatile
 * state byte, changed by surface callbacks and activity lifecycle calls, drives pause and resume
 * events, lock-screen waiting, error display and exit.
 */
package base.platform;

import android.app.Activity;
import android.app.KeyguardManager;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.obj.point.PressControl;
import base.obj.point.PressPointShort;
import base.platform.draw.BufferImage;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseSystem;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback , Runnable
{
	private final String MAIN_THREAD_RUN_ERROR = "主线程运行时,发生未捕获到的错误:";
	/**
	 * Lines shown by drawError; setError keeps only the first list it receives.
	 */
	private ArrayList<String> mError;
	
	/**
	 * run() only sleeps for values below STATE_NORMAL, and changeState never leaves STATE_ERROR
	 * once it is set.
	 */
	private final byte STATE_ERROR = -127;
	private final byte STATE_FIRST_ENTER = -1;
	private final byte STATE_COME_BACK = 2;
	private final byte STATE_PAUSE = 3;
	private final byte STATE_EXIT = 6;
	
	private final byte STATE_NORMAL = 51;

	private Thread mThread;
	private PressControl mPressCtrl;
	private MyGraphics mGraphics;
	private BaseActivity mActivity;
	private BufferImage mBufferImg;
	/**
	 * Volatile because UI-thread callbacks write it while the game thread reads it each frame.
	 */
	private volatile byte mState;
	/**
	 * Milliseconds wanted per frame, milliseconds the last frame took, running frame counter, and
	 * draw only every mDrawDisTime-th frame.
	 */
	private int mFrameTime, mSpendTime, mWholeTime, mDrawDisTime;

	private ArrayList<BaseObj> mFindObjList;
	
	/**
	 * Deferred events and their owner, run once after the frame is drawn and then cleared.
	 */
	private BaseEvent[] mEventsLater;
	private BaseObj mLaterOwner;
	private BaseObj mInputFocus;//当有输入界面时,输入事件指针由这个类进行处理
	/**屏幕宽度高度超出的像素*/
	private short mEffectScreenDisX, mEffectScreenDisY;
	
	private BaseObj mRootWindow;
	
	/**
	 * A pending window switch, plus one request queued behind it.
	 */
	private short[] mTargetWindow;
	private short[] mBackTargetWindow;

	private long mFrameStartTime;
	
	private SurfaceHolder mSurfaceHolder;
	
	public BaseSurfaceView(BaseActivity context)
	{
		super(context);
		mActivity = context;
		setWillNotCacheDrawing(true);
		mGraphics = new MyGraphics();
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		mPressCtrl = new PressControl();

		// Created in surfaceCreated, once the effective screen size is known.
		mBufferImg = null;
	}

	public final void init()
	{
		mTargetWindow = null;
		mSpendTime = 0;
		mWholeTime = 0;
		mDrawDisTime = 1;
		// -128: 等待surface创建的初始状态
		changeState((byte) -128);

		mPressCtrl.clearAllKey();

		// The new thread finds state -128, below STATE_NORMAL, so it only sleeps until
		// surfaceCreated moves the state on.
		mThread = new Thread(this);
		mThread.start();
	}

	/**
	 * A first request fills mTargetWindow. While one is still pending, later requests go to the
	 * back slot and each replaces the one before; run() promotes the back slot after switching.
	 */
	public final void setTargetWindow(short[] target)
	{
		if (mTargetWindow == null)
		{
			mTargetWindow = target;
		} else
		{
			mBackTargetWindow = target;
		}
	}

	public final PressControl getPressCtrl()
	{
		return mPressCtrl;
	}

	public final void addToFindObjIdList(BaseObj o)
	{
		// Null is ignored, the list is created lazily and duplicates are not added twice.
		if (o != null)
		{
			if (mFindObjList == null)
			{
				mFindObjList = new ArrayList<BaseObj>();
			}
			if (!mFindObjList.contains(o))
			{
				mFindObjList.add(o);
			}
		}
	}

	/**
	 * Linear search returning the first match; -128 never matches and yields null.
	 */
	public final BaseObj getObjByFindId(int id)
	{
		if (id != -128 && mFindObjList != null)
		{
			for (int i = 0; i < mFindObjList.size(); i++)
			{
				BaseObj o = mFindObjList.get(i);
				if (o.getFindId() == id)
				{
					return o;
				}
			}
		}

		return null;
	}

	public final BaseObj getObjByFindId(BaseObj owner, int id, short[] source)
	{
		// The id is first resolved through the controller against owner and source, then looked
		// up.
		id = Tools.getCtrl().getValue(owner, id, source);
		return getObjByFindId(id);
	}

	public final BaseObj getObjByFindId(BaseObj owner, int id, int[] source)
	{
		id = Tools.getCtrl().getValue(owner, id, source);
		return getObjByFindId(id);
	}

	public final void removeFromFindObj(BaseObj o)
	{
		if (mFindObjList != null)
		{
			mFindObjList.remove(o);
		}
	}

	public final void removeAllFindObjList()
	{
		if (mFindObjList != null)
		{
			mFindObjList.clear();
		}
	}

	public final void setFrameTime(int frameTime)
	{
		mFrameTime = frameTime;
	}

	public final MyGraphics getGraphics()
	{
		return mGraphics;
	}

	public final long getFrameStartTime()
	{
		return mFrameStartTime;
	}

	public final void setFrameStartTime(long frameStartTime)
	{
		mFrameStartTime = frameStartTime;
	}

	private final void changeState(byte state)
	{
		// Entering the state it is already in runs no pause or resume events again.
		if (mState != STATE_ERROR && mState != state)
		{
			mState = state;
			switch (mState)
			{
				case STATE_PAUSE:
					doPausedOrResumedEvents(Tools.getCtrl().getApkConfig().getCallingPageAndId());
					break;
				case STATE_NORMAL:
					doPausedOrResumedEvents(Tools.getCtrl().getApkConfig().getCallBackPageAndId());
					break;
			}
		}
	}

	public final void surfaceCreated(SurfaceHolder holder)
	{	
		BaseSystem.getCurrentTime();
		// Only the first creation sets up sizes, fonts, buffer, offsets and the entrance root
		// window; a later recreation skips straight to normal.
		if (mState == -128)
		{
			changeState(STATE_FIRST_ENTER);
			int [] location = new int [2];
			this.getLocationOnScreen(location);
		    int x = location[0];
		    int y = location[1];
	
			mActivity.initWindowWH((short)x, (short)y, (short) getWidth(), (short) getHeight());
			
			mGraphics.initFonts();			
			mBufferImg = new BufferImage(Tools.getEffectScreenW(), Tools.getEffectScreenH());
			// The effective area is centred: a screen 800 wide with an effective width of 720
			// gives an offset of 40 on each side.
			mEffectScreenDisX = (short) ((Tools.getScreenW() - Tools.getEffectScreenW()) / 2);
			mEffectScreenDisY = (short) ((Tools.getScreenH() - Tools.getEffectScreenH()) / 2);
		
			short[] firstViewPageAndId = Tools.getCtrl().getApkConfig().getEntranceView();

			mInputFocus = null;
			mRootWindow = Tools.getCtrl().getObj(null, firstViewPageAndId);
			mRootWindow.refreshFirstLiveType(false);
		}
		
		
		// Any non-error state other than normal ends up normal here, which fires the resume events
		// once.
		changeState(STATE_NORMAL);	
	}
	
	public final void unlockChanged()
	{
		// The come-back state waits for either an unlock or a surface change before resuming.
		if (mState == STATE_COME_BACK)
		{
			changeState(STATE_NORMAL);
		}
	}

	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		if (mState == STATE_COME_BACK)
		{
			changeState(STATE_NORMAL);
		}	
	}
	
	private final void doPausedOrResumedEvents(short[][] calls)
	{
		BaseEvent[] events = Tools.getCtrl().getEvents(calls);		
		Tools.doEvent(null, events);
	}
	
	
	public final void onPaused()
	{
		// Only a running loop is paused, so repeated pause calls fire the pause events just once.
		if (mState == STATE_NORMAL)
		{
			changeState(STATE_PAUSE);
		}
	}
	
	public final void onResumed()
	{
		if (mState == STATE_PAUSE)
		{
			KeyguardManager keyguard = (KeyguardManager) Tools.getActivity().getSystemService(Activity.KEYGUARD_SERVICE);
			// With the lock screen up, the state goes to STATE_COME_BACK (below 51), so the loop
			// keeps sleeping and resume events wait for unlock or a surface change.
			if (keyguard.inKeyguardRestrictedInputMode())
			{
				changeState(STATE_COME_BACK);
			}	
			else
			{
				changeState(STATE_NORMAL);
			}	
		}
	}

	public final void surfaceDestroyed(SurfaceHolder holder)
	{
		// Pausing stops the loop from drawing to the surface that is going away.
		if (mState != STATE_EXIT)//这一步用户并没有尝试着退出，那么则列入堵塞状态
		{
			changeState(STATE_PAUSE);
		}
		else
		{
			// Resources are released here only when an exit was requested, unless the game
			// thread's onDestroy has released them first.
			if (mGraphics != null)
				mGraphics.onDestroy();
			if (mBufferImg != null)
				mBufferImg.onDestroy();
			Tools.onDestroy();
		}			
	}

	public final int getFrameTime()
	{
		return mFrameTime;
	}

	public final int getSpendTime()
	{
		return mSpendTime;
	}

	public final void setDrawDisTime(int time)
	{
		mDrawDisTime = time;
	}

	public final BaseObj getRootWindow()
	{
		return mRootWindow;
	}

	private final void clearRootWindow()
	{
		mInputFocus = null;
		if (mRootWindow != null)
		{
			// Sleep buffers and the find list are emptied before the root is destroyed, and side
			// objects afterwards, before the root is dropped.
			Tools.getCtrl().removeAllSleepBufferObj();
			removeAllFindObjList();
			mRootWindow.onDestroy();
			Tools.getCtrl().removeAllSideObjs();
			if (mRootWindow.getPageId() == 23 && mRootWindow.getRowId() == 0)
			{
				Tools.getCtrl().GetApkCtrl().PrintAllImage();
			}
			mRootWindow = null;
		}
	}
	
	public final boolean onTouchEvent(MotionEvent ev)
	{
		// Touches before the first surface creation are consumed and ignored.
		if (mState == -128)
		{
			return true;
		}
		
		boolean returnValue = true;
		//取得按下动作的类型 
		int action = ev.getAction(); 
		// Coordinates are shifted into buffer space: a raw x of 100 with an offset of 40 becomes
		// 60.
		short x = (short)(ev.getX() - mEffectScreenDisX);
		short y = (short)(ev.getY() - mEffectScreenDisY);
		// ACTION_MASK strips the pointer index bits; any action other than down, up or move goes
		// to the superclass.
		switch (action & MotionEvent.ACTION_MASK )
		{ 
			case MotionEvent.ACTION_DOWN:
				mPressCtrl.pointDown(x, y);
				break;
			case MotionEvent.ACTION_UP:
                mPressCtrl.pointUp(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            	mPressCtrl.pointMove(x, y);
    			break;
			default:
				returnValue = super.onTouchEvent(ev);
				break;
		}
		return returnValue;
	}

	public final void doExit()
	{	    
		if (mState != STATE_EXIT)
		{
			// The message carries what = -127, which the handler turns into an exit call on the UI
			// thread; STATE_EXIT then ends the run loop.
			Handler myHandler = Tools.getActivity().getEgTWHander();
			Message msg = new Message();
			msg.what = STATE_ERROR;
			myHandler.sendMessage(msg);
			changeState(STATE_EXIT);			
		}
	}

	private final int logic()
	{
		return mRootWindow.logic();
	}
	
	private final int logic2()
	{
		return mRootWindow.logic2();
	}
	
	private final int logic3()
	{
		return mRootWindow.logic3();
	}
	
	boolean isLockedCanvas = false;
	public final boolean draw()
	{
		// With mDrawDisTime 3, frames where the counter is 2, 5, 8 and so on draw; with 1, every
		// frame draws.
		if (mWholeTime % mDrawDisTime == mDrawDisTime - 1 )
		{			
			Canvas canvas = mSurfaceHolder.lockCanvas();
			mGraphics.setCanvas(canvas);
			// Records that the canvas is locked so drawError does not lock it a second time.
			isLockedCanvas = true;
            if ( canvas != null )
            {
            	MyGraphics g = mBufferImg.getBufferGraphics();
            	switch (mState)
				{
					case STATE_NORMAL:
					{
						if (mRootWindow != null)
						{
							// The buffer is cleared to black, the root draws at the buffer origin,
							// and the buffer is then copied to the screen at the centring offsets.
							g.fillScreen(BaseConstants.Color.BLACK);	
							mRootWindow.draw(g, 0, 0);
						}
						break;
					}
					case STATE_FIRST_ENTER:
					{
						break;
					}
					case STATE_EXIT:
					{
						break;
					}
				}								
				Tools.drawTest(g);
				mGraphics.drawAbsImage(mBufferImg.getBufferImage(), mEffectScreenDisX, mEffectScreenDisY);
			}
            
			// The canvas is only posted when lockCanvas actually returned one.
			if (mGraphics != null && mGraphics.getCanvas() != null )
			{
				mSurfaceHolder.unlockCanvasAndPost(mGraphics.getCanvas());
				isLockedCanvas = false;
			}
		}		

		return false;
	}
	
	public final void setError(ArrayList<String> error)
	{
		if (mError == null)
		{
			mError = error;
			// Entering STATE_ERROR makes run() draw the error and return.
			changeState(STATE_ERROR);
		}
	}

	/**
	 * 
	 * @return 是否有继续渲染的必要
	 */
	public final boolean drawError()
	{
		// Joins the lines with newlines, wraps the text to the effective width and draws it into
		// the buffer when there is one, otherwise straight onto the canvas.
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < mError.size();i++)
		{
			strBuf.append(mError.get(i) + BaseConstants.BaseConfig.NEW_LINE_STR);
		}
		String error = strBuf.toString();
		BaseSystem.getCurrentTime();
		if(!isLockedCanvas)
		{
			mGraphics.setCanvas(mSurfaceHolder.lockCanvas());
			isLockedCanvas = true;
		}
		BaseSystem.getCurrentTime();
	
        if(  mGraphics.getCanvas() != null   )
        {
        	MyGraphics g = mGraphics;
        	if (mBufferImg != null)
        	{
        		g = mBufferImg.getBufferGraphics();
        	}
        	g.initErrorTxtSize();
        	String[] str = Tools.splitString(error, Tools.getEffectScreenW());
            int x = 0;
            int y = 0;
            
        	g.fillScreen(BaseConstants.Color.BLACK);

        	
        	g.drawStrArray((byte)0, (byte)0, 255, -1, str, x, y, g.getStringHeight(), -128);
        	if (mBufferImg != null)
        	{
        		mGraphics.drawImage(mBufferImg);
        	}
		}
		if (mGraphics != null && mGraphics.getCanvas() != null )
		{
			mSurfaceHolder.unlockCanvasAndPost(mGraphics.getCanvas());
		}

		return false;
	}	

	public final void doSleep(long  startTime)
	{
		// With a frame time of 33 and 20 spent, it sleeps 13; if the time spent reaches the frame
		// time, it does not sleep.
		mSpendTime = (int) (BaseSystem.getCurrentTime() - startTime);
		long sleep = mFrameTime - mSpendTime;
		if ( sleep > 0 )
		{
			try
			{
				Thread.sleep(sleep);
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}	
	}
	
	public final void setInputSurface(BaseObj o)
	{
		mInputFocus = o;
	}	
	
	private final int pointerLogic(byte type, PressPointShort point)
	{
		// A down press always goes to the root window, while move and up go only to the input
		// focus, which is released on up.
		if (point.havePress())
		{
			if (type == MotionEvent.ACTION_DOWN)
			{
				mRootWindow.pointerPress(type);
			}
			else if (mInputFocus != null)
			{
				mInputFocus.pointerPress(type);	
				if (type == MotionEvent.ACTION_UP)
				{
					mInputFocus = null;
				}
			}
		}
		return 0;
	}

	public final void setLater(BaseObj owner,BaseEvent[] laterEvents)
	{
		// Replaces any events still pending from an earlier call.
		mLaterOwner = owner;
		mEventsLater = laterEvents;
	}
	
	private final void doLaterEvents()
	{
		if (mEventsLater != null)
		{		
			Tools.doEvent(mLaterOwner, mEventsLater);
			mLaterOwner = null;
			mEventsLater = null;
		}
	}	
	
	public final void run()
	{
		// Any state below STATE_NORMAL (51) only sleeps, so new waiting states must stay below 51.
		// An error state draws the error text once and returns without calling onDestroy.
		while (mState != STATE_EXIT)
		{
			mFrameStartTime = BaseSystem.getCurrentTime();
			long start = BaseSystem.getCurrentTime();
			
			if ( mState == STATE_ERROR )
			{
				drawError();
				return;
			}	
			else if (mState < STATE_NORMAL)
			{
				doSleep(start);
				continue;
			}
			
			// A negative frame time skips the frame's work.
			if (mFrameTime < 0) continue;
			mWholeTime++;
			// Keeps the counter from overflowing by restarting it at zero.
			if ( mWholeTime >= Integer.MAX_VALUE  )
            {
            	mWholeTime = 0;
            }

			mPressCtrl.refreshBuf();
			mPressCtrl.clearPressUpDownMove();
			
			pointerLogic((byte) MotionEvent.ACTION_DOWN, mPressCtrl.getPointDown());
			pointerLogic((byte) MotionEvent.ACTION_MOVE, mPressCtrl.getPointDrag());
			pointerLogic((byte) MotionEvent.ACTION_UP, mPressCtrl.getPointUp());	
			mPressCtrl.keyDownLogic();
			
			// A result of RETURN_ALL or more abandons the rest of the frame, including drawing and
			// the sleep, and starts the next frame at once.
			if (logic() >= BaseConstants.ReturnType.RETURN_ALL)
			{
				continue;
			}
			
			if (logic2() >= BaseConstants.ReturnType.RETURN_ALL)
			{
				continue;
			}
			
			draw();
			logic3();
			doLaterEvents();
			// The window switch happens only after drawing and deferred events, so the old root
			// finishes its frame first.
			if (mTargetWindow != null)
			{
				clearRootWindow();
				Runtime.getRuntime().gc();
				mRootWindow = Tools.getCtrl().getObj(null, mTargetWindow);
				mRootWindow.refreshFirstLiveType(false);
				mTargetWindow = null;
				if (mBackTargetWindow != null)
				{
					mTargetWindow = mBackTargetWindow;
				}
				mBackTargetWindow = null;
			}			
			// Sleeping is measured from the frame start, so the whole frame lasts about
			// mFrameTime.
			doSleep(mFrameStartTime);
		}

		// Reached only after exit, on the game thread; it releases everything and finishes the
		// activity.
		onDestroy();
	}
	
	private final void clearWindow()
	{
		if (mRootWindow != null)
		{
			mInputFocus = null;
			mRootWindow.onDestroy();
			mRootWindow = null;
		}
	}	

	private final void onDestroy()
	{
		// Releases the window, input, graphics and buffer, then destroys and finishes the
		// activity, nulling each reference.
		clearWindow();
		if (mThread  != null)
			mThread = null;

		if (mPressCtrl != null)
		{
			mPressCtrl.onDestroy();
			mPressCtrl = null;
		}
		
		if (mSurfaceHolder != null)
		{
			mSurfaceHolder = null;
		}

		if (mGraphics != null)
		{
			mGraphics.onDestroy();
			mGraphics = null;
		}
		
		if (mBufferImg != null)
		{
			mBufferImg.onDestroy();
			mBufferImg = null;
		}
		
		if (mActivity != null)
		{
			mActivity.onDestroy();
			mActivity.finish();
			mActivity = null;
		}
	}

	InputMethodManager input=null;
	public final void doShowInput()
	{
		input.showSoftInput(this, 0);
	}	
	
	static MyInputConnection mInputConnection = null;
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		// The static connection is built once and kept, but the superclass's connection is what
		// gets returned.
		if (mInputConnection == null)
		{
			mInputConnection = new MyInputConnection(this, false);
		}
		return super.onCreateInputConnection(outAttrs);
	}
}
