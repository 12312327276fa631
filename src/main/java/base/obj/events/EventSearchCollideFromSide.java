/*
 * Collects objects of the configured sides whose collision area of a target type meets the
 * source's area of a self type, then runs the collision events against each of them.
 * mCrossJudgeType chooses the overlap test: a plain area test, a sweep along X or Y covering both
 * the previous and current position, or a swept box limited by two lines along the motion.
 * Candidates and their relative areas are gathered in two parallel lists and passed to
 * Tools.searchTargetFromList. They are then handed one by one to doCollideEffect, which publishes
 * them in the shared send params before running the events.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.area.BaseArea;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

/// <summary>
/// 由本方对象的碰撞域搜索方，触发冲撞事件
/// </summary>
public class EventSearchCollideFromSide extends BaseEvent {
	private static final byte CROSS_TYPE_ONLY_DIRECTMOVE_X = 1;// 只做朝着运动方向的碰撞扫描		
	private static final byte CROSS_TYPE_ONLY_DIRECTMOVE_Y = 2;// 只做朝着运动方向的碰撞扫描		
	private static final byte CROSS_TYPE_DIRECTMOVE_XY = 3;// 只做朝着运动方向的碰撞扫描

	/**
	 * Selects the overlap test in doEvent; NONE compares the areas directly, and values without a
	 * case collect nothing.
	 */
	private byte mCrossJudgeType;

	private short mSelfCollideType;
	private byte mSearchType;
	private short[] mTargetSideList;

	private short mTargetCollideType;

	private BaseEvent[] mEvents;
	private int mDestCollideObjSendObjArrayIndex;
	private int mSourceAreaSendIntArrayIndex;
	private int mDestAreaSendIntArrayIndex;
	/**
	 * Shared by every instance and allocated once by the first constructor. doEvent overwrites it
	 * on each call and publishes this same array to the send params, so events that read it later
	 * see the latest caller's values.
	 */
	private static int[] mSourceRect;

	public EventSearchCollideFromSide(short pageId, short rowId) {
		super((short) 129, pageId, rowId);
		if (mSourceRect == null) {
			mSourceRect = new int[4];
		}
	}

	@Override
	protected void initAction(AllUseData allUseData) {
		int i = 0;
		mCrossJudgeType = allUseData.getByte(i++);
		mSelfCollideType = allUseData.getShort(i++);
		mSearchType = allUseData.getByte(i++);
		mTargetSideList = allUseData.getShortArray(i++);
		mTargetCollideType = allUseData.getShort(i++);
		mDestCollideObjSendObjArrayIndex = allUseData.getShort(i++);// 检测到的碰撞对象保存在什么地方
		mSourceAreaSendIntArrayIndex = allUseData.getShort(i++);// 可碰撞方碰撞域保存在什么地方
		mDestAreaSendIntArrayIndex = allUseData.getShort(i++);// 被碰撞方碰撞域保存在什么地方
		mEvents = Tools.getCtrl().getEvents(allUseData.getShortArray2(i++));// 触发冲撞事件
		super.initReturn(allUseData.getByte(i++));
	}

	@Override
	public final int doEvent(BaseObj sourceObj) {
		// With no area of the self type in the current state, no test runs and the result is 0.
		BaseArea curSelfAreaByType = sourceObj.getCurStateAreaByType(mSelfCollideType);
		if (curSelfAreaByType == null) {
			return 0;
		}

		mSourceRect[0] = curSelfAreaByType.getLeft();
		mSourceRect[1] = curSelfAreaByType.getTop();
		mSourceRect[2] = curSelfAreaByType.getW();
		mSourceRect[3] = curSelfAreaByType.getH();
		ArrayList<BaseObj> canCollideList = null;
		ArrayList<int[]> canCollideAreaList = null;

		for (int i = 0; i < mTargetSideList.length; i++) {
			ArrayList<BaseObj> sideObjList = Tools.getCtrl().getSideObjList(mTargetSideList[i]);
			if (sideObjList == null) {
				continue;
			}
			for (int j = 0; j < sideObjList.size(); j++) {
				BaseObj destObj = sideObjList.get(j);
				// The source itself and dead objects are never candidates.
				if (destObj == sourceObj || !destObj.isLive()) {
					continue;
				}
				BaseArea destArea = destObj.getCurStateAreaByType(mTargetCollideType);
				if (destArea == null) {
					continue;
				}

				// Target rectangle in absolute coordinates; the lists below keep the relative area
				// instead, as offsets for the receiving events to add to positions.
				int destLeft = destObj.getX() + destArea.getLeft();
				int destTop = destObj.getY() + destArea.getTop();
				int destW = destArea.getW();
				int destH = destArea.getH();

				switch (mCrossJudgeType) {
				case CROSS_TYPE_DIRECTMOVE_XY: {
					// Direction bits 0, 2, 1 and 3 are read as left, right, up and down. With no
					// bit set, the sweep box keeps the current position and the self area's size.
					int movedir = Tools.getDirection(sourceObj.getX(), sourceObj.getY(), sourceObj.getPreX(), sourceObj.getPreY());
					// 四边形基本判断
					int sweepLeft = sourceObj.getX();
					int sweepTop = sourceObj.getY();
					int sweepW = mSourceRect[2];
					int sweepH = mSourceRect[3];

					// 两条直线
					int leftLineX1 = sourceObj.getX();
					int leftLineY1 = sourceObj.getPreY();
					int leftLineX2 = leftLineX1;
					int leftLineY2 = sourceObj.getY();
					int rightLineX1 = leftLineX1;
					int rightLineY1 = leftLineY1 + mSourceRect[3];
					int rightLineX2 = rightLineX1;
					int rightLineY2 = leftLineY2 + mSourceRect[3];
					if (BaseMath.getBitValue(movedir, 0) > 0) {
						// 左
						sweepLeft = sourceObj.getX() + mSourceRect[0];
						sweepW = sourceObj.getPreX() + mSourceRect[2] - sweepLeft;
						leftLineX1 = sourceObj.getPreX();
						leftLineY1 = sourceObj.getPreY();
						leftLineX2 = sourceObj.getX() + mSourceRect[2];
						leftLineY2 = sourceObj.getY();
						rightLineX1 = leftLineX1;
						rightLineY1 = leftLineY1 + mSourceRect[3];
						rightLineX2 = leftLineX2;
						rightLineY2 = leftLineY2 + mSourceRect[3];
					} else if (BaseMath.getBitValue(movedir, 2) > 0) {
						// 右
						sweepLeft = sourceObj.getPreX() + mSourceRect[0];
						sweepW = sourceObj.getX() + mSourceRect[2] - sweepLeft;
						leftLineX1 = sourceObj.getPreX() + mSourceRect[2];
						leftLineY1 = sourceObj.getPreY();
						leftLineX2 = sourceObj.getX();
						leftLineY2 = sourceObj.getY();
						rightLineX1 = leftLineX1;
						rightLineY1 = leftLineY1 + mSourceRect[3];
						rightLineX2 = leftLineX2;
						rightLineY2 = leftLineY2 + mSourceRect[3];
					}
					if (BaseMath.getBitValue(movedir, 1) > 0) {
						// 上
						sweepTop = sourceObj.getY() + mSourceRect[1];
						sweepH = sourceObj.getPreY() + mSourceRect[3] - sweepTop;
					} else if (BaseMath.getBitValue(movedir, 3) > 0) {
						// 下
						sweepTop = sourceObj.getPreY() + mSourceRect[1];
						sweepH = sourceObj.getY() + mSourceRect[3] - sweepTop;
					}
					if (Tools.isRectTouch(sweepLeft, sweepTop, sweepW, sweepH, destLeft, destTop, destW, destH)) {
						// 和四边形相交

						byte side1 = BaseMath.getPointsSideFromLine(destLeft, destTop, leftLineX1, leftLineY1, leftLineX2, leftLineY2);
						if (side1 == BaseConstants.NONE) {
							continue;
						}
						byte side2 = BaseMath.getPointsSideFromLine(destLeft, destTop, rightLineX1, rightLineY1, rightLineX2, rightLineY2);

						if (side2 == BaseConstants.NONE || side1 == side2) {
							continue;
						}

						if (canCollideList == null) {
							canCollideList = new ArrayList<BaseObj>();
							canCollideAreaList = new ArrayList<int[]>();
						}
						Tools.addToArrayList(canCollideList, destObj);
						Tools.addToIntAreaList(canCollideAreaList, new int[] { destArea.getLeft(), destArea.getTop(), destArea.getW(), destArea.getH() });
					}
				}
					break;
				case CROSS_TYPE_ONLY_DIRECTMOVE_Y: {
					int sweepLeft = sourceObj.getX() + mSourceRect[0];
					int sweepTop = mSourceRect[1];
					int sweepW = mSourceRect[2];
					int sweepH = mSourceRect[3];
					// Example: top offset 2, height 10, preY 50 and y 58 give sweepTop 52 and
					// sweepH 18. That covers 52 to 70, spanning both the old box (52 to 62) and
					// the new one (60 to 70).
					if (sourceObj.getY() > sourceObj.getPreY()) {
						// 下
						sweepTop += sourceObj.getPreY();
						sweepH += sourceObj.getY() - sourceObj.getPreY();
					} else if (sourceObj.getY() < sourceObj.getPreY()) {
						// 上
						sweepTop += sourceObj.getY();
						sweepH += sourceObj.getPreY() - sourceObj.getY();
					} else {
						// 未移动
						sweepTop += sourceObj.getY();
					}
					if (Tools.isRectTouch(sweepLeft, sweepTop, sweepW, sweepH, destLeft, destTop, destW, destH)) {
						if (canCollideList == null) {
							canCollideList = new ArrayList<BaseObj>();
							canCollideAreaList = new ArrayList<int[]>();
						}
						Tools.addToArrayList(canCollideList, destObj);
						Tools.addToIntAreaList(canCollideAreaList, new int[] { destArea.getLeft(), destArea.getTop(), destArea.getW(), destArea.getH() });
					}
				}
					break;
				case CROSS_TYPE_ONLY_DIRECTMOVE_X: {
					// Mirror of the Y sweep: the box keeps the current Y and stretches
					// horizontally from the previous to the current X.
					int sweepLeft = mSourceRect[0];
					int sweepTop = sourceObj.getY() + mSourceRect[1];
					int sweepW = mSourceRect[2];
					int sweepH = mSourceRect[3];
					if (sourceObj.getX() > sourceObj.getPreX()) {
						// 右
						sweepLeft += sourceObj.getPreX();
						sweepW += sourceObj.getX() - sourceObj.getPreX();
					} else if (sourceObj.getX() < sourceObj.getPreX()) {
						// 左
						sweepLeft += sourceObj.getX();
						sweepW += sourceObj.getPreX() - sourceObj.getX();
					} else {
						// 未移动
						sweepLeft += sourceObj.getX();
					}
					if (Tools.isRectTouch(sweepLeft, sweepTop, sweepW, sweepH, destLeft, destTop, destW, destH)) {
						if (canCollideList == null) {
							canCollideList = new ArrayList<BaseObj>();
							canCollideAreaList = new ArrayList<int[]>();
						}
						Tools.addToArrayList(canCollideList, destObj);
						Tools.addToIntAreaList(canCollideAreaList, new int[] { destArea.getLeft(), destArea.getTop(), destArea.getW(), destArea.getH() });
					}
				}
					break;
				case BaseConstants.NONE:
					// 直接判断碰撞域是否相交
					if (curSelfAreaByType.isTouchArea(destArea)) {
						if (canCollideList == null) {
							canCollideList = new ArrayList<BaseObj>();
							canCollideAreaList = new ArrayList<int[]>();
						}
						Tools.addToArrayList(canCollideList, destObj);
						Tools.addToIntAreaList(canCollideAreaList, new int[] { destArea.getLeft(), destArea.getTop(), destArea.getW(), destArea.getH() });
					}
					break;
				default:
					break;
				}
			}
		}

		// Called even when nothing was collected. Afterwards both lists are read by the same
		// index, so they must keep the same length and order.
		Tools.searchTargetFromList(sourceObj, mSearchType, canCollideList, canCollideAreaList);

		int returnValue = 0;
		if (canCollideList != null) {
			for (int j = 0; j < canCollideList.size(); j++) {
				// The result is the largest return of any target, raised to at least mReturnValue;
				// with no list at all it is 0.
				int targetReturn = doCollideEffect(sourceObj, canCollideList.get(j), mSourceRect, canCollideAreaList.get(j));
				if (targetReturn > returnValue) {
					returnValue = targetReturn;
				}
			}
			if (mReturnValue > returnValue) {
				returnValue = mReturnValue;
			}
			return returnValue;
		} else {
			return 0;
		}
	}

	/// <summary>
	/// 作用冲撞结果
	/// </summary>
	/// <param name="sourceObj">源对象</param>
	/// <param name="destObj">被碰撞对象</param>
	/// <param name="selfAreaRect">自身的碰撞范围</param>
	/// <param name="anotherAreaRect">被碰撞的目标范围</param>
	private final int doCollideEffect(BaseObj sourceObj, BaseObj destObj, int[] selfAreaRect, int[] anotherAreaRect) {
		int returnType = 0;
		// The collide object is set even when there are no events to run.
		sourceObj.setCollideObj(destObj);
		if (mEvents == null) {
			return BaseConstants.NONE;
		}

		// 参数专递
		Tools.getCtrl().getSendParams().setObjParam(mDestCollideObjSendObjArrayIndex, destObj);
		Tools.getCtrl().getSendParams().setIntArrayParam(mSourceAreaSendIntArrayIndex, selfAreaRect);
		Tools.getCtrl().getSendParams().setIntArrayParam(mDestAreaSendIntArrayIndex, anotherAreaRect);

		// 触发效果
		for (int i = 0; i < mEvents.length; i++) {
			// Stops at the first event that returns a positive value, since returnType starts at 0
			// and keeps the maximum; zero and negative returns let the next event run. Returns of
			// 0, -1, 2 and 5 stop after the third event with 2.
			int eventReturn = Tools.doEvent(sourceObj, mEvents[i]);
			if (eventReturn > returnType) {
				returnType = eventReturn;
			}
			if (returnType != 0) {
				break;
			}
		}

		return returnType;
	}
}
