/*
 * Moves the parent along X (direction 0) or Y (direction 1) with a constant per-frame change in
 * speed. If the parent is already outside the allowed range at start, it springs back onto the
 * nearest bound. Otherwise it coasts with the speed of the last drag. doStart works out the range,
 * the frame count, the start speed and the per-frame change. Each doTypeLogic call then writes the
 * position, advances the fixed-point position and speed, and ends the logic at a bound or when the
 * speed check trips.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.point.PressPointShort;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

public class LogicScroll extends BaseLogic {

	private byte mDirection;//移动方向
	private int mStanderdScrollTime;//标准滚动时间(MS)
	private int mScrollTime;//滚动所耗费的帧数
	
	private int mSpeed;//当前速度
	private int mAddSpeed;//每帧增长的速度
	private int mDestXOrY;//当前目标值(X or Y)
	
	private short[][] mAreaSourceData;//区间的来源数据(二维)
	private short[] mAreaMinAndMax;//表示区间(两个数据)
	
	public LogicScroll(BaseObj parrent, short pageId, short rowId) {
		super(parrent, (short)44, pageId, rowId);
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
		// These two slots are filled in doStart from mAreaSourceData, so the source may hold at
		// most two rows, min then max.
		mAreaMinAndMax=new short[2];
		super.initEndEvents(data.getShortArray2(index++));
		super.initOnChangeType(data.getByte(index++));
	}
	
	@Override
	public void doStart() {
		super.doStart();
		for (int i=0;i < mAreaSourceData.length;i++) {
			// The bounds are re-read at each start, so they follow the values the data currently
			// resolves to.
			mAreaMinAndMax[i]=(short)Tools.getCtrl().getValue(mParent, mAreaSourceData[i]);
		}
		mScrollTime=BaseMath.getFrameFromMSecond(mStanderdScrollTime);
		// The frame count is clamped to 1 so that the divisions by mScrollTime and by frame + 1
		// never divide by zero.
		if (mScrollTime < 1) {
			mScrollTime=1;
		}
		mSpeed=0;
		PressPointShort abs=Tools.getSurfaceView().getPressCtrl().getThreadAbsPointUp();
		PressPointShort rel=Tools.getSurfaceView().getPressCtrl().getLastMove();
		int sub=0;
		// mSpeed is 0 here, so judgeArea is true whenever the parent lies outside either bound,
		// and sub becomes the signed distance back to that bound.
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
			mSpeed=countStartBackSpeed(BaseMath.I2F(sub),mScrollTime);
			mAddSpeed=-mSpeed / mScrollTime;//速度每帧增长的值
		}else {
			if (mDirection == 0) {//以x为基准
				// The drag speed is the gap between the release point and the last move point.
				// Dividing its negation by the frame count makes the speed run down over about
				// mScrollTime frames.
				sub=abs.getX()-rel.getX();
			}else if (mDirection == 1) {//以y为基准
				sub=abs.getY()-rel.getY();
			}
			mSpeed=BaseMath.I2F(sub);
			mAddSpeed=-mSpeed / mScrollTime;//速度每帧增长的值
		}
		// The fixed-point position starts at the parent's current coordinate, so the first frame
		// writes the position unchanged.
		if (mDirection == 0) {//以x为基准
			mDestXOrY=BaseMath.I2F(mParent.getX());//当前定点数目
		}else if (mDirection == 1) {//以y为基准
			mDestXOrY=BaseMath.I2F(mParent.getY());//当前定点数目
		}
	}
	
	//根据距离和帧数计算匀减速到0所需的初始速度
	private final int countStartBackSpeed(int moveDis, int frame) {
		// A speed v that falls by v/n each frame covers about v(n+1)/2, which gives v = 2d/(n+1).
		// For example, a distance of 1000 over 9 frames gives 2000/10 = 200.
		return moveDis * 2 / (frame+ 1);
	}
	
	//判断是否越界,越界则复位越界值,并判断速度趋势
	private boolean judgeArea(boolean resetOutSide) {
		// Out of range counts only while moving further out or standing still: speed <= 0 below
		// the min, or speed >= 0 above the max. When resetOutSide is set, the parent is shifted
		// back onto the bound it crossed.
		boolean returnValue=false;
		if (mAreaMinAndMax != null) {
			int value=0;
			if (mDirection == 0) {//以x为基准
				value=mParent.getX();
			}else if (mDirection == 1) {//以y为基准
				value=mParent.getY();
			}
			if (value < mAreaMinAndMax[0]) {
				if (mSpeed <= 0) {//向相反方向运动,则结束
					returnValue=true;
					if (resetOutSide) {
						if (mDirection == 0) {
							mParent.addX(mAreaMinAndMax[0]-value);
						}else {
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
						}else {
							mParent.addY(mAreaMinAndMax[1]-value);
						}
					}
				}
			}
		}
		return returnValue;
	}
	
	@Override
	public int doTypeLogic() {
		int returnType=0;
		if (mDirection == 0) {//以x为基准
			// The position computed on the previous call is written first, and only then are the
			// position and speed advanced for the next call.
			mParent.setX(BaseMath.F2I(mDestXOrY));//当前定点数目
		}else if (mDirection == 1) {//以y为基准
			mParent.setY(BaseMath.F2I(mDestXOrY));//当前定点数目
		}
		
		mDestXOrY+=mSpeed;
		mSpeed+=mAddSpeed;
		// The bound check runs first and clamps the parent before the speed check is reached.
		if (judgeArea(true)) {
			doEnd();
		}else {
			if (BaseMath.judgeIsSameSymbol(mSpeed, mAddSpeed)) {
				doEnd();
			}
		}
		// This always returns 0.
		return returnType;
	}

	@Override
	public void onDestroy() {
		if (mAreaMinAndMax != null) {
			mAreaMinAndMax=null;
		}
		if (mAreaSourceData != null) {
			mAreaSourceData=null;
		}
		super.onDestroy();
	}
}
