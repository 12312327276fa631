/*
 * A hit definition for a parent BaseObj, loaded from its table row. haveAttackEffect decides, from
 * the animation frame or a time count, whether the current moment triggers a hit, and remembers
 * which trigger matched. doHit then runs that trigger's self events on the parent and its target
 * events on the struck object. The matched index is shared state, so doHit relies on a preceding
 * haveAttackEffect call that returned true.
 */
package base.obj;

import base.data.AllUseData;
import base.obj.events.BaseEvent;
import base.platform.GlobalController;
import base.platform.draw.SpriteX;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

/**
 * <b>名&#160;称：</b>HitObj<br/>
 * <b>描&#160;述：</b>碰撞对象<br/>
 * <b>功&#160;能：</b>提供碰撞对象的一些保存以及方法<br/>
 * 
 */
public class HitObj extends BaseElement {

	/**
	 * Trigger types stored in column 0 of mHitFrameList.
	 */
	private final static byte EFFECT_BY_SPX_ID = 0;//特效打击是依靠Spx的id
	private final static byte EFFECT_BY_TIME = -1;//特效打击是依靠时间

	/*-----------------攻击相关---------------------------------*/

	/** mExtendsParam 扩展参数列表 */
	private short[] mExtendsParam;
	/** mSaveSendParamIntIndex 接收任务发送的参数Int型 */
	private short mSaveSendParamIntIndex;

	/** mHitFrameList [i][0] 类型 [i][1] 触发的帧 */
	private short[][] mHitFrameList;
	/** mFramePercentList 接收攻击命中率参数 */
	private int[][] mFramePercentList;
	/** mEffectAttackIndex 效果攻击下标 */
	private short mEffectAttackIndex;
	/** mSelfEvents 自身的事件列表 */
	private BaseEvent[][] mSelfEvents;
	/** mTargetEvents 被打的事件 */
	private short[][][] mTargetEvents;

	/** mParent 碰撞对象的父对象 */
	private BaseObj mParent;

	/**
	 * 构造函数
	 * @param parrent 父类
	 * @param pageId 表页
	 * @param rowId 行数
	 */
	public HitObj(BaseObj parrent, short pageId, short rowId) {
		super((short) 105, pageId, rowId);
		mParent = parrent;
	}

	/**
	 * 初始化函数(每个对象引用数目固定)
	 */
	@Override
	protected final void initAction() {
		// Six records are read in this fixed order. mHitFrameList, mFramePercentList, mSelfEvents
		// and mTargetEvents are all indexed by the same trigger index.
		AllUseData data = getSelfData();
		int index = 0;

		mExtendsParam = data.getShortArray(index++);
		mSaveSendParamIntIndex = data.getShort(index++);

		mHitFrameList = data.getShortArray2(index++);
		mFramePercentList = data.getIntArray2(index++);

		short[][][] events = data.getShortArray3(index++);
		if (events != null) {
			mSelfEvents = new BaseEvent[events.length][];
			for (int i = 0; i < mSelfEvents.length; i++) {
				mSelfEvents[i] = Tools.getCtrl().getEvents(events[i]);
			}
		} else {
			mSelfEvents = null;
		}

		mTargetEvents = data.getShortArray3(index++);
	}

	/**
	 * 攻击判定函数(对象)
	 * @param spxCount 按时间判定时使用的当前帧
	 * @param spx 动画
	 * @return 是否产生攻击效果
	 */
	public final boolean haveAttackEffect(int spxCount, SpriteX spx) {
		// -128 means no trigger matched; it is reset on every call.
		mEffectAttackIndex = -128;
		int spxId;
		short i = 0;
		// Triggers must be sorted by ascending frame, because the scan stops at the first equal
		// frame or at the first trigger still ahead of the current one. With triggers {0,3},{0,6},
		// frame 6 skips the first and matches index 1, while frame 4 stops at index 1 and the
		// method returns false.
		while (i < mHitFrameList.length) {
			if (mHitFrameList[i][0] == EFFECT_BY_TIME) {
				// Time triggers apply only when mRowId is above zero; otherwise they are skipped
				// and the scan moves on.
				if (mRowId > 0) {//非普攻
					if (spxCount == mHitFrameList[i][1]) {
						mEffectAttackIndex = i;
						break;
					} else if (spxCount < mHitFrameList[i][1]) {
						break;
					}
				}
			} else if (mHitFrameList[i][0] == EFFECT_BY_SPX_ID) {
				spxId = spx.getSequenceFrame();
				if (spxId == mHitFrameList[i][1]) {
					mEffectAttackIndex = i;
					break;
				} else if (spxId < mHitFrameList[i][1]) {
					break;
				}
			}

			i++;
		}

		if (mEffectAttackIndex >= 0) {
			GlobalController ctrl = Tools.getCtrl();
			int shengzhang = ctrl.getValue(mParent, mExtendsParam);
			// A negative save index skips storing. Otherwise the slot receives
			// BaseMath.getPercentValue of the computed value and this trigger's percent.
			if (mSaveSendParamIntIndex >= 0) {
				int percent = ctrl.getValue(mParent, mFramePercentList[mEffectAttackIndex]);
				Tools.getCtrl().getSendParams().setIntParam(mSaveSendParamIntIndex, BaseMath.getPercentValue(shengzhang, percent));
			}
			return true;
		}
		return false;
	}

	/**
	 * 攻击函数(对象)之一
	 * @param target 被打的玩家
	 * @param saveCount 攻击区域
	 * @return 事件返回类型的最大值
	 */
	public final int doHit(BaseObj target, int[] saveCount) {
		// Returns the largest result among all events run, or 0 when none run.
		int reType = 0;

		int i;
		if (mSelfEvents != null) {
			for (i = 0; i < mSelfEvents[mEffectAttackIndex].length; i++) {
				int tempRe = Tools.doEvent(mParent, mSelfEvents[mEffectAttackIndex][i]);
				if (tempRe > reType) {
					reType = tempRe;
				}
			}
		}
		
		if (mTargetEvents != null) {
			// Target events are built for the struck object and run against it rather than against
			// the parent.
			BaseEvent[] events = Tools.getCtrl().getEvents(target, mTargetEvents[mEffectAttackIndex]);
			if (events != null) {
				for (i = 0; i < events.length; i++) {
					int tempRe = events[i].doEvent(target);
					if (tempRe > reType) {
						reType = tempRe;
					}
				}
			}
		}

		return reType;
	}

	/**
	 * 清空(可能)已有的数据(对象)
	 */
	@Override
	public final void onDestroy() {
		if (mExtendsParam != null) {
			mExtendsParam = null;
		}

		if (mHitFrameList != null) {
			mHitFrameList = null;
		}

		if (mFramePercentList != null) {
			mFramePercentList = null;
		}

		if (mTargetEvents != null) {
			mTargetEvents = null;
		}

		if (mSelfEvents != null) {
			for (int i = 0; i < mSelfEvents.length; i++) {
				mSelfEvents[i] = null;
			}

			mSelfEvents = null;
		}

		mParent = null;
		
		super.onDestroy();
	}

}
