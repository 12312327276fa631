/*
 * Pools score effects: 81 are built up front. SetMoveDate takes one from the end of the buffer, or
 * builds a new one when the buffer is empty, and moves it to the used list. Each draw advances and
 * draws every used effect. Finished effects then go back to the buffer, and their scores are
 * summed and passed to the game.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

/**
 * 分数特效的管理类
 * 主要是用来管理分数的特效的类，当需要使用特效的时候，使用本类里面的方法来调用分数特效
 */
public class EffectScoreActManage  {

	static byte mMaxInitNumber = 81;  //初始化时最多开始多少个动画
	private Eliminationgame mGame;
	public ArrayList<EffectScoreAct> mBufferScoreActArray;//缓冲区里的动画
	public ArrayList<EffectScoreAct> mUsedScoreActArray; //目前使用的动画
	private boolean isOver = true;

	public EffectScoreActManage(Eliminationgame game) {
		mGame = game;
		mBufferScoreActArray = new ArrayList<EffectScoreAct>();
		mUsedScoreActArray = new ArrayList<EffectScoreAct>();
		for (int i = 0; i < mMaxInitNumber; i++) {
			mBufferScoreActArray.add(new EffectScoreAct());
		}
	}
	
	public boolean GetIsOver(){
		return isOver;
	}
	

	public void onDestroy() {
		if (mBufferScoreActArray != null) {
			for (int i = 0; i < mBufferScoreActArray.size(); i++) {
				mBufferScoreActArray.get(i).onDestroy();
			}
			mBufferScoreActArray.clear();
			mBufferScoreActArray = null;
		}
		if (mUsedScoreActArray != null) {
			for (int i = 0; i < mUsedScoreActArray.size(); i++) {
				mUsedScoreActArray.get(i).onDestroy();
			}
			mUsedScoreActArray.clear();
			mUsedScoreActArray = null;
		}
		if (mGame != null) {
			mGame = null;
		}
	}

	public void SetMoveDate(int startX,int startY,int score,byte type) {
		GetBufferScoreAct().SetMoveDate(startX,startY,score,type); 
	}
	
	private EffectScoreAct GetBufferScoreAct(){
		EffectScoreAct temptScoreAct = null;
		int bufferSize = mBufferScoreActArray.size();
		if (bufferSize > 0) {
			temptScoreAct = mBufferScoreActArray.get(bufferSize-1);
			mBufferScoreActArray.remove(bufferSize-1);
		}
		if(temptScoreAct == null){
			temptScoreAct = new EffectScoreAct();
		}
		mUsedScoreActArray.add(temptScoreAct);
		return temptScoreAct;
	}
	
	
	public void draw(MyGraphics g,int RoadLeftX,int RoadTopY) {
		// isOver ends up true only when the used list was empty at the start of this draw.
		isOver = true;
		for (int i = 0; i < mUsedScoreActArray.size(); i++) {
			mUsedScoreActArray.get(i).draw(g, RoadLeftX, RoadTopY);
			isOver = false;
		}
		ClearLogicOverAct();
	}

	public void ClearLogicOverAct() {
		int tscore = 0;
		for (int i = 0; i < mUsedScoreActArray.size(); i++) {
			EffectScoreAct temptScoreAct = mUsedScoreActArray.get(i);
			if (!temptScoreAct.GetIsAct()) {
				tscore += temptScoreAct.GetScore();
				// Removing an entry shifts the later ones down, so i-- keeps the next one from
				// being skipped.
				mUsedScoreActArray.remove(i);
				mBufferScoreActArray.add(temptScoreAct);
				i--;
			}
		}
		// Runs every frame, with 0 when nothing finished.
		mGame.RefreshGlobalTotalScore(tscore);
		// Removes at most one surplus pooled effect per call, so an oversized buffer shrinks back
		// to 81 over several frames.
		int size = mBufferScoreActArray.size() - mMaxInitNumber;
		if(size > 0){
			mBufferScoreActArray.remove(mBufferScoreActArray.size()-1);
		}
	}
}
