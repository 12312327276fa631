/*
 * Turns raw screen presses into board actions for a grid-based match game. In normal play,
 * TouchLogic picks the pressed cell, applies any pending one-tap prop, or turns a swipe on release
 * into a swap with a neighbour, and reports it through TouchMessage. In broom mode, BroomLogic
 * runs a three-phase state in mBroomControler: reset, collect a dragged path of adjacent cells,
 * then crush them one per interval. Draw shows a flower sprite over each collected cell that has
 * not yet been crushed. InitMapObj must run before any touch is mapped, since it fixes the grid
 * origin and cell size.
 */
package base.obj.eliminationgame;

import base.obj.point.PressControl;
import base.obj.point.PressPointShort;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

public class TouchController
{
	/**
	 * Number of visible, unbombed cells a broom path must reach before crushing starts, and the
	 * number it must crush before it ends.
	 */
	static final int BroomUsedNumMax = 8;
	/**
	 * Frames to wait between two broom crushes.
	 */
	static int waittime = 5;
	/**
	 * Flower sprite count, which also caps the broom path length so flower indices stay in range.
	 */
	static int mFlwerMaxNum = 16;
	static int mFirstAction = 0;
	static int mSecondAction = 1;
	/**
	 * Draw shows flowers for container indices from mCanSeeNumStart up to, but not including,
	 * mCanSeeNumEnd; crushing advances the start and FlowerLogic sets the end.
	 */
	private int mCanSeeNumStart;
	private int mCanSeeNumEnd;
	/**
	 * Set when the path was cleared during the current BroomTouchLogic pass, so FlowerLogic
	 * restarts flower 0 instead of the next one.
	 */
	private boolean mIsCleanContainer;

	private Mapobj[][] mMapobj;
	private int mLeft;
	private int mTop;
	private int mObjWith;
	private int mObjHight;
	
	private Eliminationgame mElininationgame;
	
	private int mTouchObjR;
	private int mTouchObjC;
	private boolean mHavTarget;
	
	private boolean mbCanchange;
	private Mapobj mChooseObj;
	private Mapobj mChangedObj;
	private Mapobj mChooseObjShow;
	
	short mStrokeWith[];
	
	private TouchMessage mTouchMessage;
	private EliminationObjContainer mBroomObjContainer;
	private int mBroomUsedObjNum;
	private int mBroomContainerIndex;
	private int mWaitTime;
	/**
	 * Broom phase: 0 resets the path, 1 collects touches, 2 crushes the collected cells.
	 */
	private int mBroomControler;
	
	private EliminationSpriteX[] mFlowers;
	
	public TouchController(Eliminationgame EliminatG)
	{
		mElininationgame = EliminatG;
		mTouchObjR = -1;
		mTouchObjC = -1;
		mHavTarget = false;
		mbCanchange = false;
		mChooseObj = null;
		mChangedObj = null;
		mChooseObjShow = null;
		mStrokeWith = new short[1];
		mTouchMessage = new TouchMessage();
		mBroomObjContainer = new EliminationObjContainer(mElininationgame.COL*mElininationgame.ROW);
		mBroomControler = 0;
		mBroomUsedObjNum = 0;
		mBroomContainerIndex = 0;
		mFlowers = new EliminationSpriteX[mFlwerMaxNum];
		for(int i =0 ; i < mFlwerMaxNum; i++)
		{
			mFlowers[i] = new EliminationSpriteX(null, (short)52, BaseSpriteId.TouchControllerFlower);
			mFlowers[i].init();
			mFlowers[i].mViewArea[0] = 0;
			mFlowers[i].mViewArea[1] = 0;
			mFlowers[i].mViewArea[2] = mFlowers[i].getSprite().getFrameWidth();
			mFlowers[i].mViewArea[3] = mFlowers[i].getSprite().getFrameHeight();
			mFlowers[i].setAction(mFirstAction, true);
		}
	}
	
	public void InitMapObj(Mapobj[][] mapobj)
	{
		mMapobj = mapobj;
		// Every cell is assumed to match the size of the first cell, and the grid's top-left
		// corner is found by stepping half a cell back from the first cell's position.
		mObjWith = mMapobj[0][0].getSpriteWith();
		mObjHight= mMapobj[0][0].getSpriteHight();
		mLeft = mMapobj[0][0].getX() - mObjWith/2;
		mTop = mMapobj[0][0].getY() - mObjHight/2;
	}
	
	public boolean GetPropCanChange()
	{
		return mbCanchange;
	}
	
	/** 数据交互接口*/
	public TouchMessage getTouchMessage()
	{
		return mTouchMessage;
	}
	
	public void BroomLogic()
	{
		// Phase 0 runs for one frame only, clearing the path and flowers before collection starts.
		if(mBroomControler==0)
		{
			mBroomObjContainer.WipeContainerObj();
			mCanSeeNumStart = 0;
			mCanSeeNumEnd = 0;
			for(int i = 0; i < mFlwerMaxNum; i++)
			{
				mFlowers[i].setAction(mFirstAction, true);
			}
			mBroomControler = 1;
		}
		else if(mBroomControler==1){
			BroomTouchLogic();
		}
		else if(mBroomControler==2)
		{
			broomObjLogic();
		}
		// Prop changes stay allowed until crushing starts.
		if(mBroomControler<2) mbCanchange = true;
		else mbCanchange = false;
	}
	
	public void RefreshBroomAllDate()
	{
		mCanSeeNumStart = 0;
		mCanSeeNumEnd = 0;
		mBroomControler = 0;
		Mapobj[] tempContainer = mBroomObjContainer.GetContainer();
		int size = tempContainer.length;
		for(int i = 0 ; i < size; i++)
		{
			Mapobj tempobj = tempContainer[i];
			if(tempobj!=null)
			{
				tempobj.getStatus();
			}
		}
		mBroomObjContainer.WipeContainerObj();
	}
	
	public void broomObjLogic()
	{
		if(mBroomUsedObjNum<BroomUsedNumMax)
		{
			// Because RefresBroomLogic presets mWaitTime to waittime, the first crush happens on
			// the first call, and every later one waits waittime + 1 calls.
			if(mWaitTime<waittime) 
				mWaitTime++;
			else
			{
				mWaitTime = 0;
				Mapobj[] tempContainer = mBroomObjContainer.GetContainer();
				// Cells are crushed in path order; raising mCanSeeNumStart stops Draw from showing
				// the crushed cell's flower.
				Mapobj tempobj = tempContainer[mBroomContainerIndex];
				mElininationgame.GetElimination().SetMapObjCrush(tempobj);	
				mElininationgame.GetCrushEffection().SetGenerationNomalCrushEffection(tempobj.getX(),tempobj.getY());
				mBroomContainerIndex++;
				mCanSeeNumStart++;
				MapObjStatuts tempStatus = tempobj.getStatus();
				// Only visible, unbombed cells count toward the limit, so hidden or already bombed
				// cells in the path are crushed without using it up.
				if(tempStatus.GetCanSee() && !tempStatus.GetIsbombed())
				{
					mBroomUsedObjNum++;
				}
			}
		}
		// The broom ends only once the game's crush animation reports done and enough cells have
		// been crushed; it then clears the prop and moves to the drop state.
		if(mElininationgame.CrushActionLogic() && mBroomUsedObjNum >= BroomUsedNumMax)
		{
			mElininationgame.SetPropNowId(PropId.nothing);
			{
				Tools.getCtrl().getGlobalIntData(mElininationgame.mGolabaIdProp).setValue(-1);
			}
			mElininationgame.SetGameStat(GameStatat.dropStatus);
			mTouchMessage.SetIsUsed();
		}
	}
	
	public void BroomTouchLogic()
	{
		/**按下*/
		PressControl pCtrl = Tools.getSurfaceView().getPressCtrl();
		PressPointShort PointDownStart = pCtrl.getPointDown();
		/**拖动*/
		PressPointShort PointDrag = pCtrl.getPointDrag();
		mIsCleanContainer = false;
		// A fresh press takes priority over a drag in the same frame.
		if(PointDownStart.havePress())
		{
			int startX = PointDownStart.getX();
			int startY = PointDownStart.getY();
			Mapobj tempobj = GetObjByXY(startX, startY);
			AddObjToBroomContainer(tempobj);
		}
		else if(PointDrag.havePress())
		{
			//获取拖动的位置
			Mapobj tempobj = GetObjByXY(PointDrag.getX(), PointDrag.getY());
			AddObjToBroomContainer(tempobj);
		}
		// Reaching 16 cells wipes the whole path, because FlowerLogic and Draw index mFlowers by
		// path position.
		if(mBroomObjContainer.GetSize() >= mFlwerMaxNum)
			SetContainerObjUnChoosed();
		FlowerLogic();
		int num = 0;
		Mapobj[] tempContainer = mBroomObjContainer.GetContainer();
		// Only visible, unbombed cells count toward starting the crush, matching the count used in
		// broomObjLogic.
		for(int i = mBroomObjContainer.GetSize() - 1; i > -1; i--)
		{
			if(tempContainer[i].getStatus().GetCanSee() && !tempContainer[i].getStatus().GetIsbombed())
				num ++;
		}
		if(num >= BroomUsedNumMax)
		{
			mBroomControler = 2;
			RefresBroomLogic();
			mElininationgame.SetGameStat(GameStatat.crushActionStatus);
		}
	}
	
	public void FlowerLogic()
	{
		int canSeeLastNum = mCanSeeNumEnd;
		mCanSeeNumEnd = mBroomObjContainer.GetSize();
		if(mIsCleanContainer)
		{
			if(mCanSeeNumEnd == 1)
			{
				mFlowers[0].setAction(mFirstAction, true);
			}
		}
		else
		{
			// Only growth starts a flower animation, at the first new index; when the path
			// shrinks, mCanSeeNumEnd just drops and Draw stops showing the extra flowers.
			if(canSeeLastNum < mCanSeeNumEnd)
			{
				mFlowers[canSeeLastNum].setAction(mFirstAction, true);
			}
			else if(canSeeLastNum == mCanSeeNumEnd)
			{
				
			}
			else
			{
				
			}
		}
	}
	
	public void RefresBroomLogic()
	{
		mBroomUsedObjNum = 0;
		mBroomContainerIndex = 0;
		mWaitTime = waittime;
	}
	
	public void SetContainerObjUnChoosed()
	{
		// Pops entries until the container is empty.
		do
		{
			mBroomObjContainer.GetTopObj();
			mBroomObjContainer.WipTopObj();
		}while(mBroomObjContainer.GetSize() > 0);
		mIsCleanContainer = true;
	}
	
	public void AddObjToBroomContainer(Mapobj tempObj)
	{
		/** 当前obj为空时不处理*/
		if(tempObj!=null)
		{
			// Path rules: a cell not next to the top restarts the path with that cell, touching
			// the top again does nothing, and a neighbour is appended. If the neighbour is the
			// entry just below the top, the drag is moving backwards, so the top is removed
			// instead. For example, with path A,B,C, dragging onto B removes C.
			int containersize = mBroomObjContainer.GetSize();
			if(containersize > 0)
			{
				int result = 0;
				Mapobj toptemobj = mBroomObjContainer.GetTopObj();
				/** 判断 新加入的obj与原来的 obj 之间的位置关系*/
				result = DetectionAdjacent(toptemobj, tempObj);
				switch(result)
				{
				case DdjacentResult.NotAdjacent:
					{
						SetContainerObjUnChoosed();
						mBroomObjContainer.AddObjToContainer(tempObj);
					}
					break;
				case DdjacentResult.ItSelf:
					{
						
					}
					break;
				case DdjacentResult.Ddjacent:
					{
						if(containersize == 1)
						{
							mBroomObjContainer.AddObjToContainer(tempObj);
						}
						else
						{
							Mapobj topNexObj = mBroomObjContainer.GetTopLastObj();
							if(topNexObj.getCol() == tempObj.getCol() && topNexObj.getRow() == tempObj.getRow()){
								mBroomObjContainer.WipTopObj();
							}else{
								mBroomObjContainer.AddObjToContainer(tempObj);
							}
						}
					}
					break;
				}
			}
			else
			{
				mBroomObjContainer.AddObjToContainer(tempObj);
			}
			// Entering a cell that is already deeper in the path closes a loop, and the whole path
			// is dropped.
			if(IsSameToContainerObj(tempObj))
				SetContainerObjUnChoosed();
		}
	}
	
	public boolean IsSameToContainerObj(Mapobj tempobj)
	{
		Mapobj[] tempContainer = mBroomObjContainer.GetContainer();
		boolean issame = false;
		// The top two entries are skipped because they are the cell just added and its neighbour.
		// For example, with size 4 only indices 1 and 0 are checked.
		int size = mBroomObjContainer.GetSize() - 3;
		for(int i = size; i >-1; i--)
		{
			if(tempContainer[i] == tempobj)
			{
				issame = true;
				break;
			}
		}
		return issame;
	}
	
	/** 返回 0:不相邻 1:同一个obj 2:相邻*/
	public int DetectionAdjacent(Mapobj mapobj1,Mapobj mapobj2)
	{
		int adjacentStatuts = DdjacentResult.NotAdjacent;
		int mapobj1row = mapobj1.getRow();
		int mapobj1col = mapobj1.getCol();
		int mapobj2row = mapobj2.getRow();
		int mapobj2col = mapobj2.getCol();
		// Only cells sharing a row or column and one step apart count as adjacent, so diagonal
		// neighbours return NotAdjacent.
		if(mapobj1row == mapobj2row && mapobj1col == mapobj2col)
			adjacentStatuts = DdjacentResult.ItSelf;
		else if(mapobj1row == mapobj2row)//同行
		{
			int tempdistance = mapobj1col - mapobj2col;
			if(Math.abs(tempdistance)==1)
				adjacentStatuts = DdjacentResult.Ddjacent;
		}
		else if(mapobj1col == mapobj2col)//同列
		{
			int tempdistance = mapobj1row - mapobj2row;
			if(Math.abs(tempdistance)==1)
				adjacentStatuts = DdjacentResult.Ddjacent;
		}
		return adjacentStatuts;
	}
	
	/**
	 * 获取触屏动作
	 */
	public void TouchLogic()
	{
		// Any normal touch puts the broom back into its reset phase.
		mBroomControler = 0;
		PressControl pCtrl = Tools.getSurfaceView().getPressCtrl();
		if(!mHavTarget)
		{
			PressPointShort start = pCtrl.getPointDown();
			int startX = start.getX();
			int startY = start.getY();
			// A negative press coordinate means there is no press this frame, so selection and
			// message are cleared.
			if((startX< 0 || startY< 0))
			{
				mTouchMessage.refreshMessage();
				mChooseObj = null;
				mHavTarget = false;
				return;
			}
			getRowCol(startX, startY);
			if(mTouchObjR > -1 && mTouchObjR < mElininationgame.ROW
					&& mTouchObjC >-1 && mTouchObjC < mElininationgame.COL)
			{
				mHavTarget = true;
				mChooseObj = mMapobj[mTouchObjR][mTouchObjC];
				SetChooseObj();
				mChangedObj = null;
			}
			if(mHavTarget)
			{
				int touchProp = Tools.getCtrl().getGlobalIntData(mElininationgame.GolbalIdCanCrushCandyInTouch).getInt();
				// A positive global value means a one-tap prop is armed; it applies only to a
				// visible, unbombed cell, and each case then disarms it and enters the crush
				// state.
				if(touchProp > 0)
				{
					if(mChooseObj.getStatus().GetCanSee() && !mChooseObj.getStatus().GetIsbombed())
					{
						switch(touchProp)
						{
						case Prop.crushOneCandy:
							SetNotChoose();
							mElininationgame.GetDetectCanTouch().SetCanChangObjNotChoosed();
							mElininationgame.SetPropNowId(PropId.crushone);
							mElininationgame.GetCrushOneMapObj().SetShowDate(mChooseObj.getX(), mChooseObj.getY(), mChooseObj);
							{
								Tools.getCtrl().getGlobalIntData(mElininationgame.mGolabalIdOrnamentReturn).setValue(PropId.crushone);
							}
							{
								Tools.getCtrl().getGlobalIntData(mElininationgame.GolbalIdCanCrushCandyInTouch).setValue(-1);
							}
							mTouchMessage.SetIsUsed();
							mElininationgame.SetIsUsedOrnament(true);
							mElininationgame.SetGameStat(GameStatat.crushActionStatus);
							break;
						case Prop.crushTwoRow:
							SetNotChoose();
							mElininationgame.GetDetectCanTouch().SetCanChangObjNotChoosed();
							int row1 = mChooseObj.getRow();
							// Two rows are crushed: the touched row and the one above it, or rows
							// 0 and 1 when the top row is touched. For example, row 5 crushes rows
							// 5 and 4.
							if(row1 == 0)
							{
								mElininationgame.GetElimination().SetMapObjRowCrush(0);
								mElininationgame.GetElimination().SetMapObjRowCrush(1);
							}else{
								mElininationgame.GetElimination().SetMapObjRowCrush(row1);
								mElininationgame.GetElimination().SetMapObjRowCrush(row1 - 1);
							}
							{
								Tools.getCtrl().getGlobalIntData(mElininationgame.GolbalIdCanCrushCandyInTouch).setValue(-1);
							}
							{
								Tools.getCtrl().getGlobalIntData(mElininationgame.mGolabalIdOrnamentReturn).setValue(PropId.crushTwoRow);
							}
							mTouchMessage.SetIsUsed();
							mElininationgame.SetIsUsedOrnament(true);
							mElininationgame.SetGameStat(GameStatat.crushActionStatus);
							break;
						case Prop.crushDiamond:
							SetNotChoose();
							mElininationgame.GetDetectCanTouch().SetCanChangObjNotChoosed();
							mElininationgame.GetElimination().SetMapObjDiamondCrush(mChooseObj);
							{
								Tools.getCtrl().getGlobalIntData(mElininationgame.GolbalIdCanCrushCandyInTouch).setValue(-1);
							}
							{
								Tools.getCtrl().getGlobalIntData(mElininationgame.mGolabalIdOrnamentReturn).setValue(PropId.crushDiamond);
							}
							mTouchMessage.SetIsUsed();
							mElininationgame.SetIsUsedOrnament(true);
							mElininationgame.SetGameStat(GameStatat.crushActionStatus);
							break;
						case Prop.crushSpecia:
							SetNotChoose();
							mElininationgame.GetDetectCanTouch().SetCanChangObjNotChoosed();
							IntelligentObj tempIntel = mChooseObj.GetIntelliObj();
							if(tempIntel != null){
								mElininationgame.GetElimination().TouchSpeciesCrush(mChooseObj,mChooseObj.GetIntelliObj());
								{
									Tools.getCtrl().getGlobalIntData(mElininationgame.GolbalIdCanCrushCandyInTouch).setValue(-1);
								}
								{
									Tools.getCtrl().getGlobalIntData(mElininationgame.mGolabalIdOrnamentReturn).setValue(PropId.crushSpecia);
								}
								mTouchMessage.SetIsUsed();
								mElininationgame.SetIsUsedOrnament(true);
								mElininationgame.SetGameStat(GameStatat.crushActionStatus);
							}
							break;
						}
					// Whether or not a case applied, the selection is dropped once a prop was
					// armed and the cell qualified.
					mHavTarget = false;
					mChooseObj = null;
					}
				}
			}
		}
		// Cells that cannot move are never selected for a swap.
		if(mHavTarget && !IsObjCanMove(mTouchObjR, mTouchObjC))
		{
			mChooseObj = null;
			mTouchObjR = -1;
			mTouchObjC = -1;
			mHavTarget = false;
			mTouchMessage.refreshMessage();
		}
		if(mHavTarget)
		{
			PressPointShort upPoint = pCtrl.getPointUp();
			short upX = upPoint.getX();
			short upY = upPoint.getY();
			// The swipe is judged on release; both coordinates must be positive.
			if(upX >0 && upY > 0)
			{
				int moveX = upX - mChooseObj.getX();
				int moveY = upY - mChooseObj.getY();
				int absX = BaseMath.getAbs(moveX);
				int absY = BaseMath.getAbs(moveY);
				// A swipe needs more than half a cell of travel from the chosen cell in either
				// axis. The larger axis wins, and ties go horizontal. For example, with 40-pixel
				// cells, an offset of (25, -10) exceeds 20 horizontally, so the target is the cell
				// to the right.
				if(absX > (mObjWith>>1) || absY >(mObjHight>>1))//判断出有滑动手势
				{
					if(absX >= absY)//左右滑动
					{
						mTouchMessage.SetDirection(TouchDirection.rightLeft);
						if(moveX > 0)//向右滑动
						{
							setExcheng(mTouchObjR, (mTouchObjC + 1));
						}
						else//向左滑动
						{
							setExcheng(mTouchObjR, (mTouchObjC - 1));
						}
					}
					else//上下滑动
					{
						mTouchMessage.SetDirection(TouchDirection.upDown);
						// Screen y grows downward, so a positive offset targets the next row.
						if(moveY > 0)
						{
							setExcheng(mTouchObjR+1, mTouchObjC);
						}
						else
						{
							setExcheng(mTouchObjR-1, mTouchObjC);
						}
					}
				}
				// A swap is only issued for a valid, movable, different neighbour; both cells then
				// point at each other and the game enters its first move state.
				if(mChangedObj != null && mChooseObj != null && mChangedObj != mChooseObj)
				{
					mChangedObj.SetTouchMoveTargetObj(mChooseObj);
					mChooseObj.SetTouchMoveTargetObj(mChangedObj);
					SetNotChoose();
					mTouchMessage.SetTouchObjRC(mChooseObj.getRow(), mChooseObj.getCol());
					mTouchMessage.SetTargetObjRC(mChangedObj.getRow(),mChangedObj.getCol());
					mElininationgame.SetGameStat(GameStatat.MoveStatus1);
					mElininationgame.GetDetectCanTouch().SetCanChangObjNotChoosed();
				}
				// A release always ends the selection, whether or not a swap was issued.
				mChangedObj = null;
			    mChooseObj = null;
			    mTouchObjR = -1;
			    mTouchObjC = -1;
				mHavTarget = false;
			}
		}
	}
	
	public void SetChooseObj()
	{
		// Clears the highlight on the previous selection before highlighting the new one, and
		// restarts the game timers.
		mElininationgame.GetDetectCanTouch().SetCanChangObjNotChoosed();
		if(mChooseObjShow != null)
		{
			IntelligentObj tempIntell = mChooseObjShow.GetIntelliObj();
			if(tempIntell != null)
			{
				tempIntell.SetNotChoosed();
			}
		}
		mChooseObjShow = mChooseObj;
		if(mChooseObjShow != null)
		{
			IntelligentObj tempIntell = mChooseObjShow.GetIntelliObj();
			if(tempIntell != null)
			{
				tempIntell.SetChoosed();
			}
		}
		mElininationgame.GetTimer().StartTimers();
	}
	
	public void SetNotChoose()
	{
		// Removes the highlight but keeps mChooseObjShow, so the next SetChooseObj un-highlights
		// it again harmlessly.
		if(mChooseObjShow != null)
		{
			IntelligentObj tempIntell = mChooseObjShow.GetIntelliObj();
			if(tempIntell != null)
			{
				tempIntell.SetNotChoosed();
			}
		}
	}
	
	public boolean IsObjCanMove(int row,int col)
	{
		boolean canMove = true;
		MapObjStatuts objStatus = mMapobj[row][col].getStatus();
		// Cells without an intelligent object move only when the global force-exchange flag is 1,
		// and then only if visible, unbombed and with no snow. Cells with one are blocked only by
		// a bing status of 1 or more.
		if(mMapobj[row][col].GetIntelliObj() == null)
		{
			int canExchang = Tools.getCtrl().getGlobalIntData(mElininationgame.GolbalIdForcExchang).getInt();
			if(canExchang == 1)
			{
				if(!objStatus.GetCanSee() || objStatus.GetIsbombed()
						|| objStatus.GetSnowStatut() >= 1)
					canMove = false;
			}else{
				canMove = false;
			}
		}
		else
		{
			if(objStatus.GetBingStatut() >= 1)
				canMove = false;
		}
		return canMove;
	}
	
	public void setExcheng(int targetR, int targetC)
	{
		// An out-of-range or immovable target leaves mChangedObj null, so no swap follows.
		if(targetR > -1 && targetR <mElininationgame.ROW && targetC >-1 && targetC < mElininationgame.COL)
		{
			if(IsObjCanMove(targetR, targetC)){
				mChangedObj = mMapobj[targetR][targetC];
			}
			else if(mChangedObj != null)
			{
				mChangedObj = null;
			}
		}
		else
		{
			mChangedObj = null;
		}
	}
	
	public void getRowCol(int x,int y)
	{
		// Integer division truncates toward zero, so positions just above or left of the grid
		// would map to 0; the sign checks force -1 instead. For example, with mTop 100 and height
		// 40, y 90 gives 0 but becomes -1, while y 185 gives row 2.
		mTouchObjR = (y-mTop)/mObjHight;
		mTouchObjC = (x-mLeft)/mObjWith;
		if((y - mTop)<0)
			mTouchObjR=-1;
		if((x - mLeft)<0)
			mTouchObjC = -1;
	}
	
	public Mapobj GetObjByXY(int x,int y)
	{
		// Uses the same mapping as getRowCol and also overwrites mTouchObjR and mTouchObjC.
		mTouchObjR = (y-mTop)/mObjHight;
		mTouchObjC = (x-mLeft)/mObjWith;
		if((y - mTop)<0)
			mTouchObjR=-1;
		if((x - mLeft)<0)
			mTouchObjC = -1;
		return GetMapObj(mTouchObjR, mTouchObjC);
	}
	
	public void Draw(MyGraphics g,int x,int y)
	{
		if(mCanSeeNumStart != mCanSeeNumEnd)
		{
			Mapobj[] tempContainer = mBroomObjContainer.GetContainer();
			for(int i = mCanSeeNumStart; i < mCanSeeNumEnd; i++)
			{
				int tx =tempContainer[i].getX(); 
				int ty = tempContainer[i].getY();
				mFlowers[i].mViewArea[0] = tx;
				mFlowers[i].mViewArea[1] = ty;
				// A flower switches from its first action to its second once the first finishes,
				// and each drawn flower advances one frame per call.
				if(mFlowers[i].getCurrentAction() == mFirstAction && mFlowers[i].isActionOver())
				{
					mFlowers[i].setAction(mSecondAction, true);
				}
				mFlowers[i].draw(g, tx, ty);
				mFlowers[i].updateSpx();
			}
		}
	}
	
	public Mapobj GetMapObj(int row,int col)
	{	
		// Returns null for any cell outside the grid, which AddObjToBroomContainer ignores.
		if((row<0) | (row>=mElininationgame.ROW) | (col<0) | (col >= mElininationgame.COL))
		{
			return null;
		}
		else{
			return mMapobj[row][col];
		}
	}
	
	public void onDestroy()
	{
		mMapobj = null;
		mElininationgame = null;
		
		if(mChooseObj == null)
			mChooseObj = null;
		if(mChooseObjShow == null)
			mChooseObjShow = null;
		mStrokeWith = null;
		if(mChangedObj != null)
			mChangedObj = null;
		mTouchMessage = null;
		{
			int size = mFlowers.length;
			for(int i = 0; i < size; i++)
			{
				mFlowers[i].onDestroy();
				mFlowers[i] = null;
			}
		}
		mFlowers = null;
		mBroomObjContainer.onDestroy();
		mBroomObjContainer = null;
	}
}
