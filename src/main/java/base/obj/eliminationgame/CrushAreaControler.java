/*
 * Plays an area blast centred on one map cell, driven by a phase counter that Logic and Draw
 * share. SetInitCrush reads the centre cell's screen position, resets the phases and starts the
 * centre sprite. Logic then runs Logic1 or Logic2 according to the crush type: each emits particle
 * tracks through the radian-track manager and crushes the ring of cells around the centre. Draw
 * draws the tracks and the sprite, and moves the counter on when the tracks report done. The blast
 * is finished only when the tracks are cleared, the sprite has ended and the last phase is
 * reached.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

public class CrushAreaControler {
	/**
	 * Action index that RefreshDate starts on the centre sprite; it is static, so every instance
	 * shares it.
	 */
	static int  SpriteAction = 0;
	private EliminationSpriteX mShowSprite;
	private GenerateObjOnRadianTrackManager mRadianTrackManager;
	private int mSpriteX,mSpriteY;/** 爆炸中心点屏幕坐标x y **/
	private Eliminationgame mGame;
	private boolean mShowSpriteVisable;
	/**
	 * Runs from 0 to 8: values 0 to 7 each launch one track and 8 ends the burst.
	 * IinitGenerateStar must reset it before a reused controller bursts again.
	 */
	private int mGenerateStep;/** 控制粒子生成的步骤 */
	/**
	 * Phase counter shared by Logic1, Logic2 and Draw. At 0 the first burst is emitted, at 1 Logic
	 * waits for Draw, and at 3 the inner ring is crushed. Logic1 finishes at 4, while Logic2 goes
	 * on to 4 for the second burst, 5 for the outer ring and 6 for done. Phase 2 is never entered.
	 */
	private int mTotalStep;/** 记录总共步骤 */
	private int mCentralObjCol,mCentralObjRow;/**爆炸中心所在地图Row,Col 行列 **/
	/**
	 * A value of 1 selects the small blast in Logic1; any other value selects Logic2.
	 */
	private byte mAreaCrushType;
	public CrushAreaControler(Eliminationgame game,short pageid,short rowid){
		mGame = game;
		mShowSprite = new EliminationSpriteX(null, pageid, rowid);
		mShowSprite.init();
		// The view area starts at the origin with one frame's size; SetInitCrush later moves its
		// origin to the centre cell.
		mShowSprite.mViewArea[0] = 0;
		mShowSprite.mViewArea[1] = 0;
		mShowSprite.mViewArea[2] = mShowSprite.getSprite().getFrameWidth();
		mShowSprite.mViewArea[3] = mShowSprite.getSprite().getFrameHeight();
		mShowSpriteVisable = false;
		mRadianTrackManager = new GenerateObjOnRadianTrackManager();
	}
	/**
	 * Resets the phase and shows the sprite but leaves mGenerateStep alone, so SetInitCrush pairs
	 * it with IinitGenerateStar.
	 */
	public void RefreshDate(){
		mShowSpriteVisable = true;
		mTotalStep = 0;
		mShowSprite.setAction(SpriteAction, true);
	}
	public void SetVisable(boolean isvisable){
		mShowSpriteVisable = isvisable;
	}
	public void IinitGenerateStar(){
		mGenerateStep = 0;
	}
	/**
	 * Logic calls this once per tick while the phase is 0. Each call launches one track from the
	 * centre toward one of the eight cells at rowDistance in x, y or both, so the burst takes
	 * eight calls and the ninth moves the phase to 1.
	 */
	public void GenerateStar1(){
		int gravityg = 12;
		// Truncating the scale first catches scales below 1: with 0.75, (int)0.75 is 0, so the
		// speed stays 11. With 1.5 the test gives 11, and the else branch recomputes (int)16.5 =
		// 16, which keeps the fraction.
		int objvSpeed = 11*(int)Tools.getScale();
		if(objvSpeed == 0){
			objvSpeed = 11;
		} else {
			objvSpeed = (int)(11*Tools.getScale());
		}
		// The spacing follows the same rule: scale 0.75 keeps 50, and scale 1.5 gives 75.
		int rowDistance = 50*(int)Tools.getScale();
		if(rowDistance == 0){
			rowDistance = 50;
		} else {
			rowDistance = (int)(50*Tools.getScale());
		}
		switch(mGenerateStep){
		case 0:
			mRadianTrackManager.SetMoveDate(mSpriteX, mSpriteY, 
					mSpriteX, mSpriteY - rowDistance, /* 坐标 */
					objvSpeed, gravityg, 45);
			mGenerateStep++;
			break;
		case 1:
			mRadianTrackManager.SetMoveDate(mSpriteX, mSpriteY, 
					mSpriteX, mSpriteY + rowDistance, /* 坐标 */
					objvSpeed, gravityg, 230);
			mGenerateStep++;
			break;
		case 2:
			mRadianTrackManager.SetMoveDate(mSpriteX, mSpriteY, 
					mSpriteX + rowDistance, mSpriteY - rowDistance, /* 坐标 */
					objvSpeed, gravityg, 120);
			mGenerateStep++;
			break;
		case 3:
			mRadianTrackManager.SetMoveDate(mSpriteX, mSpriteY, 
					mSpriteX - rowDistance, mSpriteY + rowDistance, /* 坐标 */
					objvSpeed, gravityg, 290);
			mGenerateStep++;
			break;
		case 4:
			mRadianTrackManager.SetMoveDate(mSpriteX, mSpriteY, 
					mSpriteX + rowDistance, mSpriteY, /* 坐标 */
					objvSpeed, gravityg, 120);
			mGenerateStep++;
			break;
		case 5:
			mRadianTrackManager.SetMoveDate(mSpriteX, mSpriteY, 
					mSpriteX - rowDistance, mSpriteY, /* 坐标 */
					objvSpeed, gravityg, 315);
			mGenerateStep++;
			break;	
		case 6:
			mRadianTrackManager.SetMoveDate(mSpriteX, mSpriteY, 
					mSpriteX + rowDistance, mSpriteY + rowDistance, /* 坐标 */
					objvSpeed, gravityg, 195);
			mGenerateStep++;
			break;	
		case 7:
			mRadianTrackManager.SetMoveDate(mSpriteX, mSpriteY, 
					mSpriteX - rowDistance, mSpriteY - rowDistance, /* 坐标 */
					objvSpeed, gravityg, 20);
			mGenerateStep++;
			break;
		case 8:
			// After the eighth track a call only moves the phase on; Logic stops calling once the
			// phase is 1, so this runs once per burst.
			mTotalStep++;
			break;
		}
	}
	/**
	 * Launches sixteen tracks at once. Each of the eight points on the ring at rowDistance around
	 * the centre sends two tracks outward to the ring at twice that distance, with the same final
	 * argument that GenerateStar1 uses for that direction.
	 */
	public void GenerateStar2(){
		int gravityg = 12;
		int objvSpeed = 11*(int)Tools.getScale();
		if(objvSpeed == 0){
			objvSpeed = 11;
		} else {
			objvSpeed = (int)(11*Tools.getScale());
		}
		// Unlike GenerateStar1, this test multiplies before truncating, so it falls back to 50
		// only when 50*scale is below 1. Scale 0.75 gives 37 here, against 50 in GenerateStar1.
		int rowDistance = (int)(50*Tools.getScale());
		if(rowDistance == 0){
			rowDistance = 50;
		} else {
			rowDistance = (int)(50*Tools.getScale());
		}
		int basepointx;
		int basepointy;
		
		basepointx = mSpriteX - rowDistance;
		basepointy = mSpriteY + rowDistance;
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx-rowDistance, basepointy + rowDistance, /* 坐标 */
				objvSpeed, gravityg, 290);
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx, basepointy + rowDistance, /* 坐标 */
				objvSpeed, gravityg, 230);
		
		basepointx = mSpriteX;
		basepointy = mSpriteY + rowDistance;
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx, basepointy + rowDistance, /* 坐标 */
				objvSpeed, gravityg, 230);
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx+rowDistance, basepointy + rowDistance, /* 坐标 */
				objvSpeed, gravityg, 195);
		
		basepointx = mSpriteX + rowDistance;
		basepointy = mSpriteY + rowDistance;
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx+rowDistance, basepointy + rowDistance, /* 坐标 */
				objvSpeed, gravityg, 195);
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx+rowDistance, basepointy, /* 坐标 */
				objvSpeed, gravityg, 120);
		
		basepointx = mSpriteX + rowDistance;
		basepointy = mSpriteY;
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx+rowDistance, basepointy, /* 坐标 */
				objvSpeed, gravityg, 120);
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx+rowDistance, basepointy - rowDistance, /* 坐标 */
				objvSpeed, gravityg, 120);
		
		basepointx = mSpriteX + rowDistance;
		basepointy = mSpriteY - rowDistance;
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx+rowDistance, basepointy - rowDistance, /* 坐标 */
				objvSpeed, gravityg, 120);
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx, basepointy - rowDistance, /* 坐标 */
				objvSpeed, gravityg, 45);
		
		basepointx = mSpriteX;
		basepointy = mSpriteY - rowDistance;
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx, basepointy - rowDistance, /* 坐标 */
				objvSpeed, gravityg, 45);
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx-rowDistance, basepointy - rowDistance, /* 坐标 */
				objvSpeed, gravityg, 20);
		
		basepointx = mSpriteX - rowDistance;
		basepointy = mSpriteY - rowDistance;
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx-rowDistance, basepointy, /* 坐标 */
				objvSpeed, gravityg, 315);
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx-rowDistance, basepointy - rowDistance, /* 坐标 */
				objvSpeed, gravityg, 20);
		
		basepointx = mSpriteX - rowDistance;
		basepointy = mSpriteY;
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx-rowDistance, basepointy, /* 坐标 */
				objvSpeed, gravityg, 315);
		mRadianTrackManager.SetMoveDate(basepointx, basepointy, basepointx-rowDistance, basepointy+rowDistance, /* 坐标 */
				objvSpeed, gravityg, 290);
	}
	/**
	 * Crushes the square ring at distance 2 from the centre. It covers rows row-2 and row+2 across
	 * columns col-2..col+2, then columns col-2 and col+2 across rows row-1..row+1, up to 16 cells.
	 * Each side is skipped whole when its row or column is off the grid.
	 */
	public void SetMapObjCrush2(int row,int col){
		int trow,tcol,tecol;
		trow = row - 2;
		tcol = col - 2;
		
		Mapobj temptobj;
		if(trow >= 0){
			// The end is computed before the start is clamped, so a left edge shortens the span:
			// col 1 gives -1..3, clamped to 0..3, which is four cells. Any null cell from
			// GetMapObj is skipped.
			tecol = tcol + 5;
			if(tcol < 0){
				tcol = 0;
			}
			for(int i = tcol;i<tecol;i++){
				temptobj = mGame.GetMapObj(trow, i);
				if(temptobj != null){
					mGame.GetElimination().SetMapObjCrush(temptobj);
				}
			}
		}
		trow = row + 2;
		tcol = col - 2;
		if(trow < mGame.ROW){
			tecol = tcol + 5;
			if(tcol < 0){
				tcol = 0;
			}
			for(int i = tcol;i<tecol;i++){
				temptobj = mGame.GetMapObj(trow, i);
				if(temptobj != null){
					mGame.GetElimination().SetMapObjCrush(temptobj);
				}
			}
		}
		
		tcol = col - 2;
		trow = row - 1;
		if(tcol >= 0){
			// Here tecol holds the end row, and rows are clamped at 0 the same way.
			tecol = trow + 3;
			if(trow < 0){
				trow = 0;
			}
			for(int i = trow;i<tecol;i++){
				temptobj = mGame.GetMapObj(i, tcol);
				if(temptobj != null){
					mGame.GetElimination().SetMapObjCrush(temptobj);
				}
			}
		}
		tcol = col + 2;
		trow = row - 1;
		if(tcol < mGame.COL){
			tecol = trow + 3;
			if(trow < 0){
				trow = 0;
			}
			for(int i = trow;i<tecol;i++){
				temptobj = mGame.GetMapObj(i, tcol);
				if(temptobj != null){
					mGame.GetElimination().SetMapObjCrush(temptobj);
				}
			}
		}
	}
	/**
	 * Crushes up to eight cells around the centre, clipped to the grid. Negative indices are
	 * skipped with continue, and the first index past ROW or COL ends its loop, since indices only
	 * grow.
	 */
	public void SetMapObjCrush1(int row,int col){
		mGame.GetMapObj(row, col);
		int startrow = row - 1;
		int endrow = row + 1;
		int startcol = col - 1;
		int endcol = col + 1;
		Mapobj temptobj;
		for(int i = startrow;i<=endrow;i++){
			if(i < 0){
				continue;
			}
			if(i >= mGame.ROW){
				break;
			}
			for(int m = startcol;m<=endcol;m++){
				if(m < 0){
					continue;
				}
				if(m >= mGame.COL){
					break;
				}
				if(i == row && m == col){
					continue;
				}else{
					temptobj = mGame.GetMapObj(i, m);
					mGame.GetElimination().SetMapObjCrush(temptobj);
				}
			}
		}
	}
	/**
	 * Prepares a pooled controller for a new blast. The centre cell must exist, because its
	 * position is read directly. The sprite view area moves to that cell, and IinitGenerateStar
	 * restarts the burst so a reused controller begins at the first track.
	 */
	public void SetInitCrush(int row,int col,byte crushtype){
		RefreshDate();
		mAreaCrushType = crushtype;
		mCentralObjRow = row;
		mCentralObjCol = col;
		Mapobj temptobj = mGame.GetMapObj(mCentralObjRow, mCentralObjCol);
		mSpriteX = temptobj.getX();
		mSpriteY = temptobj.getY();
		mShowSprite.mViewArea[0] = mSpriteX;
		mShowSprite.mViewArea[1] = mSpriteY;
		mShowSprite.setAction(0, true);
		IinitGenerateStar();
	}
	/**
	 * Called each tick; it returns true once the blast is finished, so the manager can recycle
	 * this controller.
	 */
	public boolean Logic(){
		if(mAreaCrushType == 1){
			return Logic1();
		}else{
			/**范围轰炸大 **/
			return Logic2();
		}
	}
	public boolean Logic1(){
		boolean isover;
		// Phase 0 keeps emitting until GenerateStar1 moves it to 1. Phase 1 only waits, because
		// Draw moves it to 3 when the track manager's draw returns true.
		if(mTotalStep == 0){
			GenerateStar1();
		}else if(mTotalStep == 1){
			
		}else if(mTotalStep == 3){
			SetMapObjCrush1(mCentralObjRow, mCentralObjCol);
			mGame.SetShakeOrder();/** 设置震动命令 */
			mTotalStep++;
		}
		// The sprite is hidden here only once its action ends, which is one of the three finishing
		// conditions.
		if(mShowSprite.isActionOver()){
			mShowSpriteVisable = false;
		}
		// ClearLogicOverAct is called every tick, before the other tests. The & operator then
		// combines the three conditions: tracks done, sprite hidden and phase 4.
		isover = mRadianTrackManager.ClearLogicOverAct();
		isover = isover&(!mShowSpriteVisable)&(mTotalStep==4);
		return isover;
	}
	public boolean Logic2(){
		boolean isover;
		if(mTotalStep == 0){
			GenerateStar1();
		}else if(mTotalStep == 1){
			
		}else if(mTotalStep == 3){
			SetMapObjCrush1(mCentralObjRow, mCentralObjCol);
			mGame.SetShakeOrder();/** 设置震动命令 */
			mTotalStep++;
		}else if(mTotalStep == 4){
			// Second wave: after the inner ring is crushed, the 16-track burst runs, then on the
			// next tick the outer ring is crushed; the blast is done only at phase 6.
			GenerateStar2();
			mTotalStep++;
		}else if(mTotalStep == 5){
			SetMapObjCrush2(mCentralObjRow, mCentralObjCol);
			mTotalStep++;
		}
		if(mShowSprite.isActionOver()){
			mShowSpriteVisable = false;
		}
		isover = mRadianTrackManager.ClearLogicOverAct();
		isover = isover&(!mShowSpriteVisable)&(mTotalStep==6);
		return isover;
	}
	/**
	 * A true result from the track draw during phase 1 releases Logic to crush, so Draw must run
	 * for the blast to progress.
	 */
	public void Draw(MyGraphics g,int x,int y){
		if(mRadianTrackManager.draw(g,x,y)){
			if(mTotalStep == 1){
				mTotalStep = 3;
			}
		}
		if(mShowSpriteVisable){
			// updateSpx runs after each draw and advances the animation once per drawn frame, so
			// isActionOver can become true only while Draw keeps being called.
			mShowSprite.draw(g, mSpriteX+x, mSpriteY+y);
			mShowSprite.updateSpx();
		}
	}
	/**
	 * Releases the sprite and the track manager; the controller cannot be used afterwards.
	 */
	public void onDestroy(){
		if(mGame != null){
			mGame = null;
		}
		mShowSprite.onDestroy();
		mShowSprite = null;
		mRadianTrackManager.onDestroy();
		mRadianTrackManager = null;
	}
}
