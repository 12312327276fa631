/*
 * Runs a configured event list on a background thread held in a static pool of THREAD_NUM slots,
 * which every instance shares. The slot is picked by the configured thread id. doEvent starts a
 * thread in that slot, interrupting and replacing one already marked running. run clears the slot
 * when its events end, and both sides lock on the static thread array.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

public class EventNewThreadEvent extends BaseEvent implements Runnable{
	/**
	 * Created by the first constructor call and shared by all instances; mThreadId must be below
	 * its length.
	 */
	private static Thread []mThreads;
	private BaseEvent []mEvents;
	private BaseObj mEventOwner;
	private byte mThreadId;
	private static boolean [] mIsThreadRun;
	public EventNewThreadEvent(short group, short param){
		super((short)230, group, param);
		if(mThreads == null){
			mThreads = new Thread[BaseConstants.BaseConfig.THREAD_NUM];
			mIsThreadRun = new boolean[mThreads.length];
			for(int i = 0; i < mThreads.length; i ++){
				mThreads[i] = null;
				mIsThreadRun[i] = false;
			}
		}
	}
	
	protected void initAction(AllUseData auStringData){
		int index = 0;
		mThreadId = auStringData.getByte(index ++);
		mEvents = Tools.getCtrl().getEvents(auStringData.getShortArray2(index ++));
	}
	
	public final int doEvent(BaseObj owner){
		if(mEvents != null){
			synchronized(mThreads){
			if(mThreads[mThreadId] == null){
				mThreads[mThreadId] = new Thread(this);
			}
			// This is per instance and is overwritten on each call, so run uses the owner from the
			// most recent doEvent.
			mEventOwner = owner;
			if(mIsThreadRun[mThreadId] == false){
				//说明此线程已经空闲,则直接启用
				mIsThreadRun[mThreadId] = true;
				mThreads[mThreadId].start();
			} else {
				//说明此时线程已经在执行某个功能，因此需要重新创建一个线程
				mIsThreadRun[mThreadId] = true;
				mThreads[mThreadId].interrupt();
				mThreads[mThreadId] = null;
				mThreads[mThreadId] = new Thread(this);
				mThreads[mThreadId].start();
			}
			}
		}
		return mReturnValue;
	}
	
	public void run(){
		Tools.doEvent(mEventOwner, mEvents);
		// The slot is freed and nulled, so the next call creates a new Thread, unless a newer
		// thread has taken it meanwhile.
		synchronized(mThreads){
			if(mThreads[mThreadId] == Thread.currentThread()){
				mIsThreadRun[mThreadId] = false;
				mThreads[mThreadId].interrupt();
				mThreads[mThreadId] = null;
			}
		}
	}
}
