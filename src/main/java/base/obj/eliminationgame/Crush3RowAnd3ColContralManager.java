/*
 * Pools Crush3RowAnd3ColContral objects. Two are made up front. InitCrushDate takes the last
 * buffered controller, or makes a new one, moves it to the used list and starts it. draw calls
 * Draw on each used controller, which is what marks their animations done. ClearLogicOverAct runs
 * Logic on them and returns finished ones, hidden, to the buffer.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class Crush3RowAnd3ColContralManager {

	private Eliminationgame mGame;
	static byte mMaxInitNumber = 2;
	public ArrayList<Crush3RowAnd3ColContral> mUsedArray;
	public ArrayList<Crush3RowAnd3ColContral> mBufferArray;
	
	public Crush3RowAnd3ColContralManager(Eliminationgame game) {
		mGame = game;
		mUsedArray = new ArrayList<Crush3RowAnd3ColContral>();
		mBufferArray = new ArrayList<Crush3RowAnd3ColContral>();
		
		for( int i = 0; i < mMaxInitNumber; ++i )
		{
			mBufferArray.add(new Crush3RowAnd3ColContral(game));
		}
	}

	public void onDestroy() {
		int i = 0;
		for( i = 0; i < mBufferArray.size(); ++i )
		{
			mBufferArray.get(i).onDestroy();
		}
		mBufferArray.clear();
		mBufferArray = null;
		for( i = 0; i < mUsedArray.size(); ++i )
		{
			mUsedArray.get(i).onDestroy();
		}
		mUsedArray.clear();
		mUsedArray = null;
		mGame = null;
	}

	public void InitCrushDate( int row, int col )
	{
		GetBufferObj().SetInitDate(row, col);
	}
	
	private Crush3RowAnd3ColContral GetBufferObj( ) {
		Crush3RowAnd3ColContral temptCrushAct = null;
		int bufferSize = mBufferArray.size();
		if( bufferSize > 0 )
		{
			temptCrushAct = mBufferArray.get(bufferSize-1);
			mBufferArray.remove(bufferSize-1);
		}
		// Grows the pool when the buffer is empty, so any number of clears can run at once.
		if( temptCrushAct == null )
			temptCrushAct = new Crush3RowAnd3ColContral(mGame);
		mUsedArray.add(temptCrushAct);
		return temptCrushAct;
	}
	
	public void draw(MyGraphics g, int x, int y) {
		for( int i = 0; i < mUsedArray.size(); ++i )
		{
			mUsedArray.get(i).Draw(g, x, y);
		}
	}

	/**
	 * Returns true only when the used list is empty at the call. If the last controller finishes
	 * during a call, that call returns false and the next one returns true.
	 */
	public boolean ClearLogicOverAct( ) {
		boolean isover = true; 
		for( int i = 0; i < mUsedArray.size(); ++i )
		{
			isover = false;
			Crush3RowAnd3ColContral temptCrushAct = mUsedArray.get(i);
			if( temptCrushAct.Logic() )
			{
				mUsedArray.remove(i);
				mBufferArray.add(temptCrushAct);
				temptCrushAct.SetVisable(false);
				// Steps back so the controller that shifts into slot i is not skipped.
				--i;
			}
		}
		return isover;
	}

}
