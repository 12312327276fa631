/*
 * Resolves each board move of a match-three style game into crushes, special-candy creation, cover
 * damage and score pop-ups on the shared grid held by Eliminationgame. TouchElimination runs a
 * fixed pipeline over one swap and BonusElimination runs a reduced one; both read the line groups
 * that GameDetection found and mark each group dealt so that later passes skip it. Every step
 * checks and consumes the same TouchMessage, so the first step that claims a swap stops the later
 * steps from reading it again. SetMapObjCrush is the central per-cell crush: it starts special
 * effects through five effect managers, damages covers, spreads to snowy neighbours and emits
 * score. IsEliminationOver reports when those managers have finished, and draw renders their
 * effects.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class EliminationMapObj {
	/**
	 * The five effect managers queue row, area, diamond, species and three-row-and-column effects
	 * that SetMapObjCrush and the swap handlers start; IsEliminationOver and draw poll all five.
	 */
	private CrushRowOrColControlerManager mRowOrColControlerManager;
	private CrushAreaControlerManager mAreaContolerManager;
	private CrushDiamondControlerManager mDiamondControlManager;
	private CrushSpeciesControlerManager mSpeciesControlManager;
	private Crush3RowAnd3ColContralManager m3RowColContralManager;
	private Eliminationgame mEliminationGame;
	/**
	 * Taken from the game rather than created here, yet onDestroy still destroys it.
	 */
	private EffectScoreActManage mScoreActManager;
	private TouchMessage mTouchMessage;
	private GameDetection mGameDetection;
	/**
	 * Holds the game's own grid array, so writes through these cells change the live board; it is
	 * indexed [row][col].
	 */
	private Mapobj[][] mMapObjArray;

	/**
	 * Caches the game's shared objects once, so the game must have its score manager, touch
	 * controller, detection and grid ready before this constructor runs.
	 */
	public EliminationMapObj(Eliminationgame eliminationgame) {
		mEliminationGame = eliminationgame;
		mScoreActManager = mEliminationGame.GetEffectScoreActManager();
		mTouchMessage = mEliminationGame.GetTouchController()
				.getTouchMessage();
		mGameDetection = mEliminationGame.GetGameDetection();
		mMapObjArray = mEliminationGame.GetMapObjArray();
		mRowOrColControlerManager = new CrushRowOrColControlerManager(
				eliminationgame);
		mAreaContolerManager = new CrushAreaControlerManager(eliminationgame);
		mDiamondControlManager = new CrushDiamondControlerManager(
				eliminationgame);
		mSpeciesControlManager = new CrushSpeciesControlerManager(
				eliminationgame);
		m3RowColContralManager = new Crush3RowAnd3ColContralManager(
				eliminationgame);
	}

	// number of crushes triggered by the current touch
	private int crushTime;

	/**
	 * The order is significant. Area objects that are past their first crush go first, then the
	 * two swap handlers, which may consume the touch. Line groups follow from longest to shortest,
	 * with the row and column crossings between the five-line and four/three passes, so longer
	 * shapes are marked dealt before the shorter passes see them. The touch is then marked used
	 * whatever happened, and gathered objects score last. The method always returns true.
	 */
	public boolean TouchElimination() {
		detectTouchIsUsed();
		// crushTime is reset here and raised only by the steps that count as a crush, so its
		// published value is a per-touch count.
		crushTime = 0;
		ElimilationAreanObj();
		speciesElimination();
		TowSpecialObjCrush();
		SetFiveObjCrush();
		CombinationElimination();
		FourOrThreeObjCrush();
		// Ensures the swap can't be reinterpreted by a later call even when no step claimed it.
		if (!mTouchMessage.GetIsUsed()) {
			mTouchMessage.SetIsUsed();
		}
		// publish the crush count of this touch
		Tools.getCtrl().getGlobalIntData(mEliminationGame.mGolabalIdCrushTimesOnce)
				.setValue(crushTime);
		SetGatrerScore();
		return true;
	}

	public void detectTouchIsUsed() {
		// a touch outside the map is treated as already used
		Mapobj temptMapobj1 = mEliminationGame.GetMapObj(
				mTouchMessage.GetTouchObjR(), mTouchMessage.GetTouchObjC());
		Mapobj temptMapobj2 = mEliminationGame.GetMapObj(
				mTouchMessage.GetTargetObjR(), mTouchMessage.GetTargetObjC());
		if (temptMapobj1 == null || temptMapobj2 == null) {
			mTouchMessage.SetIsUsed();
		}
	}

	/**
	 * When the gather controller allows it, each gathered object gets a fixed 500-point score
	 * movement at its own position, drawn with type 0 and not multiplied by mContinuationTime.
	 */
	public void SetGatrerScore() {
		GatherControler tempGatherControler = mEliminationGame
				.GetGatherControler();
		if (tempGatherControler.GetCanGather()) {
			ArrayList<Mapobj> tempObjList = tempGatherControler
					.GetArrayListContainer();
			int size = tempObjList.size();
			Mapobj tempObj;
			for (int i = 0; i < size; i++) {
				tempObj = tempObjList.get(i);
				mScoreActManager.SetMoveDate(tempObj.getX(), tempObj.getY(),
						500, (byte) 0);
			}
		}
	}

	/**
	 * Unlike TouchElimination, this runs only the three line passes and no touch handlers. It then
	 * collects every object whose action lies between actionUpDwon and actionSpecies, crushes at
	 * most three of them chosen at random, and returns true if any such object existed, even when
	 * fewer than three could be crushed.
	 */
	public boolean BonusElimination() {
		boolean tresoule = false;
		ArrayList<Mapobj> tempList = new ArrayList<Mapobj>();
		SetFiveObjCrush();
		CombinationElimination();
		FourOrThreeObjCrush();
		int i;
		for (i = 0; i < mEliminationGame.ROW; i++) {
			for (int m = 0; m < mEliminationGame.COL; m++) {
				Mapobj temptobj = mMapObjArray[i][m];
				if (temptobj != null) {
					IntelligentObj intelligentObj = temptobj.GetIntelliObj();
					if (intelligentObj != null) {
						int action = intelligentObj.GetSpriteAction();
						if (action >= IntelligentObjSpriteAction.actionUpDwon && action <= IntelligentObjSpriteAction.actionSpecies) {
							tempList.add(temptobj);
						}
					}
				} else {
					Tools.printError("Move1Logic Mapobj  empty");
				}
			}
		}
		SetGatrerScore();
		int size = tempList.size();
		if (size > 0) {
			// crush up to three random special objects
			int crushonce = 3;
			for (i = 0; i < crushonce; i++) {
				int tempsize = tempList.size();
				if (tempsize <= 0) {
					break;
				}
				int index = BaseMath.getRandom(0, tempsize);
				Mapobj tempObj = tempList.get(index);
				SetMapObjCrush(tempObj);
				// Removing the picked entry keeps an object from being chosen twice; with two
				// candidates the loop breaks after two picks.
				tempList.remove(index);
			}
			tresoule = true;
		}
		return tresoule;
	}

	/**
	 * Polls all five managers on every call, because each reports separately. The masking flag
	 * depends only on the row/column and species managers, while the return value needs all five
	 * finished.
	 */
	public boolean IsEliminationOver() {
		boolean istresoule = false;
		boolean clearover1 = mRowOrColControlerManager.ClearLogicOverAct();
		boolean clearover2 = mAreaContolerManager.ClearLogicOverAct();
		boolean clearover3 = mDiamondControlManager.ClearLogicOverAct();
		boolean speciesover4 = mSpeciesControlManager.ClearLogicOverAct();
		boolean clearover5 = m3RowColContralManager.ClearLogicOverAct();
		if (clearover1 && speciesover4) {
			mEliminationGame.SetDrawMasking(false);
		} else {
			mEliminationGame.SetDrawMasking(true);
		}
		if (clearover1 && clearover2 && clearover3 && speciesover4
				& clearover5) {
			istresoule = true;
		}
		return istresoule;
	}

	/**
	 * Crushes every area object whose GetIsAreaFirstCrush flag is cleared, which is its second
	 * activation; each one adds to crushTime.
	 */
	public void ElimilationAreanObj() {
		for (int i = 0; i < mEliminationGame.ROW; i++) {
			for (int m = 0; m < mEliminationGame.COL; m++) {
				Mapobj tempObj = mMapObjArray[i][m];
				IntelligentObj tempIntellObj = tempObj.GetIntelliObj();
				if (tempIntellObj != null
						&& tempIntellObj.GetSpriteAction() == IntelligentObjSpriteAction.actionArea) {
					if (!tempIntellObj.GetIsAreaFirstCrush()) {
						SetMapObjCrush(tempObj);
						crushTime++;
					}
				}
			}
		}
	}

	// handles a swap of two special objects
	public void TowSpecialObjCrush() {
		// Only acts on an unclaimed swap. If either object's type is 5 or more, the swap is simply
		// marked used; otherwise it is marked used as soon as one of the two actions lies in the
		// special range, even when none of the pairings below matches.
		if (!mTouchMessage.GetIsUsed()) {
			Mapobj temptMapobj1 = mMapObjArray[mTouchMessage.GetTouchObjR()][mTouchMessage
					.GetTouchObjC()];
			Mapobj temptMapobj2 = mMapObjArray[mTouchMessage.GetTargetObjR()][mTouchMessage
					.GetTargetObjC()];
			IntelligentObj intelligent1 = temptMapobj1.GetIntelliObj();
			IntelligentObj intelligent2 = temptMapobj2.GetIntelliObj();

			if (intelligent1.getType() < 5 && intelligent2.getType() < 5) {
				int actionIndex1 = intelligent1.GetSpriteAction();
				int actionIndex2 = intelligent2.GetSpriteAction();
				if ((IntelligentObjSpriteAction.actionUpDwon <= actionIndex1 && actionIndex1 <= IntelligentObjSpriteAction.actionSpecies)
						|| (IntelligentObjSpriteAction.actionUpDwon <= actionIndex2 && actionIndex2 <= IntelligentObjSpriteAction.actionSpecies)) {
					mTouchMessage.SetIsUsed();
					// Two line candies: the second is forced to the direction opposite the first,
					// so the pair clears one full row and one full column. Line + line counts as a
					// single crush.
					if ((actionIndex1 == IntelligentObjSpriteAction.actionUpDwon || actionIndex1 == IntelligentObjSpriteAction.actionRightLeft)
							&& (actionIndex2 == IntelligentObjSpriteAction.actionUpDwon || actionIndex2 == IntelligentObjSpriteAction.actionRightLeft)) {
						if (actionIndex1 == IntelligentObjSpriteAction.actionRightLeft) {
							SetMapObjCrush(temptMapobj1);
							temptMapobj2.GetIntelliObj().SetSpriteAction(IntelligentObjSpriteAction.actionUpDwon);
							SetMapObjCrush(temptMapobj2);
							crushTime++;
						} else {
							SetMapObjCrush(temptMapobj1);
							temptMapobj2.GetIntelliObj().SetSpriteAction(IntelligentObjSpriteAction.actionRightLeft);
							SetMapObjCrush(temptMapobj2);
							crushTime++;
						}

					} else if (actionIndex1 == IntelligentObjSpriteAction.actionArea && actionIndex2 == IntelligentObjSpriteAction.actionArea) {
						// Both area candies are reset to normal before the large (type 2) area
						// blast is queued at the touched cell, so neither fires its own smaller
						// area effect.
						temptMapobj1.GetIntelliObj().SetSpriteAction(IntelligentObjSpriteAction.actionNomal);
						temptMapobj2.GetIntelliObj().SetSpriteAction(IntelligentObjSpriteAction.actionNomal);
						SetMapObjArea2Crush(temptMapobj1.getRow(),
								temptMapobj1.getCol());
					} else if (actionIndex1 == IntelligentObjSpriteAction.actionSpecies && actionIndex2 == IntelligentObjSpriteAction.actionSpecies) {
						// Both become actionSpeciesn, which SetMapObjCrush treats like a normal
						// object, and the game-wide crush-all switch takes over.
						temptMapobj1.GetIntelliObj().SetSpriteAction(IntelligentObjSpriteAction.actionSpeciesn);
						temptMapobj2.GetIntelliObj().SetSpriteAction(IntelligentObjSpriteAction.actionSpeciesn);
						mEliminationGame.GetGainScore().SetCrushMapAllTime(true, 1);
						mEliminationGame.SetCrushAllSwitch(true);
						crushTime++;
					} else if (((actionIndex1 == IntelligentObjSpriteAction.actionUpDwon || actionIndex1 == IntelligentObjSpriteAction.actionRightLeft) && actionIndex2 == IntelligentObjSpriteAction.actionArea)
							|| (actionIndex1 == IntelligentObjSpriteAction.actionArea && (actionIndex2 == IntelligentObjSpriteAction.actionUpDwon || actionIndex2 == IntelligentObjSpriteAction.actionRightLeft))) {
						// A line candy plus an area candy becomes a three-row, three-column blast
						// centred on the touched cell.
						temptMapobj1.GetIntelliObj().SetSpriteAction(IntelligentObjSpriteAction.actionNomal);
						temptMapobj2.GetIntelliObj().SetSpriteAction(IntelligentObjSpriteAction.actionNomal);
						SetMapObjCrush3RowAnd3Col(temptMapobj1.getRow(),
								temptMapobj1.getCol());
					}
				}
			} else {
				mTouchMessage.SetIsUsed();
			}
		}
	}

	// handles a swap involving a species object
	public void speciesElimination() {
		// Checks the touched cell first and the target cell second. The second check runs only if
		// the first left the touch unclaimed, so a species paired with a species is never sent to
		// TouchSpeciesCrush from here.
		if (!mTouchMessage.GetIsUsed()) {
			Mapobj temptMapobj1 = mMapObjArray[mTouchMessage.GetTouchObjR()][mTouchMessage
					.GetTouchObjC()];
			Mapobj temptMapobj2 = mMapObjArray[mTouchMessage.GetTargetObjR()][mTouchMessage
					.GetTargetObjC()];
			IntelligentObj tempIntellObj;
			if (temptMapobj1.GetIntelliObj().GetSpriteAction() == IntelligentObjSpriteAction.actionSpecies) {
				// The partner qualifies when its action is at most actionArea, or is the bomb or
				// exchange action.
				if (temptMapobj2.GetIntelliObj().GetSpriteAction() <= IntelligentObjSpriteAction.actionArea
						|| temptMapobj2.GetIntelliObj().GetSpriteAction() == IntelligentObjSpriteAction.actionbomb
						|| temptMapobj2.GetIntelliObj().GetSpriteAction() == IntelligentObjSpriteAction.actionExcheng) {
					tempIntellObj = temptMapobj2
							.GetIntelliObj();
					TouchSpeciesCrush(temptMapobj1, tempIntellObj);

				}

			}

			if (!mTouchMessage.GetIsUsed()) {
				if (temptMapobj2.GetIntelliObj().GetSpriteAction() == IntelligentObjSpriteAction.actionSpecies) {
					if (temptMapobj1.GetIntelliObj().GetSpriteAction() <= IntelligentObjSpriteAction.actionArea
							|| temptMapobj1.GetIntelliObj().GetSpriteAction() == IntelligentObjSpriteAction.actionbomb
							|| temptMapobj1.GetIntelliObj().GetSpriteAction() == IntelligentObjSpriteAction.actionExcheng) {

						tempIntellObj = temptMapobj1
								.GetIntelliObj();
						TouchSpeciesCrush(temptMapobj2, tempIntellObj);

					}
				}
			}
		}
	}

	 /**
	  * Runs ContainerCrushInNum with 5 on every undealt row and column group. Groups shorter than
	  * five are returned untouched, so groups of six or more are also handled here.
	  */
	 public void SetFiveObjCrush(){
		 if(mGameDetection.mRObjContainersIndex > 0)
		 {
		 for(int i = 0 ; i < mGameDetection.mRObjContainersIndex ; i++)
		 {
		 EliminationObjContainer tempRowContainer =
		 mGameDetection.mRObjContainers[i];
		 if(!tempRowContainer.GetIsDeal())
		 {
		 ContainerCrushInNum(tempRowContainer, 5);
		 }
		 }
		 }
		 if(mGameDetection.mCObjContainersIndex > 0)
		 {
		 for(int i = 0 ; i < mGameDetection.mCObjContainersIndex ; i++)
		 {
		 EliminationObjContainer tempColContainer =
		 mGameDetection.mCObjContainers[i];
		 if(!tempColContainer.GetIsDeal())
		 {
		 ContainerCrushInNum(tempColContainer, 5);
		 }
		 }
		 }
	 }

	// turns the object at currentIndex (or a neighbour, if it is already special) into a special candy
	public void SetUnnormalObjFormSpecialCandy(
			EliminationObjContainer tempContainer, int currentIndex,
			int setactionindex) {
		// The action range 3 to 7 decides whether the target cell already holds a special. If it
		// does, the new action goes to a neighbour in the same group: the previous cell when
		// currentIndex is the last index, the next cell otherwise. The existing special is then
		// crushed with SetMapObjCrush so its own effect fires.
		Mapobj tempobj = tempContainer.mMapObjContainer[currentIndex];
		IntelligentObj mIntellgent = tempobj.GetIntelliObj();
		int tactionIndex = mIntellgent.GetSpriteAction();
		if (tactionIndex >= 3 && tactionIndex <= 7) {
			if (currentIndex + 1 >= tempContainer.mContainNumb) {
				
				// An action index of 5 is applied through SetSpriteActionArea and every other
				// index through SetSpriteAction.
				if(setactionindex == 5){
					
					tempContainer.mMapObjContainer[currentIndex - 1]
							.GetIntelliObj().SetSpriteActionArea();
				}else{
					tempContainer.mMapObjContainer[currentIndex - 1]
							.GetIntelliObj().SetSpriteAction(setactionindex);
				}
			} else {
				
				if(setactionindex == 5){
					tempContainer.mMapObjContainer[currentIndex + 1]
							.GetIntelliObj().SetSpriteActionArea();
				}else{
					tempContainer.mMapObjContainer[currentIndex + 1]
							.GetIntelliObj().SetSpriteAction(setactionindex);
				}
			}
			SetMapObjCrush(tempobj);

		} else {
			if(setactionindex == 5){
				mIntellgent.SetSpriteActionArea();
			}else{
				mIntellgent.SetSpriteAction(setactionindex);
			}
			// SetMapCrush damages only the cover, so the object keeps the special action it has
			// just received.
			SetMapCrush(tempobj);
		}

	}

	/**
	 * Does nothing for a dealt group or one shorter than number. For 4 or 5, one cell becomes a
	 * special candy: the swapped cell if it is in the group and the touch is still unclaimed,
	 * otherwise a fallback cell. That cell's index goes to SetObjContainerCrush as the one not to
	 * crush. For 3, every cell is crushed and only one shows the effect.
	 */
	public void ContainerCrushInNum(EliminationObjContainer tempContainer,
			int number) {
		if(tempContainer.GetIsDeal())
		{
			return;
		}
		if(tempContainer.mContainNumb < number)
		{
			return;
		}
		int tIndex = -1;
		if(number > 3)
		{
			boolean isSetSpecies = false;
			if (!mTouchMessage.GetIsUsed()) {
				for (int k = 0; k < tempContainer.mContainNumb; k++) {
					if ((tempContainer.mMapObjContainer[k].getRow() == mTouchMessage
							.GetTouchObjR() && tempContainer.mMapObjContainer[k]
							.getCol() == mTouchMessage.GetTouchObjC())||
							
							(tempContainer.mMapObjContainer[k].getRow() == mTouchMessage
							.GetTargetObjR() && tempContainer.mMapObjContainer[k]
							.getCol() == mTouchMessage.GetTargetObjC())) {

						// A line of five gives action 6. A line of four gives action 3 for
						// direction 1 and action 4 for direction 2.
						if (number == 5) {
							SetUnnormalObjFormSpecialCandy(tempContainer, k, 6);
						} else if (number == 4) {

							if (mTouchMessage.GetDirection() == 1) {
								SetUnnormalObjFormSpecialCandy(tempContainer, k,
										3);
							} else if (mTouchMessage.GetDirection() == 2) {
								SetUnnormalObjFormSpecialCandy(tempContainer, k,
										4);
							}
						}
						mTouchMessage.SetIsUsed();
						isSetSpecies = true;
						tIndex = k;
						break;
					}
				}
			}

			if (!isSetSpecies) {
				if(number == 5)
				{
					// Subtraction binds tighter than the shift, so the middle index is (n-1)/2
					// rounded down: 5 cells give index 2, 6 give 2 and 7 give 3.
					tIndex = tempContainer.mContainNumb-1 >> 1;
					SetUnnormalObjFormSpecialCandy(tempContainer, tIndex, 6);
				}else if(number == 4)
				{
					// Picks index 1 or 2 inside a four-long group; index 1 gets action 4 and any
					// other pick gets action 3.
					tIndex = BaseMath.getRandom(0, 2) + 1;
					if (tIndex == 1) {
						SetUnnormalObjFormSpecialCandy(tempContainer, tIndex, 4);
					} else {
						SetUnnormalObjFormSpecialCandy(tempContainer, tIndex, 3);
					}
				}
			}

		}
		else
		{
			int indexeffect = -1;
			if (!mTouchMessage.GetIsUsed()) {
				for (int k = 0; k < tempContainer.mContainNumb; k++) {
					if ((tempContainer.mMapObjContainer[k].getRow() == mTouchMessage
							.GetTouchObjR() && tempContainer.mMapObjContainer[k]
							.getCol() == mTouchMessage.GetTouchObjC())||
							
							(tempContainer.mMapObjContainer[k].getRow() == mTouchMessage
							.GetTargetObjR() && tempContainer.mMapObjContainer[k]
							.getCol() == mTouchMessage.GetTargetObjC())) {
						
						indexeffect = k;
						mTouchMessage.SetIsUsed();
						break;

					}
				}
			}

			// Index 1 exists in every group that reaches this point, because groups shorter than
			// number, which is 3 here, returned early.
			if(indexeffect < 0)
			{
				// no touched object in the line: show the effect on the middle one
				indexeffect = 1;
			}
			tempContainer.mMapObjContainer[indexeffect].SetIsShowEffect();
		}

		// With number 3, tIndex is still -1, so no cell is spared.
		SetObjContainerCrush(tempContainer, tIndex);
		// Setting the dealt flag after crushing keeps the later passes and the crossing check from
		// handling this group again.
		tempContainer.SetIsDeal(true);
		crushTime++;

	}

	/**
	 * Handles only undealt groups of exactly 4 or 3; groups of 5 or more are left to
	 * SetFiveObjCrush.
	 */
	public void FourOrThreeObjCrush() {
		EliminationObjContainer tempContainer;
		if (mGameDetection.mRObjContainersIndex > 0) {
			for (int i = 0; i < mGameDetection.mRObjContainersIndex; i++) {
				tempContainer = mGameDetection.mRObjContainers[i];
				if (!tempContainer.GetIsDeal()) {
					if (tempContainer.mContainNumb == 4) {
						ContainerCrushInNum(tempContainer, 4);
					} else if (tempContainer.mContainNumb == 3) {
						ContainerCrushInNum(tempContainer, 3);
					}
				}
			}
		}

		if (mGameDetection.mCObjContainersIndex > 0) {
			for (int i = 0; i < mGameDetection.mCObjContainersIndex; i++) {
				tempContainer = mGameDetection.mCObjContainers[i];
				if (!tempContainer.GetIsDeal()) {
					if (tempContainer.mContainNumb == 4) {
						ContainerCrushInNum(tempContainer, 4);
					} else if (tempContainer.mContainNumb == 3) {
						ContainerCrushInNum(tempContainer, 3);

					}
				}
			}
		}

	}

	/**
	 * The spared cell at notcrush only shows its effect and keeps the special it just got. Passing
	 * -1 crushes every cell.
	 */
	public void SetObjContainerCrush(EliminationObjContainer tempContainer,
			int notcrush) {
		int k = 0;
		for (k = 0; k < tempContainer.mContainNumb; k++) {
			if (k == notcrush) {
				tempContainer.mMapObjContainer[k].SetIsShowEffect();
			} else {
				SetMapObjCrush(tempContainer.mMapObjContainer[k]);
			}
		}
	}

	/**
	 * Always marks the touch used. The swap has no effect if the partner's type is 5 or more. For
	 * a line partner, every object of that type becomes a random line candy; for an area or bomb
	 * partner, every one takes that same action. The species manager then crushes the type, so
	 * those converted candies fire as they go.
	 */
	public void TouchSpeciesCrush(Mapobj speciesMapobj,
			IntelligentObj crushIntellObj) {
		int SpriteAction;
		byte DrawType = crushIntellObj.getType();
		mTouchMessage.SetIsUsed();
		if (DrawType < 5) {
			SpriteAction = crushIntellObj.GetSpriteAction();
			if (IntelligentObjSpriteAction.actionUpDwon == SpriteAction || SpriteAction == IntelligentObjSpriteAction.actionRightLeft) {
				ChangeSpeciesActionRandom(DrawType);
			} else if (IntelligentObjSpriteAction.actionArea == SpriteAction || IntelligentObjSpriteAction.actionbomb == SpriteAction) {
				ChangeSpeciesAction(DrawType, SpriteAction);
			}

			SetMapObjSpeciesCrush(speciesMapobj, DrawType);
			crushTime++;
		} else {
			return;
		}

	}

	// gives every object of the species a random row or column action
	public void ChangeSpeciesActionRandom(int tspecies) {
		int i, m;
		Mapobj temptobj;
		for (i = 0; i < mEliminationGame.ROW; i++) {
			for (m = 0; m < mEliminationGame.COL; m++) {
				temptobj = mMapObjArray[i][m];
				if (temptobj.GetIntelliObj() != null) {
					if (temptobj.GetIntelliObj().getType() == tspecies) {

						// A getRandom result of 0 gives the up-down action and any other result
						// gives right-left.
						int randomtype = BaseMath.getRandom(0, 2);
						if (randomtype == 0) {
							temptobj.GetIntelliObj().SetSpriteAction(IntelligentObjSpriteAction.actionUpDwon);
						} else {
							temptobj.GetIntelliObj().SetSpriteAction(IntelligentObjSpriteAction.actionRightLeft);
						}

					}
				}
			}
		}
	}

	/**
	 * Overwrites the action of every object whose type equals tspecies, including objects that
	 * were already special.
	 */
	public void ChangeSpeciesAction(int tspecies, int actionindex) {
		int i, m;
		Mapobj temptobj;
		for (i = 0; i < mEliminationGame.ROW; i++) {
			for (m = 0; m < mEliminationGame.COL; m++) {
				temptobj = mMapObjArray[i][m];
				if (temptobj.GetIntelliObj() != null) {
					if (temptobj.GetIntelliObj().getType() == tspecies) {

						temptobj.GetIntelliObj().SetSpriteAction(actionindex);

					}
				}
			}
		}
	}

	/**
	 * Queues a species effect for crushSpecies and counts a species crush in the score tracker; it
	 * does not add to crushTime.
	 */
	public void SetMapObjSpeciesCrush(Mapobj speciesobj, byte crushSpecies) {
		mSpeciesControlManager.SetSpeciaesObj(speciesobj, crushSpecies);
		mEliminationGame.GetGainScore().SetCrushSpeciesTime(true, 1);
	}

	public void SetMapObjRowCrush(int row) {
		mRowOrColControlerManager.AddRowObj(row);
		mEliminationGame.GetGainScore().SetCrushRowTime(true, 1);
	}

	public void SetMapObjColCrush(int col) {
		mRowOrColControlerManager.AddColObj(col);
		mEliminationGame.GetGainScore().SetCrushColTime(true, 1);
	}

	/**
	 * Counts toward crushTime itself, unlike the single row, column and small area helpers.
	 */
	public void SetMapObjCrush3RowAnd3Col(int row, int col) {
		m3RowColContralManager.InitCrushDate(row, col);

		mEliminationGame.GetGainScore().SetCrush3RowColTime(true, 1);

		crushTime++;
	}

	public void SetMapObjDiamondCrush(Mapobj tempObj) {
		mDiamondControlManager.AddCrushObj(tempObj);
	}

	/**
	 * Area type 1 is the small blast from a single area candy; SetMapObjArea2Crush queues type 2
	 * and counts a crush.
	 */
	public void SetMapObjAreaCrush(int row, int col) {
		mAreaContolerManager.AddCrushObj(row, col, (byte) 1);
		mEliminationGame.GetGainScore().SetCrushArea3Time(true, 1);
	}

	public void SetMapObjArea2Crush(int row, int col) {
		mAreaContolerManager.AddCrushObj(row, col, (byte) 2);
		mEliminationGame.GetGainScore().SetCrushArea5Time(true, 1);

		crushTime++;
	}

	/**
	 * Crushes every cell through the full SetMapObjCrush path, so specials on the board also fire
	 * and covers take damage.
	 */
	public void SetMapObjAllCrush() {
		int i;
		int m;
		Mapobj TemptMapobj;
		for (i = 0; i < mEliminationGame.ROW; i++) {
			for (m = 0; m < mEliminationGame.COL; m++) {
				TemptMapobj = mMapObjArray[i][m];
				SetMapObjCrush(TemptMapobj);

			}
		}
	}

	// only damages the cell's cover (snow, ice, frozen), leaving the object itself
	public void SetMapCrush(Mapobj crushObj)
	{
		MapObjStatuts mapStatus;
		IntelligentObj temptIntellient;
		int x = crushObj.getX();
		int y = crushObj.getY();
		int tScore = 0;

		mapStatus = crushObj.getStatus();
		temptIntellient = crushObj.GetIntelliObj();
		// A cell takes no damage when it is bombed or hidden, or when its bing is 2 or more, its
		// frozen level is 4 or more, or its snow is 4 or more.
		boolean takesNoDamage = (mapStatus.GetIsbombed() | !mapStatus.GetCanSee())
				| mapStatus.GetBingStatut() >= 2
				| (mapStatus.GetFrozenStatut() >= 4);

		takesNoDamage = takesNoDamage | (mapStatus.GetSnowStatut() >= 4);
		if (takesNoDamage) {
			return;
		} else if (mapStatus.GetSnowStatut() >= 1) {
			mapStatus.AddSnowStatut((byte) 3);
			tScore += 50;
		} else if (mapStatus.GetBingStatut() == 1) {
			mapStatus.SetBingStatut((byte) 2);
			tScore += 200;
		} else if (mapStatus.GetFrozenStatut() >= 1) {
			mapStatus.AddFrozenStatut((byte) 3);
			tScore += 100;
		}

		// Multiplies the base score by (1 + mContinuationTime); for example 50 for snow with
		// mContinuationTime 2 becomes 150.
		tScore += mEliminationGame.mContinuationTime*tScore;
		if(tScore != 0)
		{
			if (temptIntellient != null) {
				mScoreActManager.SetMoveDate(x, y, tScore, temptIntellient.getType());
			} else {
				mScoreActManager.SetMoveDate(x, y, tScore, (byte) 0);
			}
		}
		
		
	}

	/**
	 * Works in two stages. The object stage runs only for an object of type below 5 on a cell with
	 * bing at most 0 whose action has not yet reached actionNomalCrush; it switches the sprite to
	 * its crushing action, starts any special effect and sets the base score. The cover stage then
	 * damages one cover layer, or returns early without score, snow spreading or neighbour reset
	 * when the cell is blocked.
	 */
	public void SetMapObjCrush(Mapobj crushObj) {
		MapObjStatuts mapStatus = crushObj.getStatus();
		int x = crushObj.getX();
		int y = crushObj.getY();
		int tScore = 0;
		boolean isbomb = false;
		IntelligentObj temptIntellient = crushObj.GetIntelliObj();
		if (temptIntellient != null) {
			if (temptIntellient.getType() < 5
					&& mapStatus.GetBingStatut() <= 0
					&& temptIntellient.GetSpriteAction() < IntelligentObjSpriteAction.actionNomalCrush) {
				int action = temptIntellient.GetSpriteAction();
				// Normal objects and actionSpeciesn both crush for 10 points.
				if (action == IntelligentObjSpriteAction.actionNomal || action == IntelligentObjSpriteAction.actionSpeciesn) {
					temptIntellient.SetSpriteAction(IntelligentObjSpriteAction.actionNomalCrush);
					tScore = 10;
				} else if (action >= IntelligentObjSpriteAction.actionNomalCrush) {
					return;
				} else {

					if (action == IntelligentObjSpriteAction.actionUpDwon) {
						temptIntellient.SetSpriteAction(IntelligentObjSpriteAction.actionUpDwonCrush);
						// An up-down candy clears its column and a right-left candy clears its
						// row, each for 20 points.
						SetMapObjColCrush(crushObj.getCol());
						tScore = 20;
					} else if (action == IntelligentObjSpriteAction.actionRightLeft) {
						temptIntellient.SetSpriteAction(IntelligentObjSpriteAction.actionRightLeftCrush);
						SetMapObjRowCrush(crushObj.getRow());
						tScore = 20;
					} else if (action == IntelligentObjSpriteAction.actionArea) {
						// Acts only while GetIsCrush is false. An area candy on its first
						// activation keeps its sprite and scores nothing, but its small blast is
						// still queued.
						if (!temptIntellient.GetIsCrush()) {
							temptIntellient.SetIsCrush(true);
							if (temptIntellient.GetIsAreaFirstCrush()) {
								temptIntellient.SetIsAreaFirstCrush(false);
							} else {
								temptIntellient.SetSpriteAction(IntelligentObjSpriteAction.actionAreaCrush);
								tScore = 30;
							}
							SetMapObjAreaCrush(crushObj.getRow(),
									crushObj.getCol());
						}

					} else if (action == IntelligentObjSpriteAction.actionSpecies) {

						// crush a random species
						byte randomType = (byte) BaseMath.getRandom(0, 5);
						// No score is awarded here; the species effect handles the crushed
						// objects.
						SetMapObjSpeciesCrush(crushObj, randomType);

					} else if (action == IntelligentObjSpriteAction.actionbomb) {
						temptIntellient.SetSpriteAction(IntelligentObjSpriteAction.actionbombExplose);
						// isbomb changes how the frozen cover reacts below and marks the cell to
						// explode.
						isbomb = true;
						tScore = 50;
					} else if (action == IntelligentObjSpriteAction.actionExcheng) {
						temptIntellient.SetSpriteAction(IntelligentObjSpriteAction.actionExchengCrush);
						tScore = 40;
					}
				}

			}
		}
		if (!mapStatus.GetIsbombed() && mapStatus.GetCanSee()
				&& mapStatus.GetBingStatut() < 2
				&& mapStatus.GetFrozenStatut() < 4
				&& mapStatus.GetSnowStatut() < 4) {

			if (mapStatus.GetSnowStatut() >= 1) {
				mapStatus.AddSnowStatut((byte) 3);
				tScore += 50;
			} else if (mapStatus.GetBingStatut() == 1) {
				mapStatus.SetBingStatut((byte) 2);
				tScore += 200;
			} else if (mapStatus.GetFrozenStatut() >= 1) {
				// A bomb on frozen level 2 or more adds 2 and scores 200. On level 1 it adds 3,
				// scores 100 and also marks the cell to explode.
				if (isbomb) {
					if (mapStatus.GetFrozenStatut() >= 2) {
						mapStatus.AddFrozenStatut((byte) 2);
						tScore += 200;
					} else {
						mapStatus.AddFrozenStatut((byte) 3);
						mapStatus.SetWillBomb(true);
						tScore += 100;
					}
				} else {
					mapStatus.AddFrozenStatut((byte) 3);
					tScore += 100;
				}
			} else if (isbomb) {
				mapStatus.SetWillBomb(true);
			}
		} else {
			return;
		}
		tScore += mEliminationGame.mContinuationTime*tScore;
		
		// Only a positive total produces a score movement, so a blocked object with no cover
		// change shows nothing.
		if (tScore > 0) {
			if (temptIntellient != null) {
				mScoreActManager.SetMoveDate(x, y, tScore, temptIntellient.getType());
			} else {
				mScoreActManager.SetMoveDate(x, y, tScore, (byte) 0);
			}

		}
		// Once this cell has no snow, neighbours that still carry snow are crushed in turn, which
		// can spread through a connected snowy area.
		if (mapStatus.GetSnowStatut() <= 0) {
			DetectionAroundMapObjSnow(crushObj);
		}

		// Cells with an object and no bing clear the bombed state of their four neighbours.
		if (temptIntellient != null) {
			if (mapStatus.GetBingStatut() <= 0) {
				ReconversionBomedObj(crushObj);
			}
		}
	}

	// clears the bombed state of the four neighbours
	public void ReconversionBomedObj(Mapobj crushObj) {
		Mapobj tempMapObj;
		int col = crushObj.getCol();
		int row = crushObj.getRow();
		tempMapObj = GetMapObj(row - 1, col);
		if (tempMapObj != null) {
			Reconversion(tempMapObj);
		}
		tempMapObj = GetMapObj(row, col + 1);
		if (tempMapObj != null) {
			Reconversion(tempMapObj);
		}
		tempMapObj = GetMapObj(row + 1, col);
		if (tempMapObj != null) {
			Reconversion(tempMapObj);
		}
		tempMapObj = GetMapObj(row, col - 1);
		if (tempMapObj != null) {
			Reconversion(tempMapObj);
		}
	}

	/**
	 * WillBomb is cleared only together with a set bombed flag; a cell with WillBomb but no bombed
	 * flag keeps it.
	 */
	public void Reconversion(Mapobj crushObj) {
		MapObjStatuts mapStatus = crushObj.getStatus();
		if (mapStatus.GetIsbombed()) {
			mapStatus.SetIsbombed(false);
			mapStatus.SetWillBomb(false);
		}
	}

	/**
	 * Checks the four orthogonal neighbours; GetMapObj returns null for positions off the board,
	 * so edge cells are safe to pass.
	 */
	private void DetectionAroundMapObjSnow(Mapobj crushObj) {
		int col = crushObj.getCol();
		int row = crushObj.getRow();
		Mapobj tempMapObj;
		tempMapObj = GetMapObj(row - 1, col);
		if (tempMapObj != null) {
			CrushMapObjSnowStatat(tempMapObj);
		}
		tempMapObj = GetMapObj(row, col + 1);
		if (tempMapObj != null) {
			CrushMapObjSnowStatat(tempMapObj);
		}
		tempMapObj = GetMapObj(row + 1, col);
		if (tempMapObj != null) {
			CrushMapObjSnowStatat(tempMapObj);
		}
		tempMapObj = GetMapObj(row, col - 1);
		if (tempMapObj != null) {
			CrushMapObjSnowStatat(tempMapObj);
		}
	}

	// returns null outside the map
	public Mapobj GetMapObj(int row, int col) {
		if (row < 0 | col < 0 | row >= mEliminationGame.ROW
				| col >= mEliminationGame.COL) {
			return null;
		}
		return mMapObjArray[row][col];
	}

	/**
	 * A neighbour is crushed only when its snow value is non-zero, so snow-free cells around a
	 * crush are left alone.
	 */
	public void CrushMapObjSnowStatat(Mapobj crushObj) {
		byte num = crushObj.getStatus().GetSnowStatut();
		if (num != 0) {
			SetMapObjCrush(crushObj);
		}
	}

	// crushes crossing row and column lines and makes an area candy at the crossing
	private void CombinationElimination() {

		// These two indexes hold the shared cell's position inside the row group and inside the
		// column group.
		byte sameindex1 = -1;
		byte sanmindex2 = -1;
		if (mGameDetection.mCObjContainersIndex > 0
				&& mGameDetection.mRObjContainersIndex > 0) {

			for (int i = 0; i < mGameDetection.mRObjContainersIndex; i++) {

				EliminationObjContainer tempRowContainer = mGameDetection.mRObjContainers[i];

				if (!tempRowContainer.GetIsDeal()) {

					// Each undealt row group is compared with each undealt column group; the first
					// shared cell of a pair decides the crossing.
					for (int m = 0; m < mGameDetection.mCObjContainersIndex; m++) {
						EliminationObjContainer tempColContainer = mGameDetection.mCObjContainers[m];
						if (!tempColContainer.GetIsDeal()) {

							Mapobj temptMapObj1 = null;
							Mapobj temptMapObj2 = null;
							boolean isSameObj = false;
							if (!isSameObj) {

								for (int k = 0; k < tempRowContainer.mContainNumb; k++) {
									for (int n = 0; n < tempColContainer.mContainNumb; n++) {
										temptMapObj1 = tempRowContainer.mMapObjContainer[k];
										temptMapObj2 = tempColContainer.mMapObjContainer[n];
										if (temptMapObj1.getRow() == temptMapObj2.getRow()
												&& temptMapObj1.getCol() == temptMapObj2.getCol()) {
											isSameObj = true;
											sameindex1 = (byte) k;
											sanmindex2 = (byte) n;
											break;
										}
									}
									if (isSameObj) {
										break;
									}

								}

							}
							if (isSameObj) {

								// Every cell except the shared one is crushed in both groups, so
								// an L or T of two three-long lines crushes 4 cells and keeps the
								// crossing.
								for (byte k = 0; k < tempRowContainer.mContainNumb; k++) {
									if (k != sameindex1) {
										SetMapObjCrush(tempRowContainer.mMapObjContainer[k]);

										
									}
								}
								tempRowContainer.SetIsDeal(true);
								for (byte n = 0; n < tempColContainer.mContainNumb; n++) {
									if (n != sanmindex2) {
										SetMapObjCrush(tempColContainer.mMapObjContainer[n]);
									}
								}
								tempColContainer.SetIsDeal(true);
								// After the search breaks, temptMapObj1 holds the shared cell. A
								// random pick chooses whether the row or the column group turns it
								// into an area candy through action index 5.
								if (temptMapObj1 != null) {
									int idex = BaseMath.getRandom(0, 2);
									if (idex == 0) {
										SetUnnormalObjFormSpecialCandy(
												tempRowContainer, sameindex1, 5);
									} else {
										SetUnnormalObjFormSpecialCandy(
												tempColContainer, sanmindex2, 5);
									}

									temptMapObj1.SetIsShowEffect();
									// Each crossing counts as one crush, however many cells it
									// removed.
									crushTime++;

								} else {
									Tools.printError("EliminationMapObj CombinationElimination TemptMapObj1 = null");
								}

							}

						}

					}

				}

			}

		}
	}

	/**
	 * Draws the three-row-and-column effects first and the species effects last, all at offset x,
	 * y.
	 */
	public void draw(MyGraphics g, int x, int y) {

		m3RowColContralManager.draw(g, x, y);
		mRowOrColControlerManager.draw(g, x, y);
		mAreaContolerManager.draw(g, x, y);
		mDiamondControlManager.draw(g, x, y);
		mSpeciesControlManager.draw(g, x, y);
	}

	/**
	 * Destroys the managers, including the score manager taken from the game, and clears every
	 * reference. After this, no other method of this object may be called.
	 */
	public void onDestroy() {

		if (mScoreActManager != null) {
			mScoreActManager.onDestroy();
			mScoreActManager = null;
		}
		if (m3RowColContralManager != null) {
			m3RowColContralManager.onDestroy();
			m3RowColContralManager = null;
		}
		if (mSpeciesControlManager != null) {
			mSpeciesControlManager.onDestroy();
			mSpeciesControlManager = null;
		}
		if (mDiamondControlManager != null) {
			mDiamondControlManager.onDestroy();
			mDiamondControlManager = null;
		}
		if (mRowOrColControlerManager != null) {
			mRowOrColControlerManager.onDestroy();
			mRowOrColControlerManager = null;
		}
		if (mAreaContolerManager != null) {
			mAreaContolerManager.onDestroy();
			mAreaContolerManager = null;
		}
		if (mEliminationGame != null) {
			mEliminationGame = null;
		}
		if (mTouchMessage != null) {
			mTouchMessage = null;
		}
		if (mGameDetection != null) {
			mGameDetection = null;
		}
		if (mMapObjArray != null) {
			mMapObjArray = null;
		}
	}

}
