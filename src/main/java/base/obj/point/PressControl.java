/*
 * Records touch positions and the last key code into live PressPointShort fields as input arrives;
 * BaseActivity.onKeyDown writes the key. refreshBuf copies the live points into buffer twins, and
 * most getters return those buffers, so readers see one fixed snapshot between refreshes. The
 * expected order is input callbacks, then refreshBuf, then reading the getters, then
 * clearPressUpDownMove to reset the live points. keyDownLogic consumes the pending key code once
 * and resets it to the -128 marker.
 */
package base.obj.point;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import base.obj.events.BaseEvent;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

public class PressControl {
	
	/**
	 * -128 marks that no key is pending.
	 */
	private int mOnKeyDown;//按键
	private PressPointShort mPointUp = new PressPointShort();
	private PressPointShort mPointDown = new PressPointShort();
	public PressPointShort mPointDrag = new PressPointShort();
	private PressPointShort mLastMove = new PressPointShort();
	private PressPointShort mStartDrag = new PressPointShort();
	
	private PressPointShort mBufPointUp = new PressPointShort();
	private PressPointShort mBufPointDown = new PressPointShort();
	private PressPointShort mBufPointDrag = new PressPointShort();
	private PressPointShort mBufLastMove = new PressPointShort();
	private PressPointShort mBufLastMove2 = new PressPointShort();
	private PressPointShort mBufStartDrag = new PressPointShort();
	
	private boolean mHaveUseLastMove = false;
	
	public final void pointUp(short x,short y){
		mPointUp.setXY(x, y);
	}
	
	/**
	 * A press also seeds the last-move and drag-start points at the same spot, so the first move
	 * is measured from where the finger went down.
	 */
	public final void pointDown(short x,short y){		
		mPointDown.setXY(x, y);
		mLastMove.setXY(x, y);
		mStartDrag.setXY(x, y);
	}
	
	/**
	 * The previous drag point becomes the last move when one exists; otherwise the new point is
	 * used, so the first move has a zero step.
	 */
	public final void pointMove(short x,short y){
		if(mPointDrag.havePress()){
			mLastMove.setXY(mPointDrag.getX(), mPointDrag.getY());
		}else{
			mLastMove.setXY(x, y);
		}	
		mPointDrag.setXY(x, y);
	}
	
	public final PressPointShort getPointUp(){
		return mBufPointUp;
	}
	
	/**
	 * Returns the live release point while it is set, so a caller can see a release before the
	 * next refreshBuf copies it.
	 */
	public final PressPointShort getThreadAbsPointUp(){
		if (mPointUp.havePress()) {
			return mPointUp;
		}
		return mBufPointUp;
	}
	
	public final PressPointShort getPointDown(){
		return mBufPointDown;
	}
	public final PressPointShort getPointDrag(){
		return mBufPointDrag;
	}
	
	public final PressPointShort getStartDragPoint(){
		return mBufStartDrag;
	}
	
	public final PressPointShort getLastMove(){
		return mBufLastMove2;
	}
	
	/**
	 * Only the live points are cleared; the buffers keep their values until the next refreshBuf.
	 */
	public final void clearPressUpDownMove(){
		mPointUp.clearXY();
		mPointDown.clearXY();
		mPointDrag.clearXY();
	}
	
	public final void setKeyDownValue(int value){
		mOnKeyDown = value;
	}
	
	public final int getKeyDownValue(){
		return mOnKeyDown;
	}
	
	/**
	 * The cleared live points are pushed into the buffers right away, so the getters also read as
	 * cleared, except getLastMove, which still returns the previous refresh's value.
	 */
	public final void clearAllKey(){
		mPointDown.clearXY();
		mPointUp.clearXY();
		mPointDrag.clearXY();
		mLastMove.clearXY();
		mStartDrag.clearXY();
		mOnKeyDown = -128;
		
		refreshBuf();
	}
	
	/**
	 * mBufLastMove2 is copied from mBufLastMove before that field is refreshed, so getLastMove
	 * always lags one refresh behind the other buffers; swapping these two lines would remove that
	 * lag.
	 */
	public final void refreshBuf(){
		mBufLastMove2.refreshXY(mBufLastMove);
		mBufPointDown.refreshXY(mPointDown);
		mBufPointUp.refreshXY(mPointUp);
		mBufPointDrag.refreshXY(mPointDrag);
		mBufLastMove.refreshXY(mLastMove);
		mBufStartDrag.refreshXY(mStartDrag);
		mHaveUseLastMove = false;
	}
	
	/**
	 * Back runs the events configured for the back window page, then posts a message with what =
	 * -127 to the activity's EGameTWHandle. The volume keys change the volume by plus or minus
	 * VOLUME_ADD. The method returns 0 on every path.
	 */
	public final byte keyDownLogic(){
		if (mOnKeyDown != -128) {
			switch (mOnKeyDown) {
			case KeyEvent.KEYCODE_BACK:
				BaseEvent[] backEvents;
				backEvents = Tools
						.getCtrl().getEvents(
								Tools
								.getCtrl()
								.getApkConfig()
								.getBackWindowPageAndId());

				Tools.doEvent(null,
						backEvents);
				Handler egtHandler = Tools.getActivity()
						.getEgTWHander();
				Message mes = new Message();
				mes.what = -127;
				egtHandler.sendMessage(mes);
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				Tools.getCtrl().getSound()
						.addVolume(BaseConstants.BaseConfig.VOLUME_ADD);
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				Tools.getCtrl().getSound()
						.addVolume(-BaseConstants.BaseConfig.VOLUME_ADD);
				break;
			default:
				break;
			}
			// The code is reset even when the key is not handled, so each key press is acted on at
			// most once.
			mOnKeyDown = -128;
		}

		return 0;
	}
	
	public final void onDestroy(){
		mPointUp = null;
		mPointDown = null;
		mPointDrag = null;
		mStartDrag = null;
		mLastMove = null;
		mOnKeyDown = -128;
		
		mBufPointUp = null;
		mBufPointDown = null;
		mBufPointDrag = null;
		mBufStartDrag = null;
		mBufLastMove = null;
		mBufLastMove2 = null;
	}

}
