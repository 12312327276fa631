/*
 * Each frame gathers live objects of the target sides whose area of the target type touches the
 * owner's area of the self type. The candidates are narrowed with Tools.searchTargetFromList and
 * stored as the owner's attack objects. On a hit frame each chosen object is hit. With a sprite
 * layer set, the logic ends when that sprite's action is over.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.HitObj;
import base.obj.area.BaseArea;
import base.obj.draw.DrawSpriteX;
import base.platform.tools.Tools;

import java.util.ArrayList;

/**
 * <b>名&#160;称：</b>LogicSearchAttackFromSide<br/>
 * <b>描&#160;述：</b>按阵营搜索攻击对象<br/>
 * <b>功&#160;能：</b>每帧在目标阵营中找区域与自身区域相交的对象(同EventSearchCollideFromSide的直接相交判断),
 * 设为攻击对象(setAttackObj), 命中帧时(HitObj.haveAttackEffect)对每个攻击对象doHit.
 * 行数据列: 0 int findId · 1 byte logicOrder · 2 short 自身区域类型 · 3 short[] 目标阵营 · 4 short 目标区域类型 ·
 * 5 byte 搜索方式(Tools.searchTargetFromList: 0 第一个, 1 x最近, 其他 全部) · 6 short[] HitObj {表页, 行} ·
 * 7 short 计命中帧的精灵绘制层下标(-128 无: 按本逻辑开始后的帧数, 有: 其动画播完时结束) ·
 * 8 short[][] 结束事件 · 9 byte onChangeType<br/>
 */
public class LogicSearchAttackFromSide extends BaseLogic {
	private short mSelfAreaType;
	private short[] mTargetSides;
	private short mTargetAreaType;
	private byte mSearchType;
	private HitObj mHit;
	private short mSpxIndex;
	private DrawSpriteX mSpx;
	private int mCount;

	public LogicSearchAttackFromSide(BaseObj parrent, short pageId, short rowId) {
		super(parrent, (short) 47, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		int idx = 0;
		super.setFindId(data.getInt(idx++));
		super.initLogicOrder(data.getByte(idx++));
		mSelfAreaType = data.getShort(idx++);
		mTargetSides = data.getShortArray(idx++);
		mTargetAreaType = data.getShort(idx++);
		mSearchType = data.getByte(idx++);
		// The HitObj is created with the owner as parent and initialized once; this logic owns it
		// and destroys it.
		mHit = (HitObj) Tools.getCtrl().getElementFromRegistry(mParent, data.getShortArray(idx++));
		mHit.init();
		mSpxIndex = data.getShort(idx++);
		super.initEndEvents(data.getShortArray2(idx++));
		super.initOnChangeType(data.getByte(idx++));
	}

	@Override
	public final void doStart() {
		super.doStart();
		mCount = 0;
		// The sprite is looked up on every start from the owner's draws, and that layer must be a
		// DrawSpriteX for the cast to succeed.
		mSpx = mSpxIndex < 0 ? null : (DrawSpriteX) mParent.getDraw()[mSpxIndex];
	}

	@Override
	public final int doTypeLogic() {
		int returnType = 0;
		ArrayList<BaseObj> list = null;
		// If the owner's current state has no area of this type, no candidates are gathered.
		BaseArea self = mParent.getCurStateAreaByType(mSelfAreaType);
		if (self != null) {
			for (int i = 0; i < mTargetSides.length; i++) {
				ArrayList<BaseObj> side = Tools.getCtrl().getSideObjList(mTargetSides[i]);
				// A side with no list is skipped.
				for (int j = 0; side != null && j < side.size(); j++) {
					BaseObj obj = side.get(j);
					if (obj == mParent || !obj.isLive()) {
						continue;
					}
					BaseArea dest = obj.getCurStateAreaByType(mTargetAreaType);
					if (dest != null && self.isTouchArea(dest)) {
						// The list is created only on the first contact, so null means no
						// candidates.
						if (list == null) {
							list = new ArrayList<BaseObj>();
						}
						list.add(obj);
					}
				}
			}
		}
		list = Tools.searchTargetFromList(mParent, mSearchType, list, null);
		// Set every frame, so a frame without contacts replaces the earlier attack objects.
		mParent.setAttackObj(list);
		if (list != null && mHit.haveAttackEffect(mCount, mSpx == null ? null : mSpx.getSprite())) {
			for (int i = 0; i < list.size(); i++) {
				// Keeps the largest result across all hits, and later across the end as well.
				returnType = Math.max(returnType, mHit.doHit(list.get(i), null));
			}
		}
		// Counted after the hit check, so the first frame checks count 0.
		mCount++;
		if (mSpx != null && mSpx.isActionOver()) {
			returnType = Math.max(returnType, doEnd());
		}
		return returnType;
	}

	@Override
	public final void onDestroy() {
		if (mHit != null) {
			mHit.onDestroy();
			mHit = null;
		}
		mTargetSides = null;
		mSpx = null;
		super.onDestroy();
	}
}
