/*
 * Event that writes computed values into base parameters of the acting object. initAction reads
 * three parallel tables and a return byte, and doEvent walks them in step, so entry i of each
 * table describes one assignment.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.Tools;

public class EventSetBaseParam extends BaseEvent {
	
	private int mParam[][];
	private short mBaseParamIdList[][];
	private byte mSetType[];

	public EventSetBaseParam(short pagePrmIndex,short eventRowIndex) {
		super((short) 128, pagePrmIndex, eventRowIndex);
	}

	@Override
	protected final void initAction(AllUseData src) {
		int i = 0;
		mBaseParamIdList = src.getShortArray2(i++);
		mSetType = src.getByteArray(i++);
		mParam = src.getIntArray2(i++);
		super.initReturn(src.getByte(i++));
	}

	@Override
	public final int doEvent(BaseObj source) {
		// Each row's value is computed from mParam[i] against the source. A row with a single id
		// uses the scalar overload of setBaseParam; a longer row passes the whole id array.
		for(int i = 0;i<mBaseParamIdList.length;i++){
			int value = Tools.getCtrl().getValue(source, mParam[i]);
			if(mBaseParamIdList[i].length == 1){
				source.setBaseParam(mSetType[i], mBaseParamIdList[i][0],value);
			}else{
				source.setBaseParam(mSetType[i], mBaseParamIdList[i],value);
			}
		}
		return mReturnValue;
	}

}
