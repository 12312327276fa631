/*
 * Runs the collection feature of a level. Cells found by the detector are queued in a list;
 * SetArrayListOfIntellNull then gives each cell's sprite to an arc mover, which flies it to a
 * fixed launch point, and empties the cell. The feature works only after InitIsNeedGather(true),
 * and canGather can be changed only while that flag holds. The launch point is read from two
 * global config entries and passed to a GatherMislle, which SetGatherMislleLaunchDate aims at a
 * target cell. Each draw call animates the launch sprite, the flying items and the missile.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class GatherControler {

	/* 能否进行收集 */
	private boolean canGather;

	/**
	 * Global config ids whose int values give the launch sprite's position; they are read once in
	 * the constructor.
	 */
	static int GlobalIdShowSpriteX = 306;

	static int GlobalIdShowSpriteY = 307;

	/* 此关卡是否需要进行此操作 */
	private boolean IsNeedGather;

	/* 存放最终收集后移动到指定点的容器 */
	private ArrayList<Mapobj> mGatherList;

	/* 智能收集的移动控制器 */
	private IntelligenMoveObjArcManger mIntellObjArcManager;

	/* 智能收集是否被清理完 */
	private boolean mIntelligentGatherOver;

	private GatherMislle mGatherMislle;

	private EliminationSpriteX mShowSprite;

	private int mShowSpriteX;

	private int mShowSpriteY;

	private Eliminationgame mEliminateGame;

	public GatherControler(Eliminationgame eliminateGame) {
		mEliminateGame = eliminateGame;
		canGather = false;
		IsNeedGather = false;
		// Starts as finished because no item is flying yet.
		mIntelligentGatherOver = true;
		mGatherList = new ArrayList<Mapobj>();
		mIntellObjArcManager = new IntelligenMoveObjArcManger();
		mIntellObjArcManager.InitEliminategame(eliminateGame);

		/* 初始化导弹发射点需要的图片显示信息 */
		mShowSprite = new EliminationSpriteX(null, (short) 52,BaseSpriteId.GatherControlerSprite);
		mShowSprite.init();
		// The view area covers one whole frame, starting from its top-left corner.
		mShowSprite.mViewArea[0] = 0;
		mShowSprite.mViewArea[1] = 0;
		mShowSprite.mViewArea[2] = mShowSprite.getSprite().getFrameWidth();
		mShowSprite.mViewArea[3] = mShowSprite.getSprite().getFrameHeight();

		mShowSpriteX = Tools.getCtrl().getGlobalIntData(GlobalIdShowSpriteX)
				.getInt();
		mShowSpriteY = Tools.getCtrl().getGlobalIntData(GlobalIdShowSpriteY)
				.getInt();

		mGatherMislle = new GatherMislle();
		// GatherMislle keeps its start point in static fields, so the first controller to set it
		// fixes the start point for every missile.
		mGatherMislle.SetStartXY(mShowSpriteX, mShowSpriteY);
	}

	/**
	 * 设置导弹发射时候的参数(发射时机和目标)
	 * */

	public void SetGatherMislleLaunchDate(Mapobj tmapobj) {
		mGatherMislle.SetMovDate(tmapobj);
		mShowSprite.setAction(0, true);
	}

	public boolean GetGatherMissleCanSee() {
		return mGatherMislle.GetIsAct();
	}

	/**
	 * 初始化读取每个关是否需要此方法
	 * */
	public void InitIsNeedGather(boolean isgather) {
		IsNeedGather = isgather;
	}

	/**
	 * 设置是否可以开始收集
	 * */

	public void SetCanGather(boolean isganther) {
		// Calls made while the level does not use gathering are ignored, so canGather keeps its
		// previous value.
		if (IsNeedGather)
			this.canGather = isganther;
	}

	public boolean GetCanGather() {
		// Both flags must be true; setting canGather alone has no effect.
		if (!IsNeedGather)
			return false;
		else
			return canGather;
	}

	/**
	 * 获取智能收集是否结束
	 * 
	 * return mIntelligentGatherOver 是否归零完成
	 * */
	public boolean GetIntelligentGatherOver() {
		
		// Recomputed on every call from the mover's active list; the result is true only when
		// nothing is still flying.
		if (mIntellObjArcManager.IsUsedArraySizeEqualZero()) {
			mIntelligentGatherOver = true;
		} else
			mIntelligentGatherOver = false;

		return mIntelligentGatherOver;
	}

	public void SetArrayListOfIntellNull() {
		
		// For each queued cell, the mover gets a path from the cell's position to the launch point
		// together with the cell's sprite. The sprite then leaves the object manager's in-use list
		// and the cell is emptied. The sprite must be read before cleanIntelligenObj empties the
		// cell.
		int size = mGatherList.size();
		for (int i = 0; i < size; i++) {
			Mapobj tempMapobj = mGatherList.get(i);
			mIntellObjArcManager.SetMoveDate(tempMapobj.getX(),
					tempMapobj.getY(), mShowSpriteX, mShowSpriteY,
					tempMapobj.GetIntelliObj());
			mEliminateGame.GetObjManager().RemoveObjFromUseObjList(
					tempMapobj.GetIntelliObj());
			tempMapobj.cleanIntelligenObj();
		}
		CleanArrayList();// 清空收集容器
	}

	public void CleanArrayList() {
		mGatherList.clear();
	}

	/**
	 * 最终收集所有元素的容器获取，用于最终集合的设置
	 * */

	public ArrayList<Mapobj> GetArrayListContainer() {
		return mGatherList;
	}

	public void AddOjbToContainer(Mapobj tmapobj) {
		mGatherList.add(tmapobj);
	}

	public void draw(MyGraphics g, int x, int y) {
		if (IsNeedGather) {
			// The launch sprite's animation restarts whenever it ends, so it loops.
			if (mShowSprite.isActionOver()) {
				mShowSprite.setAction(0, true);
			}
			mShowSprite.draw(g, mShowSpriteX + x, mShowSpriteY + y);
			
			if (mIntellObjArcManager.ClearLogicOverAct()) {// 调用此方法判断是否需要变成待机状态
				mShowSprite.setAction(0, true);
			}
			mIntellObjArcManager.draw(g, x, y);
			
			// Drawing also moves the missile, so the missile advances only while gathering is in
			// use and draw keeps being called.
			mGatherMislle.draw(g, x, y);
		}
	}

	public void onDestroy() {
		if (mShowSprite != null) {
			mShowSprite.onDestroy();
			mShowSprite = null;
		}
		if (mGatherList.size() > 0) {
			for (int i = 0; i < mGatherList.size(); i++) {
				Mapobj mapobj = mGatherList.get(i);
			}
		}
		mGatherList.clear();
		mGatherList = null;
		mIntellObjArcManager.onDestroy();
		mIntellObjArcManager = null;
		mGatherMislle.onDestroy();
		mGatherMislle = null;

		if (mEliminateGame != null) {
			mEliminateGame = null;
		}
	}
}
