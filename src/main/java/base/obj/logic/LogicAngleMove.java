/*
 * Moves the owner each frame by speed pixels along its current angle, which is read again every
 * frame. It can end itself after a set number of frames.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.tools.BaseMath;

/**
 * <b>名&#160;称：</b>LogicAngleMove<br/>
 * <b>描&#160;述：</b>按角度移动<br/>
 * <b>功&#160;能：</b>每帧沿所属对象的角度(BaseObj.getAngle, y向下)移动speed像素; 小数部分要用float坐标(pointType 3)才能累积.
 * 行数据列: 0 int findId · 1 byte logicOrder · 2 short speed(像素/帧) · 3 short 帧数(到达即结束, 不大于0不自行结束) ·
 * 4 short[][] 结束事件 · 5 byte onChangeType<br/>
 */
public class LogicAngleMove extends BaseLogic {
	private short mSpeed;
	private short mFrames;
	private int mTime;

	public LogicAngleMove(BaseObj parrent, short pageId, short rowId) {
		super(parrent, (short) 49, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		int idx = 0;
		super.setFindId(data.getInt(idx++));
		super.initLogicOrder(data.getByte(idx++));
		mSpeed = data.getShort(idx++);
		mFrames = data.getShort(idx++);
		super.initEndEvents(data.getShortArray2(idx++));
		super.initOnChangeType(data.getByte(idx++));
	}

	@Override
	public final void doStart() {
		super.doStart();
		// The frame count restarts each time the logic starts.
		mTime = 0;
	}

	@Override
	public final int doTypeLogic() {
		int angle = mParent.getAngle();
		// The step is speed times the cosine and sine of the angle, so turning the owner changes
		// the direction on the next frame.
		mParent.addX(mSpeed * BaseMath.getCos(angle));
		mParent.addY(mSpeed * BaseMath.getSin(angle));
		// The short-circuit leaves mTime unchanged when the frame count is 0 or less; with 3
		// frames, the third call ends the logic.
		return mFrames > 0 && ++mTime >= mFrames ? doEnd() : 0;
	}
}
