/*
 * Pools CrushAreaControler objects, with three idle ones created up front in mBufferArray.
 * AddCrushObj moves one into mUsedArray (or makes a new one when none are idle) and starts it. The
 * draw method draws every active controller. ClearLogicOverAct ticks each active controller and
 * returns the finished ones, hidden, to the idle list.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class CrushAreaControlerManager {
	static byte mMaxInitNumber = 3;
	private Eliminationgame mGame;
	public ArrayList<CrushAreaControler>  mUsedArray;
	public ArrayList<CrushAreaControler>  mBufferArray;
	public CrushAreaControlerManager(Eliminationgame game){
		mGame = game;
		mUsedArray = new ArrayList<CrushAreaControler>();
		mBufferArray = new ArrayList<CrushAreaControler>();
		for(int i = 0;i<mMaxInitNumber;i++){
			mBufferArray.add(new CrushAreaControler(game, (short)52, BaseSpriteId.CrushAreaShowSprite));
		}
	}
	public void onDestroy(){
		int size = mBufferArray.size();
		CrushAreaControler temptCrushAct;
		for(int i = 0;i<size;i++){
			temptCrushAct = mBufferArray.get(i);
			temptCrushAct.onDestroy();
		}
		mBufferArray.clear();
		mBufferArray = null;
		
		size = mUsedArray.size();
		for(int i = 0;i<size;i++){
			temptCrushAct = mUsedArray.get(i);
			temptCrushAct.onDestroy();
		}
		mUsedArray.clear();
		mUsedArray = null;
		
		mGame = null;
	}
	public void AddCrushObj(int row,int col,byte crushtype){
		GetBufferObj().SetInitCrush(row, col, crushtype);
	}
	/**
	 * Takes the last idle entry, so removing it shifts nothing. When the buffer is empty a new
	 * controller is made, so the pool grows past three under load and never shrinks.
	 */
	private CrushAreaControler GetBufferObj(){
		CrushAreaControler temptCrushAct = null;
		int bufferSize = mBufferArray.size();
		if(bufferSize > 0){
			temptCrushAct = mBufferArray.get(bufferSize-1);
			mBufferArray.remove(bufferSize-1);
		}
		if(temptCrushAct == null){
			temptCrushAct = new CrushAreaControler(mGame, (short)52, BaseSpriteId.CrushAreaShowSprite);
		}
		mUsedArray.add(temptCrushAct);
		return temptCrushAct;
	}
	public void draw(MyGraphics g,int x,int y){
		CrushAreaControler temptCrushAct;
		for(int i = 0;i<mUsedArray.size();i++){
			temptCrushAct = mUsedArray.get(i);
			temptCrushAct.Draw(g, x, y);
		}
	}
	public boolean ClearLogicOverAct(){
		boolean isover = true;
		CrushAreaControler temptCrushAct;
		// Returns true only when no controller was active at the call; any active one, finished or
		// not, makes it false for this tick.
		for(int i = 0;i<mUsedArray.size();i++){
			isover = false;
			temptCrushAct = mUsedArray.get(i);
			if(temptCrushAct.Logic()){
				mUsedArray.remove(i);
				mBufferArray.add(temptCrushAct);
				temptCrushAct.SetVisable(false);
				// Stepping back after a removal keeps the next entry from being skipped: with [A,
				// B] and A finished, i goes to -1 and the next pass reads B at 0.
				i--;
			}
		}
		return isover;
	}
}
