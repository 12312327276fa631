/*
 * Plays one-off sprite animations at given positions, reusing NormalObjCanWaitFrame objects that
 * share one page id, row id and move logic. Thirty are pre-built into the buffer.
 * SetNormalObjAction takes one, places it, starts its action and its wait delay, and moves it to
 * the used list. Each draw call first returns finished objects to the buffer and advances the
 * rest, then draws those still in use. It returns true only when nothing was in use.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class ObjShowManager {
	static byte mMaxInitNumber=30;
	public ArrayList<NormalObjCanWaitFrame> mUsedArray;
	public ArrayList<NormalObjCanWaitFrame> mBufferArray;
	private short mPageid,mRowid;
	private BaseMoveLogic mLogic;
	
	public ObjShowManager(short pageid,short rowid,BaseMoveLogic logic){
		mUsedArray=new ArrayList<NormalObjCanWaitFrame>();
		mBufferArray=new ArrayList<NormalObjCanWaitFrame>();
		mPageid=pageid;
		mRowid=rowid;
		mLogic=logic;
		for(int i=0;i<mMaxInitNumber;i++){
			mBufferArray.add(new NormalObjCanWaitFrame(pageid,rowid,logic));
		}
	}
	public void onDestroy(){
		  for(int i=0;i<mBufferArray.size();i++){
			  NormalObjCanWaitFrame temptCrushAct=mBufferArray.get(i);
			  temptCrushAct.onDestroy();
		  }
		  mBufferArray.clear();
		  mBufferArray=null;
		  
		  for(int i=0;i<mUsedArray.size();i++){
			  NormalObjCanWaitFrame temptCrushAct=mUsedArray.get(i);
			 temptCrushAct.onDestroy();
		  }
		 
		 mUsedArray.clear();
		 mUsedArray=null;
		 mLogic=null;
	  }
	public void SetNormalObjAction(int x,int y,int index,boolean enforce){
		NormalObjCanWaitFrame temptCrushAct=GetBufferObj();
		temptCrushAct.SetXY(x, y);
		temptCrushAct.SetSpriteAction(index, enforce);
		temptCrushAct.SetVisible(true);
		temptCrushAct.RefreshWaitFrame();
	}
	
	private NormalObjCanWaitFrame GetBufferObj(){
		int bufferSize=mBufferArray.size();
		NormalObjCanWaitFrame temptCrushAct=null;
		if(bufferSize>0){
			// Taking from the end of the buffer means removal does not shift the other elements.
			temptCrushAct=mBufferArray.get(bufferSize-1);
		    mBufferArray.remove(bufferSize-1);
		}
		if(temptCrushAct==null){
			 // When the buffer is empty, a new object is built with the same ids and logic. It
			 // joins the buffer when it finishes, so the pool can grow past thirty.
			 temptCrushAct=new NormalObjCanWaitFrame(mPageid,mRowid,mLogic);
		}
		mUsedArray.add(temptCrushAct);
		return temptCrushAct;
	}
	
	public boolean draw(MyGraphics g,int x,int y){
		boolean isover=ClearLogicOverAct();
		for(int i=0;i<mUsedArray.size();i++){
			  NormalObjCanWaitFrame temptCrushAct=mUsedArray.get(i);
			  temptCrushAct.draw(g, x, y);
		  }
		return isover;
	}
	
	public boolean ClearLogicOverAct(){
		boolean isover=true;
		 // isover turns false as soon as any object is in use, even if all finish in this pass.
		 // One finishing object gives false now and true on the next call.
		 for(int i=0;i<mUsedArray.size();i++){
			 isover=false;
			  NormalObjCanWaitFrame temptCrushAct=mUsedArray.get(i);
			  // IsActonOver also advances the wait counter, so this call is what ends each
			  // object's delay.
			  if(temptCrushAct.IsActonOver()){
			    mUsedArray.remove(i);
		        mBufferArray.add(temptCrushAct);
		        temptCrushAct.SetVisible(false);
		        // Removal shifts the next element into index i, so i is stepped back to visit it.
		        i--;
			  }else{
				  temptCrushAct.UpdateSprite();
			  }
		  }
		 return isover;
	}
}
