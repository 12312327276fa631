/*
 * Advances the owner's chosen sprite layers one step per frame and, when so configured, ends once
 * every one of them reports its action over.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.draw.BaseDraw;
import base.obj.draw.DrawSpriteX;

/**
 * <b>名&#160;称：</b>LogicSpxUpdate<br/>
 * <b>描&#160;述：</b>动画播放逻辑<br/>
 * <b>功&#160;能：</b>每帧推进所属对象的精灵动画(DrawSpriteX.updateSpx).
 * 行数据列: 0 int findId · 1 byte logicOrder · 2 short[] 所属对象的精灵绘制层下标 ·
 * 3 byte 1: 所列动画都播完时结束, 0: 不自行结束 · 4 short[][] 结束事件 · 5 byte onChangeType<br/>
 */
public class LogicSpxUpdate extends BaseLogic {
	private short[] mDrawIndexList;
	private byte mEndWhenOver;
	private BaseDraw[] mSpxList;

	public LogicSpxUpdate(BaseObj parrent, short pageId, short rowId) {
		super(parrent, (short) 40, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		int idx = 0;
		super.setFindId(data.getInt(idx++));
		super.initLogicOrder(data.getByte(idx++));
		mDrawIndexList = data.getShortArray(idx++);
		mEndWhenOver = data.getByte(idx++);
		super.initEndEvents(data.getShortArray2(idx++));
		super.initOnChangeType(data.getByte(idx++));
	}

	@Override
	public final void doStart() {
		super.doStart();
		// The layers are looked up again on each start, and each must be a DrawSpriteX for the
		// cast below.
		mSpxList = mParent.getSpxDraw(mDrawIndexList);
	}

	@Override
	public final int doTypeLogic() {
		boolean over = true;
		// Every sprite is updated even after one is found unfinished, so all of them stay in step.
		for (int i = 0; i < mSpxList.length; i++) {
			DrawSpriteX spx = (DrawSpriteX) mSpxList[i];
			spx.updateSpx();
			// With an empty layer list over stays true, so an end flag of 1 ends on the first
			// frame.
			over &= spx.isActionOver();
		}
		// Any flag other than 1 never ends the logic by itself.
		return mEndWhenOver == 1 && over ? doEnd() : 0;
	}

	@Override
	public final void onDestroy() {
		mDrawIndexList = null;
		mSpxList = null;
		super.onDestroy();
	}
}
