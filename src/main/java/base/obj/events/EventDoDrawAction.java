/*
 * Applies a list of commands to the source's draw layers, in row order. Each row of mParams is
 * {layer index, command, argument}. Commands 0 and 1 work on any BaseDraw, while commands 2 to 5
 * treat the layer as a DrawPageString. No return value is read, so the result stays 0.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.draw.BaseDraw;
import base.obj.draw.DrawPageString;

/**
 * 执行被绘制层的动作
 * @param params
 */
public class EventDoDrawAction extends BaseEvent {
	
	/**更新绘制内容*/
	private final static byte UPDATE_DRAW=0;
	/**设置某一被绘制层的激活类型*/
	private final static byte SET_DRAW_LIVE_TYPE=1;
	/**设置某一被绘制层的被绘制内容PageIndex*/
	private final static byte SET_PAGE_STRING_PAGE=2;
	/**添加某一被绘制层的被绘制内容PageIndex*/
	private final static byte ADD_PAGE_STRING_PAGE=3;
	/**设置某一被绘制层的被绘制内容绘制页信息（比如：需要进行绘制的字符串）*/
	private final static byte SET_PAGE_STRING_VIEW_INDEX=4;
	/**添加某一被绘制层的被绘制内容绘制页信息（比如：需要进行绘制的字符串）*/
	private final static byte ADD_PAGE_STRING_VIEW_INDEX=5;
	
	/**
	 * 绘制动作参数{被绘制层的id，过程id，绘制参数}
	 */
	private short[][] mParams;

	/**
	 * 添加基本信息
	 * @param pageId 数据所在页id
	 * @param rowId 数据所在行id
	 */
	public EventDoDrawAction(short pageId, short rowId) {
		super((short) 135, pageId, rowId);
	}

	/**
	 * 初始化
	 * 
	 * @param data
	 */
	protected void initAction(AllUseData data) {
		int i = 0;
		mParams=data.getShortArray2(i++);
	}

	/**
	 * 触发事件
	 * 
	 * @param source
	 *            来源
	 * @return 返回值
	 */
	public final int doEvent(BaseObj source) {
		BaseDraw[] drawList= source.getDraw();
		for(int i=0;i<mParams.length;i++){
			// Command values outside 0 to 5 have no case and are ignored.
			switch(mParams[i][1]){
			case UPDATE_DRAW:
				// Update reads only the first two items of the row.
				drawList[mParams[i][0]].update();
				break;
			case SET_DRAW_LIVE_TYPE:
				// The argument is narrowed to a byte.
				drawList[mParams[i][0]].setLiveType((byte)mParams[i][2]);
				break;
			// Cases 2 to 5 cast the layer, so the row must point at a DrawPageString layer or a
			// ClassCastException is thrown.
			case SET_PAGE_STRING_PAGE:
				((DrawPageString)drawList[mParams[i][0]]).setPageIndex(mParams[i][2]);
				break;
			case ADD_PAGE_STRING_PAGE:
				((DrawPageString)drawList[mParams[i][0]]).addPageIndex(mParams[i][2]);
				break;
			case SET_PAGE_STRING_VIEW_INDEX:
				((DrawPageString)drawList[mParams[i][0]]).setTextIndex(mParams[i][2]);
				break;
			case ADD_PAGE_STRING_VIEW_INDEX:
				((DrawPageString)drawList[mParams[i][0]]).addTextIndex(mParams[i][2]);
				break;
			}
		}
		return mReturnValue;
	}

}
