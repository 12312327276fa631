/*
 * Searches the grid for one swap that would line up three pieces of the same type, and when there
 * is none, links free pieces in pairs through SetTouchMoveTargetObj. DetectcantouchLogic walks
 * every cell row by row, storing it in nowRow and nowCol, and DetectMapObjAround tries the gap
 * pattern, then the four pair-with-gap directions, then the species piece. The first hit fills the
 * three-slot container and sets canFormCrush, which stops the scan; callers then read the
 * container or mark its pieces chosen. The grid array is taken from the game at construction and
 * read in place.
 */
package base.obj.eliminationgame;

import base.platform.tools.BaseMath;

import java.util.ArrayList;

public class DetectCanTouch {
	/**
	 * Owner of the grid; supplies ROW and COL for every loop and bounds check here.
	 */
	private Eliminationgame mEliminationGame;	
	/**
	 * Count of free pieces from the last CountNomallMapObj call; ExchangObj derives both of its
	 * swap budgets from it.
	 */
	private int canMoveObjnum;
	/**
	 * Grid indexed [row][col]; the full scans dereference every cell, so each cell must hold a
	 * Mapobj.
	 */
	private Mapobj[][] mMapObj;		
	/**
	 * Result slots: the two pieces of the pair, and in slot 2 the piece beside the gap that
	 * completes the line; a species move leaves slot 2 null.
	 */
	private Mapobj[] mMapObjArryCanCrush;
	/**
	 * Cell under examination, set by DetectcantouchLogic before each DetectMapObjAround call and
	 * read by every Detect* method.
	 */
	private int nowRow;
	private int nowCol;
	/**
	 * Set true by whichever check fills the container; only DetectcantouchLogic resets it, so once
	 * true the remaining checks are skipped.
	 */
	private boolean canFormCrush;
	
	public DetectCanTouch(Eliminationgame eliminationgame)
	{		
		mEliminationGame = eliminationgame;
		mMapObj = eliminationgame.GetMapObjArray();
		// Three slots, matching the three arguments of FillContainer.
		mMapObjArryCanCrush = new Mapobj[3];
	}
	
	/**
	 * Clears the chosen mark on each stored piece; null slots, such as slot 2 after a species
	 * move, are skipped.
	 */
	public void SetCanChangObjNotChoosed()
	{
		int size = mMapObjArryCanCrush.length;
		for(int i = 0; i< size;i++)
		{
			Mapobj tempMapObj = mMapObjArryCanCrush[i];
			if(tempMapObj != null)
			{
				IntelligentObj tempIntellgentobj = tempMapObj.GetIntelliObj();
				if(tempIntellgentobj != null)
					tempIntellgentobj.SetNotChoosed();
			}
		}
	}
	
	/**
	 * Marks each stored piece chosen; GetIntelliObj is called without a null test, so each
	 * non-null slot must still hold an IntelligentObj.
	 */
	public void SetCanChangObjChoosed()
	{
		int size = mMapObjArryCanCrush.length;
		for(int i = 0; i< size;i++)
		{
			Mapobj tempMapObj = mMapObjArryCanCrush[i];
			if(tempMapObj != null)
			{
				mMapObjArryCanCrush[i].GetIntelliObj().SetChoosed();
			}
		}
	}
	
	/**
	 * Returns the live array rather than a copy, so a later ClearContainer or scan changes what
	 * the caller holds.
	 */
	public Mapobj[] GetMapObjCanCrushContainer()
	{
		return mMapObjArryCanCrush;
	}
	
	/**
	 * Empties all three slots so a failed scan leaves no stale pieces behind.
	 */
	public void ClearContainer()
	{
		int size = mMapObjArryCanCrush.length;
		for(int i = 0; i< size;i++)
		{
			mMapObjArryCanCrush[i] = null;
		}
	}
	
	/**
	 * Overwrites all three slots; callers pass null for mapobjMiddleC when only two pieces are
	 * involved.
	 */
	public void FillContainer(Mapobj mapobjA,Mapobj mapobjB,Mapobj mapobjMiddleC)
	{
		mMapObjArryCanCrush[0] = mapobjA;
		mMapObjArryCanCrush[1] = mapobjB;
		mMapObjArryCanCrush[2] = mapobjMiddleC;
	}
	
	/**
	 * Returns true with the container holding the first move found in row-major order; otherwise
	 * runs ExchangObj and returns false with the container empty.
	 */
	public boolean DetectcantouchLogic()
	{
		// Reset first because the Detect* methods only ever set the flag, never clear it.
		canFormCrush = false;
		ClearContainer();
		for(int i = 0; i< mEliminationGame.ROW;i++)
		{
			for(int m = 0; m<mEliminationGame.COL;m++)
			{
				nowRow = i;
				nowCol = m;
				DetectMapObjAround();
				if(canFormCrush)
				{
					break;
				}
			}
			// The inner break ends only the column loop, so the row loop needs its own test.
			if(canFormCrush)
			{
				break;
			}
		}	
		
		if(canFormCrush)
		{
			return true;
		}
		else
		{
			ExchangObj();
			return false;
		}
	}
	
	// No possible move found: pair up free pieces to be swapped with each other
	public void ExchangObj()
	{
		// Counts free pieces and calls refreshIsSetchangObj on each before the loop below reads
		// GetIsSetchangObj.
		CountNomallMapObj();
		// A quarter of the free pieces get a random partner and an eighth a partner from the
		// lower-right quadrant: 40 free pieces give 10 and 5. Fewer than 8 make besidechangNum 0,
		// so the loop never runs.
		int randomChangnum = canMoveObjnum>>2;
		int besidechangNum = randomChangnum >> 1; 
		
		// Random attempts come first and leave besidechangNum untouched, so up to randomChangnum +
		// besidechangNum eligible pieces are tried.
		for(int i = 0; i < mEliminationGame.ROW && besidechangNum>0;i++)
		{
			for(int m = 0; m < mEliminationGame.COL && besidechangNum>0;m++)
			{
				Mapobj tempMapobj = mMapObj[i][m];
				IntelligentObj tempIntelligentObj = tempMapobj.GetIntelliObj();
				if(tempIntelligentObj == null)
					continue;
				else
				{
					MapObjStatuts tempStatus = tempMapobj.getStatus();
					if(!tempStatus.GetIsbombed() && tempStatus.GetSnowStatut() <= 0 && tempStatus.GetBingStatut() <=0 && !tempMapobj.GetIsSetchangObj())
					{	
						Mapobj tempMapobjb;
						if(randomChangnum>0)
						{
							tempMapobjb = GetCanChangObjRandom(i,m);
							// The budget drops even when no partner is found, so a null result
							// still uses up an attempt.
							randomChangnum--;
						}
						else
						{
							tempMapobjb = GetCanChangObjFormCentrun(i,m);
							besidechangNum--;
						}
						
						if(tempMapobjb != null)
						{											
							// Linked in both directions so each piece of the pair points at the
							// other.
							tempMapobj.SetTouchMoveTargetObj(tempMapobjb);
							tempMapobjb.SetTouchMoveTargetObj(tempMapobj);
						}
					}
				}				
			}
			
		}
	}
	
	/**
	 * Scans only rows from ROW/2 and columns from COL/2. Returns the first eligible piece other than
	 * the one at row, col, or null if there is none.
	 */
	public Mapobj GetCanChangObjFormCentrun(int row,int col)
	{
		// Starts at ROW/2 and COL/2: on an 8 by 8 grid only rows and columns 4 to 7 are searched.
		for(int i = mEliminationGame.ROW/2; i < mEliminationGame.ROW;i++)
		{
			for(int m = mEliminationGame.COL/2; m< mEliminationGame.COL;m++)
			{
				Mapobj temptMapObj = mMapObj[i][m];
				// Skips the origin cell so a piece is never paired with itself.
				if(temptMapObj == null || temptMapObj == mMapObj[row][col])
					continue;
				IntelligentObj tempIntellObj = temptMapObj.GetIntelliObj();		
				if(tempIntellObj == null || temptMapObj.GetIsSetchangObj())
					continue;
				MapObjStatuts tempStatus = temptMapObj.getStatus();
				// Rejected only when both sides would line up: the candidate's type next to the
				// origin and the origin's type next to the candidate; a swap that lines up on one
				// side alone is accepted.
				if(tempStatus.GetIsbombed() || tempStatus.GetSnowStatut()>0 || tempStatus.GetBingStatut()>0 || (IsSameAround(row,col,tempIntellObj.getType()) 
						&& IsSameAround(temptMapObj.getRow(),temptMapObj.getCol(),mMapObj[row][col].GetIntelliObj().getType())))
					continue;
				else
					return temptMapObj;

			}
		}
		return null;
	}
	
	/**
	 * Tries ROW * COL random cells and returns the first eligible piece, or null if none of them
	 * is.
	 */
	public Mapobj GetCanChangObjRandom(int row,int col)
	{
		// Draws rows from one below the origin and columns from the origin column, as the bounds
		// handed to BaseMath.getRandom.
		int belowRow = row+1;
		// Capped at ROW * COL draws so a board with no eligible piece yields null instead of
		// looping forever.
		for(int tries = mEliminationGame.ROW * mEliminationGame.COL; tries > 0; tries--)
		{
			int targetRow = BaseMath.getRandom(belowRow,mEliminationGame.ROW);
			int targetCol = BaseMath.getRandom(col, mEliminationGame.COL);
			// An off-grid draw comes back null from GetMapObj and is skipped.
			Mapobj temptMapObj = GetMapObj(targetRow,targetCol);
			if(temptMapObj == null)
				continue;
			IntelligentObj tempIntellObj = temptMapObj.GetIntelliObj();		
			if(tempIntellObj == null || temptMapObj.GetIsSetchangObj())
				continue;
			MapObjStatuts tempStatus = temptMapObj.getStatus();
			// Same rejection rule as GetCanChangObjFormCentrun.
			if(tempStatus.GetIsbombed() || tempStatus.GetSnowStatut()>0 || tempStatus.GetBingStatut()>0 || (IsSameAround(row,col,tempIntellObj.getType()) 
					&& IsSameAround(temptMapObj.getRow(),temptMapObj.getCol(),mMapObj[row][col].GetIntelliObj().getType())))
				continue;
			else
				return temptMapObj;
		}
		return null;
	}
	
	/**
	 * True when the two cells next to (row, col) in one straight direction both hold pieces of
	 * type stye; the cell itself is not read. Example: at row 5 it checks rows 4 and 3 above, then
	 * the pairs left, right and below.
	 */
	public boolean IsSameAround(int row,int col,int stye)
	{
		// row > 1 keeps row-2 on the grid; the col > 1, COL-2 and ROW-2 tests guard the other
		// three directions the same way.
		if(row >1)
		{
			IntelligentObj tempIntellgent1 = mMapObj[row-1][col].GetIntelliObj();
			IntelligentObj tempIntellgent2 = mMapObj[row-2][col].GetIntelliObj();
			if(tempIntellgent1 != null && tempIntellgent2 != null && tempIntellgent1.getType() == tempIntellgent2.getType() && tempIntellgent1.getType() == stye )
				return true;
		}
		if(col > 1)
		{			
			IntelligentObj tempIntellgent1 = mMapObj[row][col-1].GetIntelliObj();
			IntelligentObj tempIntellgent2 = mMapObj[row][col-2].GetIntelliObj();
			if(tempIntellgent1 != null && tempIntellgent2 != null && tempIntellgent1.getType() == tempIntellgent2.getType() && tempIntellgent1.getType() == stye )
				return true;
		}
		
		if(col < mEliminationGame.COL - 2)
		{			
			IntelligentObj tempIntellgent1 = mMapObj[row][col+1].GetIntelliObj();
			IntelligentObj tempIntellgent2 = mMapObj[row][col+2].GetIntelliObj();
			if(tempIntellgent1 != null && tempIntellgent2 != null && tempIntellgent1.getType() == tempIntellgent2.getType() && tempIntellgent1.getType() == stye )
				return true;
		}
		
		if(row < mEliminationGame.ROW - 2){
			IntelligentObj tempIntellgent1 = mMapObj[row+1][col].GetIntelliObj();
			IntelligentObj tempIntellgent2 = mMapObj[row+2][col].GetIntelliObj();
			if(tempIntellgent1 != null && tempIntellgent2 != null && tempIntellgent1.getType() == tempIntellgent2.getType() && tempIntellgent1.getType() == stye )
				return true;
		}
		
		return false;
	}
	
	/**
	 * Counts pieces that have an IntelligentObj, are not bombed and have snow and Bing status at
	 * most 0; empty cells are skipped.
	 */
	public void CountNomallMapObj()
	{
		canMoveObjnum = 0;
		for(int i = 0; i < mEliminationGame.ROW;i++)
		{
			for(int m = 0; m < mEliminationGame.COL;m++)
			{
				Mapobj tempMapobj = mMapObj[i][m];
				if(tempMapobj.GetIntelliObj() == null)
					continue;
				MapObjStatuts tempStatus = tempMapobj.getStatus();
				if(tempStatus.GetIsbombed() || tempStatus.GetSnowStatut()>0 || tempStatus.GetBingStatut()>0)
				{
					continue;
				}
				else
				{
					tempMapobj.refreshIsSetchangObj();
					canMoveObjnum++;
				}
			}
		}
	}	
	
	

	/**
	 * Each check runs only while no move has been found, so the earlier pattern wins when several
	 * fit the same cell.
	 */
	public void DetectMapObjAround()
	{
		DetectPartionStye();
		if(!canFormCrush)
		{
			DetctTwoSameStye();
			if(!canFormCrush)
			{
				DetectMapObjIsSpecies();
			}
		}
	}
	/**
	 * When the current piece is visible, free and has the actionSpecies sprite action, stores it
	 * with one random orthogonal neighbour that IsNormalMapObj accepts.
	 */
	public void DetectMapObjIsSpecies()
	{
		Mapobj mapObjA = GetMapObj(nowRow,nowCol);
		MapObjStatuts state = mapObjA.getStatus();
		boolean isHaveSpecies = false;
		if(mapObjA!=null && !state.GetIsbombed() && state.GetSnowStatut()<=0 && state.GetBingStatut() <=0 && state.GetCanSee())
		{
			IntelligentObj intellObjA = mapObjA.GetIntelliObj();
			if(intellObjA!= null && intellObjA.GetSpriteAction() == IntelligentObjSpriteAction.actionSpecies)
			{
				isHaveSpecies = true;
			}
		}
		if(isHaveSpecies)
		{
			// Off-grid neighbours come back null from GetMapObj and are refused by IsNormalMapObj.
			Mapobj mapObjB = GetMapObj(nowRow-1,nowCol);
			Mapobj mapObjC = GetMapObj(nowRow,nowCol+1);
			Mapobj mapObjD = GetMapObj(nowRow+1,nowCol);
			Mapobj mapObjF = GetMapObj(nowRow,nowCol-1);

			ArrayList<Mapobj> tempArrayList = new ArrayList<Mapobj>();
			if(IsNormalMapObj(mapObjB))
			{
				tempArrayList.add(mapObjB);
			}
			if(IsNormalMapObj(mapObjC))
			{
				tempArrayList.add(mapObjC);
			}
			if(IsNormalMapObj(mapObjD))
			{
				tempArrayList.add(mapObjD);
			}
			if(IsNormalMapObj(mapObjF))
			{
				tempArrayList.add(mapObjF);
			}
			
			int size = tempArrayList.size();
			if(size>0)
			{
				// Picks one collected neighbour at random; slot 2 stays null since the move
				// involves two pieces.
				int index = BaseMath.getRandom(0,size);
				FillContainer(mapObjA,tempArrayList.get(index),null);
				canFormCrush = true;
			}
		}
	}
	
	/**
	 * Accepts a free piece whose type is below 5; null, bombed, snowed, Bing-marked and empty
	 * cells are refused.
	 */
	public boolean IsNormalMapObj(Mapobj tempObj)
	{
		if(tempObj == null)
			return false;
		MapObjStatuts stateb = tempObj.getStatus();
		if(tempObj!=null && !stateb.GetIsbombed() && stateb.GetSnowStatut()<=0 && stateb.GetBingStatut() <=0)
		{
			IntelligentObj intellObjb = tempObj.GetIntelliObj();
			if(intellObjb!= null && intellObjb.getType() < 5)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Treats (nowRow, nowCol+1) as the gap: A and C flank it and B above or D below can move in,
	 * or B and D flank it and A or C can move in; the first of the four that matches is stored.
	 */
	public void DetectPartionStye()
	{
		Mapobj mapObjA = GetMapObj(nowRow,nowCol);
		// Needs nowCol+2 on the grid: with COL 8 the last column tested is 5.
		if(nowCol > mEliminationGame.COL - 3)
			return;
		
		Mapobj blankSpacemapObj = GetMapObj(nowRow,nowCol+1);
		MapObjStatuts state = blankSpacemapObj.getStatus();
		// The gap must be visible and free; no piece is required in it here.
		if(blankSpacemapObj!=null && !state.GetIsbombed() && state.GetSnowStatut()<=0 && state.GetBingStatut() <=0 && state.GetCanSee())
		{
			Mapobj mapObjB = GetMapObj(nowRow-1,nowCol+1);
			Mapobj mapObjC = GetMapObj(nowRow,nowCol+2);
			Mapobj mapObjD = GetMapObj(nowRow+1,nowCol+1);
			
			if(ThreeMapObjIsSame(mapObjA,mapObjC,mapObjB))
			{
				FillContainer(mapObjA,mapObjC,mapObjB);
				canFormCrush = true;
			}
			else if(ThreeMapObjIsSame(mapObjA,mapObjC,mapObjD))
			{
				FillContainer(mapObjA,mapObjC,mapObjD);
				canFormCrush = true;
			}
			else if(ThreeMapObjIsSame(mapObjB,mapObjD,mapObjA))
			{
				FillContainer(mapObjB,mapObjD,mapObjA);
				canFormCrush = true;
			}
			else if(ThreeMapObjIsSame(mapObjB,mapObjD,mapObjC))
			{
				FillContainer(mapObjB,mapObjD,mapObjC);
				canFormCrush = true;
			}
		}
	}
	
	/**
	 * Tries above, right, below and left in that order, stopping at the first direction that finds
	 * a move.
	 */
	public void DetctTwoSameStye()
	{
		DetectObjAbove(); //判断上方是否有两个同种类碎片
		if(!canFormCrush)
		{
			DetectObjRight(); //判断右边是否有两个同种类碎片
			if(!canFormCrush)
			{
				DetectObjBelow(); //判断下面是否有两个同种类碎片
				if(!canFormCrush)
					DetectObjLeft(); //判断左边是否有两个同种类碎片	
			}
		}
	}
	
	
	
	/**
	 * Pairs the current piece with the one above, takes the cell two rows up as the gap, which
	 * must be visible, free and hold a piece, and looks for a matching third piece three rows up
	 * or on either side of the gap.
	 */
	public void DetectObjAbove()
	{		
		// nowRow >= 3 keeps nowRow-3 on the grid; side cells off the grid come back null and fail
		// ThreeMapObjIsSame.
		if(nowRow >= 3)
		{										
			Mapobj blankSpacemapObj = GetMapObj(nowRow-2,nowCol);
			MapObjStatuts state = blankSpacemapObj.getStatus();
			if(blankSpacemapObj!=null && !state.GetIsbombed() && state.GetSnowStatut()<=0 && state.GetBingStatut() <=0 && state.GetCanSee())
			{
				if(blankSpacemapObj.GetIntelliObj() != null)
				{
					Mapobj mapObjA = GetMapObj(nowRow,nowCol);
					Mapobj mapObjB = GetMapObj(nowRow-1,nowCol);
					Mapobj mapObjC = GetMapObj(nowRow-3,nowCol);
					
					if(ThreeMapObjIsSame(mapObjA,mapObjB,mapObjC))
					{
						FillContainer(mapObjA,mapObjB,mapObjC);
						canFormCrush = true;
					}
					else
					{
						mapObjC = GetMapObj(nowRow-2,nowCol-1);
						if(ThreeMapObjIsSame(mapObjA,mapObjB,mapObjC))
						{
							FillContainer(mapObjA,mapObjB,mapObjC);
							canFormCrush = true;
						}
						else
						{
							mapObjC = GetMapObj(nowRow-2,nowCol+1);
							if(ThreeMapObjIsSame(mapObjA,mapObjB,mapObjC))
							{
								FillContainer(mapObjA,mapObjB,mapObjC);
								canFormCrush = true;
							}
						}
					}
					
				}
			}
		}
	}	
	
	/**
	 * Pairs the current piece with the next one to the right, with the gap two columns right; the
	 * third piece comes from three columns right or from above or below the gap.
	 */
	public void DetectObjRight()
	{		
		// With COL 8, nowCol up to 4 passes, and nowCol+3 is then at most 7.
		if(nowCol <= mEliminationGame.COL - 4)
		{										
			Mapobj blankSpacemapObj = GetMapObj(nowRow,nowCol+2);			
			MapObjStatuts state = blankSpacemapObj.getStatus();
			if(blankSpacemapObj!=null && !state.GetIsbombed() && state.GetSnowStatut()<=0 && state.GetBingStatut() <=0)
			{
				if(blankSpacemapObj.GetIntelliObj() != null)
				{
					Mapobj mapObjA = GetMapObj(nowRow,nowCol);
					Mapobj mapObjB = GetMapObj(nowRow,nowCol+1);
					Mapobj mapObjC = GetMapObj(nowRow,nowCol+3);
					
					if(ThreeMapObjIsSame(mapObjA,mapObjB,mapObjC))
					{
						FillContainer(mapObjA,mapObjB,mapObjC);
						canFormCrush = true;
					}
					else
					{
						mapObjC = GetMapObj(nowRow-1,nowCol+2);
						if(ThreeMapObjIsSame(mapObjA,mapObjB,mapObjC))
						{
							FillContainer(mapObjA,mapObjB,mapObjC);
							canFormCrush = true;
						}
						else
						{
							mapObjC = GetMapObj(nowRow+1,nowCol+2);				
							if(ThreeMapObjIsSame(mapObjA,mapObjB,mapObjC))
							{
								FillContainer(mapObjA,mapObjB,mapObjC);
								canFormCrush = true;
							}
						}
					}
					
				}
			}
		}
	}
	
	/**
	 * Downward form of DetectObjAbove: gap at nowRow+2, third piece from nowRow+3 or either side
	 * of the gap; nowRow <= ROW-4 keeps nowRow+3 on the grid.
	 */
	public void DetectObjBelow()
	{		
		if(nowRow <= mEliminationGame.ROW - 4)
		{										
			Mapobj blankSpacemapObj = GetMapObj(nowRow+2,nowCol);
			MapObjStatuts state = blankSpacemapObj.getStatus();
			if(blankSpacemapObj!=null && !state.GetIsbombed() && state.GetSnowStatut()<=0 && state.GetBingStatut() <=0)
			{
				if(blankSpacemapObj.GetIntelliObj() != null)
				{
					Mapobj mapObjA = GetMapObj(nowRow,nowCol);
					Mapobj mapObjB = GetMapObj(nowRow+1,nowCol);
					Mapobj mapObjC = GetMapObj(nowRow+3,nowCol);
					
					if(ThreeMapObjIsSame(mapObjA,mapObjB,mapObjC))
					{
						FillContainer(mapObjA,mapObjB,mapObjC);
						canFormCrush = true;
					}
					else
					{
						mapObjC = GetMapObj(nowRow+2,nowCol-1);
						if(ThreeMapObjIsSame(mapObjA,mapObjB,mapObjC))
						{
							FillContainer(mapObjA,mapObjB,mapObjC);
							canFormCrush = true;
						}
						else
						{
							mapObjC = GetMapObj(nowRow+2,nowCol+1);
							if(ThreeMapObjIsSame(mapObjA,mapObjB,mapObjC))
							{
								FillContainer(mapObjA,mapObjB,mapObjC);
								canFormCrush = true;
							}
						}
					}
					
				}
			}
			
		}
	}	
	
	/**
	 * Leftward form of DetectObjRight: gap at nowCol-2, third piece from nowCol-3 or from above or
	 * below the gap.
	 */
	public void DetectObjLeft()
	{		
		if(nowCol >= 3)
		{										
			Mapobj blankSpacemapObj = GetMapObj(nowRow,nowCol-2);			
			MapObjStatuts state = blankSpacemapObj.getStatus();
			if(blankSpacemapObj!=null && !state.GetIsbombed() && state.GetSnowStatut()<=0 && state.GetBingStatut() <=0)
			{
				if(blankSpacemapObj.GetIntelliObj() != null)
				{
					Mapobj mapObjA = GetMapObj(nowRow,nowCol);
					Mapobj mapObjB = GetMapObj(nowRow,nowCol-1);
					Mapobj mapObjC = GetMapObj(nowRow,nowCol-3);
					
					if(ThreeMapObjIsSame(mapObjA,mapObjB,mapObjC))
					{
						FillContainer(mapObjA,mapObjB,mapObjC);
						canFormCrush = true;
					}
					else
					{
						mapObjC = GetMapObj(nowRow-1,nowCol-2);
						if(ThreeMapObjIsSame(mapObjA,mapObjB,mapObjC))
						{
							FillContainer(mapObjA,mapObjB,mapObjC);
							canFormCrush = true;
						}
						else
						{
							mapObjC = GetMapObj(nowRow+1,nowCol-2);
							if(ThreeMapObjIsSame(mapObjA,mapObjB,mapObjC))
							{
								FillContainer(mapObjA,mapObjB,mapObjC);
								canFormCrush = true;
							}
						}
					}
					
				}
			}
			
			
		}
	}
	
	/**
	 * Bounds-checked read returning null outside 0..ROW-1 and 0..COL-1, which the pattern checks
	 * rely on at the grid edges.
	 */
	public Mapobj GetMapObj(int row, int col)
	{
		boolean isOutOfRange = row < 0 | col < 0 | row >= mEliminationGame.ROW | col >= mEliminationGame.COL;
		if(isOutOfRange)
			return null;
		return mMapObj[row][col];
	}
	
	/**
	 * True only when all three cells hold pieces of one type, none with the actionSpecies sprite
	 * action, and the third cell's Bing status is below 1. Example: types 2, 2, 2 with only the
	 * third Bing-marked gives false; Bing marks on the first two are ignored.
	 */
	public boolean ThreeMapObjIsSame(Mapobj mapobjA,Mapobj mapobjB,Mapobj mapobjMiddleC)
	{
		if(mapobjA == null || mapobjB == null || mapobjMiddleC == null)
			return false;
		IntelligentObj intellObjA = mapobjA.GetIntelliObj();
		IntelligentObj intellObjB = mapobjB.GetIntelliObj();
		IntelligentObj intellObjC = mapobjMiddleC.GetIntelliObj();
		if(intellObjA!=null && intellObjB != null && intellObjC != null
				&& intellObjA.GetSpriteAction() != IntelligentObjSpriteAction.actionSpecies && intellObjB.GetSpriteAction() != IntelligentObjSpriteAction.actionSpecies && intellObjC.GetSpriteAction() != IntelligentObjSpriteAction.actionSpecies)
		{			
			if(intellObjA.getType() == intellObjB.getType() && intellObjA.getType() == intellObjC.getType())
			{
				if(mapobjMiddleC.getStatus().GetBingStatut()<1)
					return true;
				else 
					return false;
			}
			else
				return false;			
		}
		return false;
	}
	
	/**
	 * Drops all references; methods called afterwards would throw NullPointerException on the
	 * nulled fields.
	 */
	public void onDestroy()
	{
		mEliminationGame = null;
		mMapObj = null;
		mMapObjArryCanCrush = null;
	}
}
