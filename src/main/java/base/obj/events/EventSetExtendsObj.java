/*
 * Event that replaces the acting object's extension data. Each call evaluates the page and row
 * against the source and narrows them to short. It then looks up the matching ExtendsParam through
 * the global controller and attaches it to the source.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.ExtendsParam;
import base.obj.BaseObj;
import base.platform.tools.Tools;

public class EventSetExtendsObj extends BaseEvent {

	private short[] mExcelPage;
	private short[] mExcelRow;

	public EventSetExtendsObj(short pagePrmIndex, short eventRowIndex) {
		super((short) 146, pagePrmIndex, eventRowIndex);
	}

	@Override
	protected final void initAction(AllUseData src) {
		int i = 0;
		mExcelPage = src.getShortArray(i++);
		mExcelRow = src.getShortArray(i++);
		super.initReturn(src.getByte(i++));
	}

	@Override
	public final int doEvent(BaseObj source) {
		// The short casts keep only the low 16 bits of each computed value.
		short page = (short)Tools.getCtrl().getValue(source, mExcelPage);
		short row = (short)Tools.getCtrl().getValue(source, mExcelRow);
		ExtendsParam data = Tools.getCtrl().getExtendsData(source,page,row);
		source.setExtendsObj(data);
		return mReturnValue;
	}

}
