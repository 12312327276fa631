/*
 * Pools GenerateObjOnRadianTrack effects. Twenty are built up front, and SetMoveDate takes one
 * from mBufferArray, or builds a new one when it is empty, and starts it. ClearLogicOverAct
 * returns finished effects to the buffer. draw renders every active effect and reports whether all
 * their timers have run out.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class GenerateObjOnRadianTrackManager {
	static byte mMaxInitNumber = 20;//默认初始化的数量
	
	 public ArrayList<GenerateObjOnRadianTrack> mUsedArray = new ArrayList<GenerateObjOnRadianTrack>();
	 
     public ArrayList<GenerateObjOnRadianTrack> mBufferArray = new ArrayList<GenerateObjOnRadianTrack>();
	
     public GenerateObjOnRadianTrackManager() {
     	for(int i = 0;i < mMaxInitNumber;i++){
     		mBufferArray.add(new GenerateObjOnRadianTrack());
     	}
 	}
    public void onDestroy(){
     	int i;
     	for (i = 0; i < mBufferArray.size(); i++) {
 			GenerateObjOnRadianTrack temptobj = mBufferArray.get(i);
 			temptobj.OnDestroy();
 		}
         mBufferArray.clear();
         mBufferArray = null;
         
         
         for (i = 0; i < mUsedArray.size(); i++) {
        	 GenerateObjOnRadianTrack temptobj = mUsedArray.get(i);
 			temptobj.OnDestroy();
 		}
         mUsedArray.clear();
         mUsedArray = null;
     }

 	public void SetMoveDate(int startx, int starty, int targetx,
 			int targety,int speed,int tomega,int Rotation) {
 		GenerateObjOnRadianTrack temptCrushAct = GetBufferObj();
 		temptCrushAct.SetMoveDate(startx, starty, targetx, targety,speed,tomega,Rotation);
 	}
 	private GenerateObjOnRadianTrack GetBufferObj() {
 		GenerateObjOnRadianTrack temptCrushAct = null;
 		int bufferSize = mBufferArray.size();
 		if (bufferSize > 0) {
 			// Takes from the tail, so the remove shifts no other elements.
 			temptCrushAct = mBufferArray.get(bufferSize - 1);
 			mBufferArray.remove(bufferSize - 1);
 		}
 		if (temptCrushAct == null) {
 			temptCrushAct = new GenerateObjOnRadianTrack();
 		}
 		mUsedArray.add(temptCrushAct);
 		return temptCrushAct;
 	}
 	public boolean draw(MyGraphics g, int x, int y){
 		boolean isover = true;
 		for (int i = 0; i < mUsedArray.size(); i++) {
 			GenerateObjOnRadianTrack temptObj = mUsedArray.get(i);
 			// The &= makes the result true only when every effect's Draw returned true; it is also
 			// true when none is in use.
 			isover &= temptObj.Draw(g,x,y);
 		}
 		return isover;
 		
 	}
 	public boolean ClearLogicOverAct(){
 		boolean isover = true;
 		for (int i = 0; i < mUsedArray.size(); i++) {
 			// Any pass through the loop clears the flag, so true comes back only when no effect
 			// was in use at the call, even if every one finished in this pass.
 			isover = false;
 			GenerateObjOnRadianTrack temptCrushAct = mUsedArray.get(i);
 			if(temptCrushAct.MoveLogic()){
 				 mUsedArray.remove(i);
 				 mBufferArray.add(temptCrushAct);
 				 // Steps back after the removal so the element shifted into slot i is not skipped.
 				 i--;
 				 
 			}
 		}
 		return isover;
 	}
}
