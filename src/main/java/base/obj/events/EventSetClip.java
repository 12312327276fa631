/*
 * Event that sets the clip rectangle of the acting object. The four rows of mClipParams are
 * evaluated against the source on every doEvent call, so the clip follows values that change
 * between runs.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.GlobalController;
import base.platform.tools.Tools;

public class EventSetClip extends BaseEvent{

	private int[][] mClipParams;//x,y,w,h

	public EventSetClip(short pagePrmIndex, short eventRowIndex) {
		super((short) 138, pagePrmIndex, eventRowIndex);
	}

	@Override
	protected void initAction(AllUseData src) {
		int i = 0;
		// Must hold at least four rows in x, y, width, height order, because doEvent reads indices
		// 0 to 3.
		mClipParams = src.getIntArray2(i++);
	}

	@Override
	public final int doEvent(BaseObj source) {
		GlobalController ctrl = Tools.getCtrl();
		int x = ctrl.getValue(source, mClipParams[0]);
		int y = ctrl.getValue(source, mClipParams[1]);
		int w = ctrl.getValue(source, mClipParams[2]);
		int h = ctrl.getValue(source, mClipParams[3]);
		source.setClip(x, y, w, h);
		return mReturnValue;
	}

}
