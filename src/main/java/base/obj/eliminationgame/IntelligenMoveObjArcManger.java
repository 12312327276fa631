/*
 * Pools IntelligentMoveArc movers that carry an IntelligentObj along a MoveArc path. Three are
 * built up front, SetMoveDate takes one from mBufferArray (or builds one) and starts it, and draw
 * advances and renders the movers. ClearLogicOverAct then reclaims each mover whose arc has ended,
 * credits the carried object's type to the score, and returns both the object and the mover to
 * their pools. InitEliminategame must be called before ClearLogicOverAct, which reaches the game
 * through mEliminateGame.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class IntelligenMoveObjArcManger {
	static byte mMaxInitNumber = 3;//默认初始化的数量
    public Eliminationgame mEliminateGame;
    public ObjManager mObjManager;
    public ArrayList<IntelligentMoveArc> mUsedArray = new ArrayList<IntelligentMoveArc>();
 	 
    public ArrayList<IntelligentMoveArc> mBufferArray = new ArrayList<IntelligentMoveArc>();
    
	public IntelligenMoveObjArcManger() {
		for(int i = 0;i<mMaxInitNumber;i++){
			mBufferArray.add(new IntelligentMoveArc(null,new MoveArc()));
		}
	}
    public void InitEliminategame(Eliminationgame eliminategame){
    	mEliminateGame = eliminategame;
    }
	public void onDestroy(){
		mEliminateGame = null;
		int i;
		for (i = 0; i < mBufferArray.size(); i++) {
			IntelligentMoveArc temptCrushAct = mBufferArray.get(i);
			temptCrushAct.onDestroy();
		}
        mBufferArray.clear();
        mBufferArray = null;
        
        
        for (i = 0; i < mUsedArray.size(); i++) {
			IntelligentMoveArc temptCrushAct = mUsedArray.get(i);
			temptCrushAct.onDestroy();
		}
        mUsedArray.clear();
        mUsedArray = null;
    }

	public void SetMoveDate(int x, int y, int targetx,
			int targety,IntelligentObj tempObj) {
		IntelligentMoveArc temptCrushAct = GetBufferObj();
		temptCrushAct.SetMoveDate(x, y, targetx, targety,tempObj);
	}
	private IntelligentMoveArc GetBufferObj() {
		IntelligentMoveArc temptCrushAct = null;
		int bufferSize = mBufferArray.size();
		if (bufferSize > 0) {
			temptCrushAct = mBufferArray.get(bufferSize - 1);
			mBufferArray.remove(bufferSize - 1);
		}
		if (temptCrushAct == null) {
			temptCrushAct = new IntelligentMoveArc(null,new MoveArc());
		}
		mUsedArray.add(temptCrushAct);
		return temptCrushAct;
	}
	public void draw(MyGraphics g, int x, int y){
		for (int i = 0; i < mUsedArray.size(); i++) {
			IntelligentMoveArc temptCrushAct = mUsedArray.get(i);
			temptCrushAct.draw(g,x, y);
		}
	}
	/**
	 * True when no mover is active, so callers can tell that every arc has been reclaimed.
	 */
	public boolean IsUsedArraySizeEqualZero(){
		if(mUsedArray.size() == 0){
			return true;
		}
		return false;
	}
	 
	public boolean ClearLogicOverAct(){
		boolean hasRetrieve = false;
		for (int i = 0; i < mUsedArray.size(); i++) {
			IntelligentMoveArc temptCrushAct = mUsedArray.get(i);
			// A mover stops being active once its draw has run the arc to the end and hidden it,
			// so reclaiming depends on draw having been called.
			if(!temptCrushAct.GetIsAct()){
				 mUsedArray.remove(i);
				 IntelligentObj tempIntelligentObj = temptCrushAct.GetIntelligentObj();
				 // Each finished mover adds exactly one to the count for its object's type; the
				 // object then leaves the in-use list and goes back to the object buffer.
				 mEliminateGame.GetGainScore().AddCandyNum(tempIntelligentObj.getType(), 1);
				 mEliminateGame.GetObjManager().RemoveObjFromUseObjList(tempIntelligentObj);
				 mEliminateGame.GetObjManager().addBufferObj(tempIntelligentObj);
				 mBufferArray.add(temptCrushAct);
				 hasRetrieve = true;
				 
				 // Steps back so the element shifted into slot i is not skipped.
				 i--;
				 
			}
		}
		
		return hasRetrieve;
	}
}
