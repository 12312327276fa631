/*
 * Scrolls the parent along X or Y after a release, with a constant per-frame change in speed. If
 * the parent has children, doStart picks the child whose view coordinate is nearest the target
 * point and shifts one child in the drag direction. It then plans an exact move that brings that
 * child onto the target. Without children, it springs back into the range when outside it, or else
 * coasts with the drag speed. A planned move is kept in mTargetMoveDistance as a signed
 * fixed-point distance and a fixed-point start position. doTypeLogic stops the move once that
 * distance has been covered and removes any overshoot.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.point.PressPointShort;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

/*
 * 滚动到离目标点最近的子对象,无子对象时按区间复位或惯性滚动
 */
public class LogicScrollTargetIndex extends BaseLogic{

	/**
	 * Index 0 holds the signed fixed-point distance and index 1 the fixed-point start position;
	 * null means a free coast with no planned stop.
	 */
	private int[] mTargetMoveDistance;//目标到当前的移动距离(带绝对量)
	
	private byte mDirection;//移动方向
	private int mStanderdScrollTime;//标准滚动时间(MS)
	private int mScrollTime;//滚动所耗费的帧数
	
	private int mSpeed;//当前速度
	private int mAddSpeed;//每帧增长的速度
	private int mDestXOrY;//当前目标值(X or Y)
	
	private short[][] mAreaSourceData;//区间的来源数据(二维)
	private short[] mAreaMinAndMax;//表示区间(两个数据)

	private short mTargetXOrY;//目标点
	
	public LogicScrollTargetIndex(BaseObj parrent,short pageId,short rowId) {
		super(parrent, (short)45, pageId, rowId);
	}
	
	@Override
	public final void initAction() {
		AllUseData data=super.getSelfData();
		int index=0;
		super.setFindId(data.getInt(index++));
		super.initLogicOrder(data.getByte(index++));
		mDirection=data.getByte(index++);
		mStanderdScrollTime=data.getInt(index++);
		mAreaSourceData=data.getShortArray2(index++);
		mAreaMinAndMax=new short[2];
		// The target point is read between the range source and the end events in the data layout.
		mTargetXOrY=data.getShort(index++);
		super.initEndEvents(data.getShortArray2(index++));
		super.initOnChangeType(data.getByte(index++));
	}
	
	@Override
	public void doStart() {
		super.doStart();
		int index=0;
		for (int i = 0; i < mAreaSourceData.length; i++) {
			mAreaMinAndMax[i] = (short) Tools.getCtrl().getValue(mParent,
					mAreaSourceData[i]);
		}
		mScrollTime=BaseMath.getFrameFromMSecond(mStanderdScrollTime);
		if (mScrollTime < 1) {
			mScrollTime=1;
		}
		mSpeed=0;
		// The plan is cleared at each start so that a target from an earlier run cannot end this
		// one.
		mTargetMoveDistance=null;
		PressPointShort abs=Tools.getSurfaceView().getPressCtrl().getThreadAbsPointUp();
		PressPointShort rel=Tools.getSurfaceView().getPressCtrl().getLastMove();
		int sub=0;
		ArrayList<BaseObj> list=mParent.getChildList();
		// Starting at MAX_VALUE makes sure the first child is taken; with strict < on ties, the
		// earlier child wins.
		int nearValue=Integer.MAX_VALUE;
		int dis=0;
		if (list != null && list.size() >= 1) {
			if (mDirection == 0) {//以x为基准
				sub=abs.getX()-rel.getX();
			}else if (mDirection == 1) {//以y为基准
				sub=abs.getY()-rel.getY();
			}
			for (int i=0;i < list.size();i++) {
				int value=0;
				if (mDirection == 0) {
					value=list.get(i).getViewX();
					dis=BaseMath.getAbs(mTargetXOrY - value);
				}else if (mDirection == 1) {
					value=list.get(i).getViewY();
					dis=BaseMath.getAbs(mTargetXOrY - value);
				}
				if (dis < nearValue) {
					nearValue=dis;
					index=i;
				}
			}
			//按拖动方向偏移到相邻的子对象
			if (sub > 0) {
				if (index > 0) {
					index--;
				}
			}else if (sub < 0) {
				if (index < list.size() - 1) {
					index++;
				}
			}
			if (mDirection == 0) {
				// This is the shift that lands the chosen child on the target; a target of 100
				// with the child at 160 gives -60.
				sub=(mTargetXOrY - list.get(index).getViewX());
			}else if (mDirection == 1) {
				sub=(mTargetXOrY - list.get(index).getViewY());
			}
			initTargetDistance(BaseMath.I2F(sub));
		}else {
			// With no children, the range spring-back and the free coast work as in the plain
			// scroll logic.
			if (judgeArea(false)) {
				if (mDirection == 0) {//以x为基准
					if (mParent.getX() < mAreaMinAndMax[0]) {
						sub=mAreaMinAndMax[0]-mParent.getX();
					}else if (mParent.getX() > mAreaMinAndMax[1]) {
						sub=mAreaMinAndMax[1]-mParent.getX();
					}
				}else if (mDirection == 1) {//以y为基准
					if (mParent.getY() < mAreaMinAndMax[0]) {
						sub=mAreaMinAndMax[0]-mParent.getY();
					}else if (mParent.getY() > mAreaMinAndMax[1]) {
						sub=mAreaMinAndMax[1]-mParent.getY();
					}
				}
				initTargetDistance(BaseMath.I2F(sub));
			}else {
				if (mDirection == 0) {//以x为基准
					sub=abs.getX()-rel.getX();
				}else if (mDirection == 1) {//以y为基准
					sub=abs.getY()-rel.getY();
				}
				mSpeed=BaseMath.I2F(sub);
			}
		}
		if (mTargetMoveDistance != null) {
			// Any planned move replaces the start speed with the one that stops it after the
			// planned distance. A free coast keeps the drag speed.
			mSpeed=countStartBackSpeed(mTargetMoveDistance[0],mScrollTime);
		}
		mAddSpeed=-mSpeed / mScrollTime;//速度每帧增长的值
		if (mDirection == 0) {//以x为基准
			mDestXOrY=BaseMath.I2F(mParent.getX());//当前定点数目
		}else if (mDirection == 1) {//以y为基准
			mDestXOrY=BaseMath.I2F(mParent.getY());//当前定点数目
		}
	}
	
	//初始化目标移动距离
	private final void initTargetDistance(int dis) {
		// The start position is recorded so that doTypeLogic can measure how far the parent has
		// travelled.
		mTargetMoveDistance=new int[2];
		mTargetMoveDistance[0]=dis;
		if (mDirection == 0) {//以x为基准
			mTargetMoveDistance[1]=BaseMath.I2F(mParent.getX());
		}else if (mDirection == 1) {//以y为基准
			mTargetMoveDistance[1]=BaseMath.I2F(mParent.getY());
		}
	}
	
	//根据距离和帧数计算匀减速到0所需的初始速度
	private final int countStartBackSpeed(int moveDis, int frame) {
		// For example, a distance of -600 over 5 frames gives -1200/6 = -200.
		return moveDis * 2 / (frame+ 1);
	}
	
	//判断是否越界,越界则复位越界值,并判断速度趋势
	private boolean judgeArea(boolean resetOutSide) {
		boolean returnValue=false;
		if (mAreaMinAndMax != null) {
			int value=0;
			if (mDirection == 0) {//以x为基准
				value=mParent.getX();
			}else if (mDirection == 1) {//以y为基准
				value=mParent.getY();
			}
			// The range checks match the plain scroll logic; here, a direction other than 0 or 1
			// leaves the parent unmoved on reset.
			if (value < mAreaMinAndMax[0]) {
				if (mSpeed <= 0) {//向相反方向运动,则结束
					returnValue=true;
					if (resetOutSide) {
						if (mDirection == 0) {
							mParent.addX(mAreaMinAndMax[0]-value);
						}else if (mDirection == 1) {
							mParent.addY(mAreaMinAndMax[0]-value);
						}
					}
				}
			}else if (value > mAreaMinAndMax[1]) {
				if (mSpeed >= 0) {
					returnValue=true;
					if (resetOutSide) {
						if (mDirection == 0) {
							mParent.addX(mAreaMinAndMax[1]-value);
						}else if (mDirection == 1) {
							mParent.addY(mAreaMinAndMax[1]-value);
						}
					}
				}
			}
		}
		return returnValue;
	}
	
	@Override
	public final int doTypeLogic() {
		if (mDirection == 0) {//以x为基准
			mParent.setX(BaseMath.F2I(mDestXOrY));//当前定点数目
		}else if (mDirection == 1) {//以y为基准
			mParent.setY(BaseMath.F2I(mDestXOrY));//当前定点数目
		}
		mDestXOrY+=mSpeed;
		mSpeed+=mAddSpeed;
		if (judgeArea(true)) {
			doEnd();
		}else if (mTargetMoveDistance != null) {
			// sub becomes the start minus the current position, which is the negated distance
			// travelled so far.
			int sub=mTargetMoveDistance[1];
			if (mDirection == 0) {//以x为基准
				sub-=BaseMath.I2F(mParent.getX());
			}
			if (mDirection == 1) {//以y为基准
				sub-=BaseMath.I2F(mParent.getY());
			}
			// Once the distance travelled reaches the planned one, planned + sub is the overshoot
			// pushed back. For example, planned -60 and travelled -64 give sub = 64, so 4 is added
			// and the net move is -60.
			if (BaseMath.getAbs(sub) >= BaseMath.getAbs(mTargetMoveDistance[0])) {
				if (mDirection == 0) {//以x为基准
					mParent.addX(BaseMath.F2I(mTargetMoveDistance[0]+sub));
				}
				if (mDirection == 1) {//以y为基准
					mParent.addY(BaseMath.F2I(mTargetMoveDistance[0]+sub));
				}
				doEnd();
			}
		}else if (mSpeed == 0 || (mAddSpeed != 0 && (mSpeed > 0) == (mAddSpeed > 0))) {
			// Without a target the inertia ends once its speed has run down to 0 or past it.
			doEnd();
		}
		// This always returns 0.
		return 0;
	}
	
	@Override
	public final void onDestroy() {
		// All three arrays are dropped before the base cleanup; doStart recreates the plan on the
		// next run.
		if (mAreaMinAndMax != null) {
			mAreaMinAndMax=null;
		}
		if (mAreaSourceData != null) {
			mAreaSourceData=null;
		}
		if (mTargetMoveDistance != null) {
			mTargetMoveDistance=null;
		}
		super.onDestroy();
	}
}
