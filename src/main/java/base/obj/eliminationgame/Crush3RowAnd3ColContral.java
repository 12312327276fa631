/*
 * Clears three rows and three columns of the board around a centre cell, using two sweeping lines.
 * SetInitDate resets the controller. It aims one MoveLine across the screen width at the centre
 * cell's y and one from map top to bottom at its x. It then lists the visible, unbombed cells in
 * the three rows and the three columns. Each Logic call advances both lines. While a line is
 * moving, Logic crushes the listed cells it has passed and spawns star effects. Once both lines
 * have finished, Logic returns true only after Draw has played both rainbow animations to their
 * end, so Draw must keep being called.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class Crush3RowAnd3ColContral {
	/**
	 * Scaled 30 with a floor of 30. Scale 0.5 gives 15, so 30 is used; scale 2 gives 60.
	 */
	static final int HalfWidth = ( (int)(30*Tools.getScale())>= 30 ? (int)(30*Tools.getScale()):30 );
	private static int RainbowMoveStep = 1;//彩虹闪电前进的步数
	/**
	 * Static, so every construction rewrites it with the same value: 50/1 = 50 at scale 1.
	 */
	private static int mMoveLineSpeed;//线条移动的速度
	private Eliminationgame mGame;
	private NormalObj  mRainbowh;//横
	private NormalObj  mRainbowShu;//竖
	private int mCentralRow;//中心点行坐标
	private int mCentralCol;//中心点列坐标
	/**
	 * Set only by Draw, when the row sprite's animation ends; Logic needs both flags in stage 1.
	 */
	private boolean mIsRowbowhOver;
	private boolean mIsRowbowShuOver;
	private MoveLine mMoveLineRow;//x轴移动线条
	private MoveLine mMoveLineCol;//y轴移动线条
	
	private ArrayList<Mapobj> mRrushObjContainerRow;//将要爆破的行全部
	private ArrayList<Mapobj> mRrushObjContainerCol;//将要爆破的列全部
	/**
	 * 0 while the lines move, 1 while waiting for the rainbow animations to end.
	 */
	private byte mTotalStep;//当前阶段
	
	
	public Crush3RowAnd3ColContral(Eliminationgame game) {
		mGame = game;
		mRainbowh = new NormalObj((short)52, BaseSpriteId.Crush3RowAnd3ColContralRainbowRow, null);
		mRainbowShu = new NormalObj((short)52, BaseSpriteId.Crush3RowAnd3ColContralRainbowCol, null);
		
		mMoveLineRow = new MoveLine();
		mMoveLineCol = new MoveLine();
		mRrushObjContainerRow = new ArrayList<Mapobj>();
		mRrushObjContainerCol = new ArrayList<Mapobj>();
		
		mMoveLineSpeed = 50/RainbowMoveStep;
		mMoveLineSpeed = (int) (mMoveLineSpeed*Tools.getScale());
	}
	
	/**
	 * Draw hides each rainbow once its animation ends, so both are shown again here and set back
	 * to action 0. The lists are emptied so cells from a previous use are not crushed again.
	 */
	public void RefreshControler( ) {
		mRrushObjContainerRow.clear();
		mRrushObjContainerCol.clear();
		mTotalStep = 0;
		mIsRowbowhOver = false;
		mIsRowbowShuOver = false;
		
		mRainbowShu.SetVisible(true);
		mRainbowShu.SetIsMoveOver(true);
		mRainbowShu.SetSpriteAction(0, true);
		mRainbowh.SetVisible(true);
		mRainbowh.SetIsMoveOver(true);
		mRainbowh.SetSpriteAction(0, true);
	}
	
	/**
	 * The order matters. The lists are cleared before refilling, and the centre must be stored
	 * before SetLineRowAndColMove and the container builders read it.
	 */
	public void SetInitDate( int row, int col )
	{
		RefreshControler();
		mCentralRow = row;
		mCentralCol = col;
		SetLineRowAndColMove();
		InitRowContainer();
		InitColContainer();
	}
	
	/**
	 * Gathers up to 3*COL cells, from rows centre-1 to centre+1, skipping rows off the grid. For
	 * centre row 0, only rows 0 and 1 are read. Cells that are hidden or already bombed are left
	 * out.
	 */
	public void InitRowContainer( ) {
		int lastRow = mCentralRow-1;
		if( lastRow >= 0 )
		{
			for( int i = 0; i < mGame.COL; ++i )
			{
				Mapobj temptobj = mGame.GetMapObj(lastRow, i);
				MapObjStatuts temptStatut = temptobj.getStatus();
				if( temptStatut.GetCanSee() && !temptStatut.GetIsbombed() )
					mRrushObjContainerRow.add(temptobj);
			}
		}
		
		if( mCentralRow >= 0 && mCentralRow < mGame.ROW )
		{
			for( int i = 0; i < mGame.COL; ++i )
			{
				Mapobj temptobj = mGame.GetMapObj(mCentralRow, i);
				MapObjStatuts temptStatut = temptobj.getStatus();
				if( temptStatut.GetCanSee() && !temptStatut.GetIsbombed() )
					mRrushObjContainerRow.add(temptobj);
			}
		}
		int nextRow = mCentralRow+1;
		if( nextRow < mGame.ROW )
		{
			for( int i = 0; i < mGame.COL; ++i )
			{
				Mapobj temptobj = mGame.GetMapObj(nextRow, i);
				MapObjStatuts temptStatut = temptobj.getStatus();
				if( temptStatut.GetCanSee() && !temptStatut.GetIsbombed() )
					mRrushObjContainerRow.add(temptobj);
			}
		}
	}
	
	/**
	 * The column counterpart of InitRowContainer, up to 3*ROW cells. Cells in the 3x3 block at the
	 * centre also appear in the row list, so both sweeps reach them.
	 */
	public void InitColContainer( ){
		int lastCol = mCentralCol-1;
		if( lastCol >= 0 )
		{
			for( int i = 0; i < mGame.ROW; ++i )
			{
				Mapobj temptobj = mGame.GetMapObj(i, lastCol);
				MapObjStatuts temptStatut = temptobj.getStatus();
				if( temptStatut.GetCanSee() && !temptStatut.GetIsbombed() )
					mRrushObjContainerCol.add(temptobj);
			}
		}
		
		if( mCentralCol >= 0 && mCentralCol < mGame.COL )
		{
			for( int i = 0; i < mGame.ROW; ++i )
			{
				Mapobj temptobj = mGame.GetMapObj(i, mCentralCol);
				MapObjStatuts temptStatut = temptobj.getStatus();
				if( temptStatut.GetCanSee() && !temptStatut.GetIsbombed() )
					mRrushObjContainerCol.add(temptobj);
			}
		}
		int nextCol = mCentralCol+1;
		if( nextCol < mGame.COL )
		{
			for( int i = 0; i < mGame.ROW; ++i )
			{
				Mapobj temptobj = mGame.GetMapObj(i, nextCol);
				MapObjStatuts temptStatut = temptobj.getStatus();
				if( temptStatut.GetCanSee() && !temptStatut.GetIsbombed() )
					mRrushObjContainerCol.add(temptobj);
			}
		}
	}
	
	public void SetLineRowAndColMove( ) {
		Mapobj temptobj = mGame.GetMapObj(mCentralRow, mCentralCol);
		// The step count is the screen extent divided by speed. An 800-pixel height at speed 50
		// gives 16 steps. It is clamped to at least 1 for small screens or large speeds.
		int step = Tools.getEffectScreenH()/mMoveLineSpeed;
		if( step < 1 )
			step = 1;
		mMoveLineCol.SetTotalStep(step);
		mMoveLineCol.SetMoveDate(temptobj.getX(), mGame.GetMapTop(), temptobj.getX(), mGame.GetMapBottom());
		
		step = Tools.getEffectScreenW()/mMoveLineSpeed;
		if( step < 1 )
			step = 1;
		mMoveLineRow.SetTotalStep(step);
		mMoveLineRow.SetMoveDate(0, temptobj.getY(), Tools.getEffectScreenW(), temptobj.getY());
		
		// The column sprite sits HalfWidth above the map top at the centre cell's x; the row
		// sprite starts at x 5 on the cell's y.
		mRainbowShu.SetXY(temptobj.getX(), mGame.GetMapTop()-HalfWidth);
		mRainbowh.SetXY(5, temptobj.getY());
	}
	
	public void SetVisable( boolean isvisable ){
		mRainbowShu.SetVisible(isvisable);
		mRainbowh.SetVisible(isvisable);
	}
	
 	public boolean Logic( ) {
 		boolean isAllOver = false;
		// Both lines advance every frame, even when one has already finished.
		if( mTotalStep == 0 )//阶段一
		{
			boolean ismoveover1 = mMoveLineRow.MoveLogic1();
			boolean ismoveover2 = mMoveLineCol.MoveLogic1();
			if( !ismoveover1 )
			{
				SetLessThanXObjCrush();
				SetTinyStarMoveVertical();
			}
			if( !ismoveover2 )
			{
				SetLessThanYObjCrush();
				SetTinyStarMoveHorizontal();
			}
			if( ismoveover1 & ismoveover2 )
				mTotalStep = 1;
		}
		// Checked in the same call as the switch from stage 0, so the controller can finish on
		// that frame if Draw has already set both flags.
		if( mTotalStep == 1 )
		{
			isAllOver = mIsRowbowhOver & mIsRowbowShuOver;
		}
		return isAllOver;
	}
 	
	/**
	 * Has side effects: once a sprite's animation ends, it sets that sprite's done flag and hides
	 * it. Hidden sprites are skipped, so the flags stay true until RefreshControler.
	 */
	public void Draw(MyGraphics g, int x, int y) {
		if( mRainbowShu.GetVisible() ){
			mRainbowShu.draw(g, x, y);
			mRainbowShu.UpdateSprite();
			if( mRainbowShu.IsActonOver() )
			{
				mIsRowbowShuOver = true;
				mRainbowShu.SetVisible(false);
			}
		}
		if( mRainbowh.GetVisible() ){
			mRainbowh.draw(g, x, y);
			mRainbowh.UpdateSprite();
			if( mRainbowh.IsActonOver() )
			{
				mIsRowbowhOver = true;
				mRainbowh.SetVisible(false);
			}
		}
	}
	
	/**
	 * Crushes every listed cell whose x is at or left of the row line, and drops it from the list.
	 * The index steps back after removal so the element that shifts into slot i is not skipped.
	 * For x values [10,40,90] and a line at 45, cells 10 and 40 are crushed and [90] remains.
	 */
	public void SetLessThanXObjCrush( ){
		int rainbowX = (int) mMoveLineRow.GetCurrentX();
		for( int i = 0; i < mRrushObjContainerRow.size(); ++i )
		{
			Mapobj Tempobj = mRrushObjContainerRow.get(i);
			if( Tempobj.getX() <= rainbowX )
			{
				this.mGame.GetElimination().SetMapObjCrush(Tempobj);
				mRrushObjContainerRow.remove(i);
				--i;
			}
		}
	}
	
	/**
	 * The same scan against the column line's y, for the column list.
	 */
	public void SetLessThanYObjCrush( ){
		int rainbowY = (int) mMoveLineCol.GetCurrentY();
		for( int i = 0; i < mRrushObjContainerCol.size(); ++i )
		{
			Mapobj Tempobj = mRrushObjContainerCol.get(i);
			if( Tempobj.getY() <= rainbowY )
			{
				this.mGame.GetElimination().SetMapObjCrush(Tempobj);
				mRrushObjContainerCol.remove(i);
				--i;
			}
		}
	}
	
	/**
	 * Runs every frame the row line moves. The effect point trails the line by a random 15 to 30
	 * scaled pixels. The two tiny-star managers are sent 75 scaled up and down from it. Bursts
	 * spawn at y-50, y and y+50 (scaled), each with three coloured stars.
	 */
	public void SetTinyStarMoveVertical( )
	{
		int tDistance = BaseMath.getRandom(-30, -15);
		tDistance = (int) (tDistance*Tools.getScale());
		int rainbowX = (int) (mMoveLineRow.GetCurrentX()+tDistance);
		int rainbowY = (int) mMoveLineRow.GetCurrentY();
		int movedistance = (int) (75*Tools.getScale());
		this.mGame.GetTinyStarManger1().SetObjMoveDate(rainbowX, rainbowY, rainbowX, rainbowY-movedistance);
		this.mGame.GetTinyStarManger2().SetObjMoveDate(rainbowX, rainbowY, rainbowX, rainbowY+movedistance);
		
		int mapDistance = (int) (50*Tools.getScale());
		mGame.GetCrushEffection().RainbowGeneratStar( true, rainbowX, rainbowY-mapDistance);
		GeneratThreeTinyStarForRow( rainbowX, rainbowY-mapDistance, true );
		mGame.GetCrushEffection().RainbowGeneratStar( true, rainbowX, rainbowY);
		GeneratThreeTinyStarForRow( rainbowX, rainbowY, true );
		mGame.GetCrushEffection().RainbowGeneratStar( true, rainbowX, rainbowY+mapDistance);
		GeneratThreeTinyStarForRow( rainbowX, rainbowY+mapDistance, true );
	}
	
	/**
	 * Mirror of SetTinyStarMoveVertical for the column line. The trailing offset is on y, the tiny
	 * stars go 75 scaled left and right, and the bursts sit at x-50, x and x+50.
	 */
	public void SetTinyStarMoveHorizontal( ){
		int tDistance = BaseMath.getRandom(-30, -15);
		tDistance = (int) (tDistance*Tools.getScale());
		int rainbowX = (int) mMoveLineCol.GetCurrentX();
		int rainbowY = (int) (mMoveLineCol.GetCurrentY()+tDistance);
		int movedistance = (int) (75*Tools.getScale());
		this.mGame.GetTinyStarManger1().SetObjMoveDate(rainbowX, rainbowY, rainbowX-movedistance, rainbowY);
		this.mGame.GetTinyStarManger2().SetObjMoveDate(rainbowX, rainbowY, rainbowX+movedistance, rainbowY);
		
		int mapDistance = (int) (50*Tools.getScale());
		mGame.GetCrushEffection().RainbowGeneratStar( false, rainbowX-mapDistance, rainbowY);
		GeneratThreeTinyStarForRow( rainbowX-mapDistance, rainbowY, false );
		mGame.GetCrushEffection().RainbowGeneratStar( false, rainbowX, rainbowY);
		GeneratThreeTinyStarForRow( rainbowX, rainbowY, false );
		mGame.GetCrushEffection().RainbowGeneratStar( false, rainbowX+mapDistance, rainbowY);
		GeneratThreeTinyStarForRow( rainbowX+mapDistance, rainbowY, false );
	}
	
	public void GeneratThreeTinyStarForRow( int startx, int starty, boolean isforrow )//三个小星星
	{
		int temptx = 0;
		int tempty = 0;
		int Distancex = (int) (50*Tools.getScale());
		int Distancey = (int) (20*Tools.getScale());
		int targetDis = (int) (35*Tools.getScale());
		int temptTarx = 0;
		int tempTary = 0;
		
		// For rows, each star starts up to 50 scaled behind on x and within 20 on y; for columns,
		// the axes swap. At scale 1, a start of (200,300) with offset (-30,5) gives (170,305).
		if( isforrow )
		{
			temptx = BaseMath.getRandom(-Distancex, 0);
			tempty = BaseMath.getRandom(-Distancey, Distancey);
		}
		else {
			temptx = BaseMath.getRandom(-Distancey, Distancey);
			tempty = BaseMath.getRandom(-Distancex, 0);
		}
		// The target is the start plus up to 35 scaled on each axis. With (10,-20) added, the star
		// above flies to (180,285).
		temptTarx = BaseMath.getRandom(-targetDis, targetDis);
		tempTary = BaseMath.getRandom(-targetDis, targetDis);
		
		temptx += startx;
		tempty += starty;
		GeneratColorStarRandom( temptx, tempty, temptx+temptTarx, tempty+tempTary );
		
		if( isforrow )
		{
			temptx = BaseMath.getRandom(-Distancex, 0);
			tempty = BaseMath.getRandom(-Distancey, Distancey);
		}
		else {
			temptx = BaseMath.getRandom(-Distancey, Distancey);
			tempty = BaseMath.getRandom(-Distancex, 0);
		}
		temptTarx = BaseMath.getRandom(-targetDis, targetDis);
		tempTary = BaseMath.getRandom(-targetDis, targetDis);
		
		temptx += startx;
		tempty += starty;
		GeneratColorStarRandom( temptx, tempty, temptx+temptTarx, tempty+tempTary );
		
		if( isforrow )
		{
			temptx = BaseMath.getRandom(-Distancex, 0);
			tempty = BaseMath.getRandom(-Distancey, Distancey);
		}
		else {
			temptx = BaseMath.getRandom(-Distancey, Distancey);
			tempty = BaseMath.getRandom(-Distancex, 0);
		}
		temptTarx = BaseMath.getRandom(-targetDis, targetDis);
		tempTary = BaseMath.getRandom(-targetDis, targetDis);
		
		temptx += startx;
		tempty += starty;
		GeneratColorStarRandom( temptx, tempty, temptx+temptTarx, tempty+tempTary );
	}
	
	public void GeneratColorStarRandom( int startx, int starty, int targetx, int targety )
	{
		int type = BaseMath.getRandom(0, 4);
		// Values 0 to 3 choose one of four star colours; any other value spawns nothing.
		switch (type) {
		case 0:
			mGame.GetCrushEffection().GenerateGreenStar(startx, starty, targetx, targety);
			break;
		case 1:
			mGame.GetCrushEffection().GeneratePurpleStar(startx, starty, targetx, targety);
			break;
		case 2:
			mGame.GetCrushEffection().GenerateYellowStar(startx, starty, targetx, targety);
			break;
		case 3:
			mGame.GetCrushEffection().GeneratePurplishRedStar(startx, starty, targetx, targety);
			break;
		default:
			break;
		}
	}

	/**
	 * Releases the sprites and lists and drops the game reference; the controller cannot be used
	 * afterwards.
	 */
	public void onDestroy() {
		this.mRainbowh.onDestroy();
		this.mRainbowh = null;
		this.mRainbowShu.onDestroy();
		this.mRainbowShu = null;
		this.mRrushObjContainerRow.clear();
		this.mRrushObjContainerRow = null;
		this.mRrushObjContainerCol.clear();
		this.mRrushObjContainerCol = null;
		this.mGame = null;
		this.mMoveLineRow = null;
		this.mMoveLineCol = null;
	}
}
