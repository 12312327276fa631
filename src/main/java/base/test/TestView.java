/*
 * Draws one line of debug text taken from the running game: memory use, a screen resolution, frame
 * timing, a global int or int array entry, or a property of an object found by id. The constructor
 * reads every setting from an AllUseData record. draw picks the text by the type byte and uses the
 * param array to choose the variant and the ids. Each draw switches to the view's own font and
 * puts the caller's font back before it ends.
 */
package base.test;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseSystem;
import base.platform.tools.Tools;

public class TestView {
	private final String CURRENT_MERORY = "当前内存:";
	private final String TOTAL_MERORY = "总内存:";
	private final String RESOLUTION_0 = "手机屏幕分辨率:";
	private final String RESOLUTION_1 = "缩放后分辨率:";
	private final String RESOLUTION_2 = "游戏世界分辨率:";
	private final String FRAME_SLEEP_TIME = "帧间隔:";
	private final String FRAME_SPEND_TIME = "实际消耗:";
	private final String MSECOND = " 毫秒";
	
	private final String GLOBAL_INT = "全局int变量";
	private final String GLOBAL_INT_ARRAY = "全局int[";
	
	private final String OBJ = "对象";
	private final String OBJ_BASE_PARAM = "基本属性";
	private final String OBJ_EXT_PARAM = "扩展属性";
		
	/**
	 * mType holds one of these codes; any other value draws nothing.
	 */
	private final byte TYPE_MEMORY = 0;
	private final byte TYPE_RESOLUTION = 1;
	private final byte TYPE_SPEND_TIME = 2;
	private final byte TYPE_GLOBAL_PROPERTY = 3;
	private final byte TYPE_OBJ_PROPERTY = 4;
	
	private short mFontIndex;
	private int mColor;
	private byte mType;
	/**
	 * Its meaning follows mType. Index 0 picks the variant for every type, so the array must hold
	 * at least one value, and the global and object types may also read indexes 1 and 2.
	 */
	private int[] mParam;   			 //参数
	private short mX, mY;		        //画图时的坐标
	private byte mAlignX, mAlignY;      //横向对齐和竖向对齐的方式
	
	
	/**
	 * 测试视窗的构造器
	 * @param data 	Short fontIndex ：字体索引
	 * 				Int color		：字体的颜色
	 * 				Byte type		：显示的类型
	 * 				Int param		：开辟好的参数区
	 * 				Short x, y		：绘图坐标
	 * 				byte alignX, alignY ：对齐的方式
	 */
	public TestView(AllUseData data) {
		// Values are taken in a fixed order from index 0 to 7, so the record must list them in
		// exactly this order.
		int index = 0;
		mFontIndex = data.getShort(index++);
		mColor = Tools.addColorAlpha(data.getInt(index++));
		mType = data.getByte(index++);
		mParam = data.getIntArray(index++);
		mX = data.getShort(index++);
		mY = data.getShort(index++);
		mAlignX = data.getByte(index++);
		mAlignY = data.getByte(index++);
	}
	
	/**
	 * 绘出视窗的内容
	 * @param g
	 */
	public final void draw(MyGraphics g) {
		short preFont = g.getCurrentFontIndex();
		g.setFont(mFontIndex);
		
		String value = null;
		int destValue = 0;
		switch (mType) {
		case TYPE_MEMORY: //绘出当前内存或者总内存
			value = CURRENT_MERORY + BaseSystem.getUseMemory();
			if (mParam[0] == 1) { //总内存
				value = TOTAL_MERORY + BaseSystem.getTotalMemory();
			}
			g.drawString(mAlignX, mAlignY, 0xff, mColor, value, mX, mY, -128);
			break;
		case TYPE_RESOLUTION: //绘出不同分辨率
			// This unlabeled world size is kept when mParam[0] is none of 0, 1 or 2.
			value = BaseConstants.BaseConfig.SCREEN_W + " * " + BaseConstants.BaseConfig.SCREEN_H;
			if (mParam[0] == 0) { //设备分辨率
				value = RESOLUTION_0 + Tools.getScreenW() + " * " + Tools.getScreenH();
			} else if (mParam[0] == 1) {//缩放后分辨率
				value = RESOLUTION_1 + Tools.getEffectScreenW() + " * " + Tools.getEffectScreenH();
			} else if (mParam[0] == 2) {//游戏世界分辨率
				value = RESOLUTION_2 + BaseConstants.BaseConfig.SCREEN_W + " * " + BaseConstants.BaseConfig.SCREEN_H;
			}
			g.drawString(mAlignX, mAlignY, 0xff, mColor, value, mX, mY, -128);
			break;
		case TYPE_SPEND_TIME:  //绘出帧间隔和实际消耗
			if (mParam[0] == 0) {
				value = FRAME_SLEEP_TIME + Tools.getSurfaceView().getFrameTime() + MSECOND;
			} else if (mParam[0] == 1) {
				value = FRAME_SPEND_TIME + Tools.getSurfaceView().getSpendTime() + MSECOND;
			}
			g.drawString(mAlignX, mAlignY, 0xff, mColor, value, mX, mY, -128);
			break;
		case TYPE_GLOBAL_PROPERTY:
			//mParam[0] 表示查全局int变量还是全局int数组,
			//mParam[1] 表示是全局int的id， 或者 是全局数组的id	
			//mParam[2] 表示全局数组中的第几个值	
			if (mParam[0] == 0) {
				destValue = Tools.getCtrl().getGlobalIntData(mParam[1]).getInt();
				// With mParam {0, 5}, the text is the global int label, then 5 = and that
				// variable's value.
				value = GLOBAL_INT + "" + mParam[1] + " = ";
			} else if (mParam[0] == 1) {
				destValue = Tools.getCtrl().getGlobalIntArrayData(mParam[1]).getInt(mParam[2]);
				value = GLOBAL_INT_ARRAY + mParam[1] + "]变量 " + mParam[2] + "= ";
			}
			value += destValue;
			g.drawString(mAlignX, mAlignY, 0xff, mColor, value, mX, mY, -128);
			break;
		case TYPE_OBJ_PROPERTY:
			//mParam[0] 表示要访问哪个Id的对象
			//mParam[1] 表示查看基本属性还是扩展属性
			//mParam[2] 表示查看第几个属性
			destValue = 0;
			BaseObj destObj = Tools.getSurfaceView().getObjByFindId(mParam[0]);
			// A missing object draws nothing. The font is restored here because this return skips
			// the restore at the end.
			if (destObj == null) {g.setFont(preFont); return;}
			
			if (mParam[1] == 0) { //基本属性
				// mParam[1] set to 0 reads a base param and 1 reads an extended int, both at index
				// mParam[2].
				destValue = destObj.getBaseParam(mParam[2]);
				value = OBJ + mParam[0] + OBJ_BASE_PARAM + mParam[2] + " = ";
			} else if (mParam[1] == 1) {
				destValue = destObj.getExtendsInt(mParam[2]);
				value = OBJ + mParam[0] + OBJ_EXT_PARAM + mParam[2] + " = ";
			}
			value += destValue;
			g.drawString(mAlignX, mAlignY, 0xff, mColor, value, mX, mY, -128);
			break;
		default:
			break;
		}
		g.setFont(preFont);
	}
	
}
