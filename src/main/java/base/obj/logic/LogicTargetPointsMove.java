/*
 * Moves the owner toward its current target point each frame and goes on to the next point on
 * arrival. moveTo is also the step used by LogicTargetObjMove.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants.MoveEndLoop;
import base.platform.tools.BaseMath;

/**
 * <b>名&#160;称：</b>LogicTargetPointsMove<br/>
 * <b>描&#160;述：</b>沿目标点移动<br/>
 * <b>功&#160;能：</b>每帧向所属对象的当前目标点(EventSetTargetPoints所设)直线移动speed像素, 到达后换下一点.
 * 行数据列: 0 int findId · 1 byte logicOrder · 2 short speed(像素/帧) ·
 * 3 byte 结束类型(0 到达最后一点时结束, 其他 从第一点再走一遍) · 4 short[][] 结束事件 · 5 byte onChangeType<br/>
 */
public class LogicTargetPointsMove extends BaseLogic {
	private short mSpeed;
	private byte mEndType;

	public LogicTargetPointsMove(BaseObj parrent, short pageId, short rowId) {
		super(parrent, (short) 50, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		int idx = 0;
		super.setFindId(data.getInt(idx++));
		super.initLogicOrder(data.getByte(idx++));
		mSpeed = data.getShort(idx++);
		mEndType = data.getByte(idx++);
		super.initEndEvents(data.getShortArray2(idx++));
		super.initOnChangeType(data.getByte(idx++));
	}

	@Override
	public final int doTypeLogic() {
		if (moveTo(mParent, mParent.getTargetX(), mParent.getTargetY(), mSpeed)) {
			// With the stop type, reaching the last point ends the logic without advancing the
			// index.
			if (mEndType == MoveEndLoop.END_STOP && mParent.isLastTargetIndex()) {
				return doEnd();
			}
			// Wraps to the first point after the last.
			mParent.addTargetIndex();
		}
		return 0;
	}

	/**
	 * 向(tx,ty)移动speed像素; 距离不超过speed时放到该点并返回true
	 */
	static final boolean moveTo(BaseObj obj, int tx, int ty, int speed) {
		int dx = tx - obj.getX();
		int dy = ty - obj.getY();
		int dis = BaseMath.getDistanceFromTwoPoints(obj.getX(), obj.getY(), tx, ty);
		// A zero distance also takes this branch whenever speed is 0 or more, so the division
		// below does not see zero then.
		if (dis <= speed) {
			obj.setX(tx);
			obj.setY(ty);
			return true;
		}
		// The step is computed in float so fractions reach addX: from (0,0) to (30,40) with a
		// distance of 50 and speed 10, the owner moves by (6, 8).
		obj.addX((float) speed * dx / dis);
		obj.addY((float) speed * dy / dis);
		return false;
	}
}
