/*
 * A state belonging to a parent BaseObj, configured from its table row. initAction reads start
 * events, areas, an input pointer and logic entries in that order, resolving each through the
 * controller or the parent. doStart runs the start events and registers the logic with the parent,
 * and pointerPress forwards touch input to the pointer. doEnd withdraws any logic that may not
 * outlive a state change, while getArea and draw use the parallel area-type and area arrays.
 */
package base.obj;

import base.data.AllUseData;
import base.obj.area.BaseArea;
import base.obj.events.BaseEvent;
import base.obj.input.BaseInputPointer;
import base.obj.logic.BaseLogic;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

/**
 * <b>名&#160;称：</b>BaseState<br/>
 * <b>描&#160;述：</b>状态对象<br/>
 * <b>功&#160;能：</b>提供状态所需要的属性、方法<br/>
 * 
 */
public class BaseState extends BaseLiveObj {

	/** parent 状态对象的父亲 */
	private BaseObj mParrent;
	/** mFirstEvents 状态首要处理的事件对象 */
	private BaseEvent[] mFirstEvents;

	/** mAreaType 区间/领域 种类*/
	private byte[] mAreaType;
	/** mStateArea 状态的领域 */
	private BaseArea[] mStateArea;
	
	private BaseLogic[] mLogic;//对应逻辑数组

	/** mInputPointer  状态的输入指针对象*/
	public BaseInputPointer mInputPointer;

	/**
	 * 构造函数
	 * @param parrent 状态的父对象
	 * @param pageId 表页
	 * @param rowId 行数
	 */
	public BaseState(BaseObj parrent, short pageId, short rowId) {
		super((short) 100, pageId, rowId);

		mParrent = parrent;
		mInputPointer = null;
	}

	/**
	 * init()状态初始化方法
	 */
	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		
		if (mPageId == 220 && mRowId == 4) {
		}

		// index walks the row's records, so the four reads must stay in this order to match the
		// data layout.
		int index = 0;
		
//		初始化要马上执行的事件
		short[][] events = data.getShortArray2(index++);
		mFirstEvents = Tools.getCtrl().getEvents(events);

//		初始化领域
		short[][] areas = data.getShortArray2(index++);
		// In each area row, [0] is kept as the type key and [1] and [2] are passed to
		// mParrent.getArea.
		if (areas != null) {
			mStateArea = new BaseArea[areas.length];
			mAreaType = new byte[mStateArea.length];
			
			for (int i = 0; i < mStateArea.length; i++) {
				mAreaType[i] = (byte) areas[i][0];
				mStateArea[i] = mParrent.getArea(areas[i][1], areas[i][2]);
			}
		} else {
			mStateArea = null;
			mAreaType = null;
		}

//		初始化输入指针(状态一对一)
		short[] input = data.getShortArray(index++);
		initInputPointer(input);

		//初始化对应逻辑
		short[][] logic = data.getShortArray2(index++);
		initLogic(logic);
	}
	
	/**
	 * 初始化对应逻辑
	 * @param source
	 */
	private final void initLogic(final short[][] source) {
		// Reset first, so a null or empty source leaves the state with no logic.
		mLogic = null;
		
		if (source == null || source.length < 1) {
			return;
		}
		
		mLogic = new BaseLogic[source.length];
		for (int i = 0; i < mLogic.length; i++) {
			mLogic[i] = mParrent.getLogic(source[i]);
		}
	}

	/**
	 * 初始化输入和对象
	 * @param data 数据
	 */
	public final void initInputPointer(short[] data) {
		mInputPointer = null;

		// Null data means the state has no pointer, and pointerPress then returns 0.
		if (data == null) {
			return;
		}

//		初始化输入接口
		mInputPointer = mParrent.getInput(data);
		mInputPointer.init();
	}

	/**
	 * 状态开始事件
	 * @return return
	 */
	public final int doStart() {
		// Events run in order, and a result of 2 or more is returned at once without registering
		// the logic. Otherwise every logic is added to the parent and the last event's result is
		// returned, or 0 when there are no events.
		int reType = 0;
		if (mFirstEvents != null) {
			for (int i = 0; i < mFirstEvents.length; i++) {
				reType = mFirstEvents[i].doEvent(mParrent);
				if (reType >= 2) {
					return reType;
				}
			}
		}
		
		if (mLogic != null) {
			for (int i = 0; i < mLogic.length; i++) {
				mParrent.addToCurrentLogic(mLogic[i]);
			}
		}
		
		return reType;
	}

	/**
	 *  获取状态的领域
	 * @param areaType 领域Id
	 * @return areaType 对应的领域
	 */
	public final BaseArea getArea(int areaType) {
		BaseArea area = null;

		// Returns the first area whose type matches, or null when none matches or the state has no
		// areas.
		if (mStateArea != null) {
			for (int i = 0; i < mAreaType.length; i++) {
				if (mAreaType[i] == areaType) {
					area = mStateArea[i];
					break;
				}
			}
		}
		
		return area;
	}

	/**
	 * 获取状态领域数组
	 * @return 领域数组
	 */
	public final BaseArea[] getAreaList() {
		return mStateArea;
	}

	/**
	 * 状态对应的输入交互
	 * @param pressType 输入类型(0:按下, 1:抬起, 2:拖动)
	 * @return 事件方式，状态表-》交互方式-》事件
	 */
	public final int pointerPress(byte pressType) {
		int reType = 0;

		if (mInputPointer == null) {
			return reType;
		}

		// Any other pressType returns 0.
		switch (pressType) {
		case 0:
			reType = mInputPointer.pointDown();
			break;
		case 1:
			reType = mInputPointer.pointUp();
			break;
		case 2:
			reType = mInputPointer.pointDrag();
			break;
		default:
			break;
		}

		return reType;
	}

	/**
	 * 状态完结
	 */
	public final void doEnd() {
		// Only logic that canLiveOnChangeState rejects is interrupted, marked with live type -1
		// and removed from the parent; the rest stay registered.
		if (mLogic != null) {
			for (int i = 0; i < mLogic.length; i++) {
				if (!mLogic[i].canLiveOnChangeState()) {//在将要被切换的时候，无法继续存活，且要被回收
					mLogic[i].doInterruptByChangeStateEvents();//被打断事件
					mLogic[i].changeLiveType((byte) -1);
					mParrent.removeCurrentLogic(mLogic[i]);
				}
			}
		}
	}

	/**
	 * 状态周围画点
	 * @param g 绘图接口
	 */
	public final void draw(MyGraphics g) {
		if (mInputPointer != null) {
			mInputPointer.draw(g);
		}

		if (mStateArea != null) {
			for (int i = 0; i < mStateArea.length; i++) {
				// Each area is drawn with its own type, which is why the two arrays are kept in
				// step.
				mStateArea[i].draw(g, mAreaType[i]);
			}
		}
	}

	/**
	 * 释放状态对象的资源
	 */
	@Override
	public void onDestroy() {
		// Areas are destroyed here, while events, logic and the input pointer only lose their
		// references; super.onDestroy then deletes the row's data.
		int i;
		
		if (mFirstEvents != null) {
			for (i = 0; i < mFirstEvents.length; i++) {
				mFirstEvents[i] = null;
			}

			mFirstEvents = null;
		}

		if (mAreaType != null) {
			mAreaType = null;
		}

		if (mStateArea != null) {
			for (i = 0; i < mStateArea.length; i++) {
				if (mStateArea[i] != null) {
					mStateArea[i].onDestroy();
					mStateArea[i] = null;
				}
			}

			mStateArea = null;
		}

		if (mInputPointer != null) {
			mInputPointer = null;
		}

		if (mLogic != null) {
			for (i = 0; i < mLogic.length; i++) {
				mLogic[i] = null;
			}
			mLogic = null;
		}
		
		mParrent = null;

		super.onDestroy();
	}

}
