/*
 * Chases the owner's target object in a straight line using the shared moveTo step. It ends when
 * the owner reaches the target or has no target.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;

/**
 * <b>名&#160;称：</b>LogicTargetObjMove<br/>
 * <b>描&#160;述：</b>追踪目标对象<br/>
 * <b>功&#160;能：</b>每帧向所属对象的目标对象(getTargetObj)直线移动speed像素, 到达或没有目标时结束.
 * 行数据列: 0 int findId · 1 byte logicOrder · 2 short speed(像素/帧) · 3 short[][] 结束事件 · 4 byte onChangeType<br/>
 */
public class LogicTargetObjMove extends BaseLogic {
	private short mSpeed;

	public LogicTargetObjMove(BaseObj parrent, short pageId, short rowId) {
		super(parrent, (short) 52, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		int idx = 0;
		super.setFindId(data.getInt(idx++));
		super.initLogicOrder(data.getByte(idx++));
		mSpeed = data.getShort(idx++);
		super.initEndEvents(data.getShortArray2(idx++));
		super.initOnChangeType(data.getByte(idx++));
	}

	@Override
	public final int doTypeLogic() {
		// The target is read every frame, so changing the owner's target redirects the chase.
		BaseObj target = mParent.getTargetObj();
		// The short-circuit ends a chase with no target without moving; on arrival the owner is
		// placed exactly at the target.
		if (target == null || LogicTargetPointsMove.moveTo(mParent, target.getX(), target.getY(), mSpeed)) {
			return doEnd();
		}
		return 0;
	}
}
