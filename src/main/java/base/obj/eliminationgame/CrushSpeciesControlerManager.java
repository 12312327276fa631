/*
 * Pools CrushSpeciesControler instances so several type-crush effects can run at once.
 * SetSpeciaesObj moves a controller from the buffer list to the used list and starts it.
 * ClearLogicOverAct advances every used controller once per frame and returns finished ones to the
 * buffer. draw renders the used ones.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class CrushSpeciesControlerManager {
	private Eliminationgame mGame;
	public ArrayList<CrushSpeciesControler> mBufferArray;
	public ArrayList<CrushSpeciesControler> mUsedArray;
	/**
	 * Number of controllers created up front; the buffer is trimmed back toward this size.
	 */
	static byte mMaxInitNumber = 2;

	public CrushSpeciesControlerManager(Eliminationgame game) {
		mGame = game;
		mUsedArray = new ArrayList<CrushSpeciesControler>();
		mBufferArray = new ArrayList<CrushSpeciesControler>();
		for(int i=0;i<mMaxInitNumber;i++){
			mBufferArray.add(new CrushSpeciesControler(game));	
		}
		
	}

	public void onDestroy(){
		CrushSpeciesControler temptCrushAct;
		int i;
		for ( i = 0; i < mBufferArray.size(); i++) {
			temptCrushAct = mBufferArray.get(i);
			temptCrushAct.onDestroy();
		}
		mBufferArray.clear();
		mBufferArray = null;
		for ( i = 0; i < mUsedArray.size(); i++) {
			temptCrushAct = mUsedArray.get(i);
			temptCrushAct.onDestroy();
		}
		mUsedArray.clear();
		mUsedArray = null;
		mGame = null;
	}

	public void SetSpeciaesObj(Mapobj speciesObj, byte type) {
		// Each call starts a separate controller, so overlapping triggers run side by side.
		GetBufferObj().SetSpeciesObj(speciesObj, type);
	}

	/**
	 * 从未使用对象中取出最后一个对象，没有则新建
	 */
	private CrushSpeciesControler GetBufferObj() {
		CrushSpeciesControler temptCrushAct = null;
		int bufferSize = mBufferArray.size();
		if (bufferSize > 0) {
			// Takes the last entry, so removal needs no shifting of the list.
			temptCrushAct = mBufferArray.get(bufferSize - 1);
			mBufferArray.remove(bufferSize - 1);
		}
		// An empty pool grows by creating a new controller, which is then kept in mUsedArray.
		if (temptCrushAct == null) {
			temptCrushAct = new CrushSpeciesControler(mGame);
		}
		mUsedArray.add(temptCrushAct);
		return temptCrushAct;
	}

	/**
	 * 绘制正在使用的消除控制器
	 * 
	 * @param dx
	 * @param dy
	 */
	public void draw(MyGraphics g, int dx, int dy) {
		CrushSpeciesControler temptCrushAct;
		for (int i = 0; i < mUsedArray.size(); i++) {
			temptCrushAct = mUsedArray.get(i);
			temptCrushAct.Draw(g, dx, dy);
		}
	}
	
	
	public boolean ClearLogicOverAct(){
		boolean isover = true;
		CrushSpeciesControler temptCrushAct;
		for(int i=0;i<mUsedArray.size();i++){
			// Any controller in use at entry makes the result false, even if it finishes during
			// this call.
			isover = false;
			temptCrushAct = mUsedArray.get(i);
			if(temptCrushAct.Logic()){
				mUsedArray.remove(i);
				mBufferArray.add(temptCrushAct);							
				// Steps the index back after a removal, so the element that moved into slot i is
				// not skipped.
				i--;
			}
		}
		// Drops at most one surplus controller per call. Example: a buffer of 4 with a base of 2
		// needs two calls to shrink back to 2.
		int size = mBufferArray.size() - mMaxInitNumber;
		if(size>0){
			mBufferArray.remove(mBufferArray.size()-1);
		}
		return isover;
	}
}
