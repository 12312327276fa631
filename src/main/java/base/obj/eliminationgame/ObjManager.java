/*
 * Pools IntelligentObj instances. Seventy are created and reset with refreshPram up front into a
 * buffer list, and getBufferObj hands one out, creating and logging a new one only when the buffer
 * is empty. Callers move objects into and out of the used list themselves. RemoveObjFromUseObjList
 * only drops an object from that list, and addBufferObj puts it back in the pool. draw and
 * UpdateSprite walk only the used list.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class ObjManager {
	  private ArrayList<IntelligentObj> mBufferObjList,mUsedObjList;
	  private final  int totalObjNum;
	  private boolean mCanExchang;
	  
	  public ArrayList<IntelligentObj> GetUsedObjList(){
		  return mUsedObjList;
	  }
	  
	  public void addBufferObj(IntelligentObj tempObj){
		  mBufferObjList.add(tempObj);
	  }
	  
	  /**
	   * The loop runs at most once: it takes index 0, resets it and removes it. The object is not
	   * added to the used list here.
	   */
	  public IntelligentObj getBufferObj(){
		  IntelligentObj tempObj=null;
		  for(int i=0;i<mBufferObjList.size();i++){
			  tempObj=mBufferObjList.get(i);
			  tempObj.refreshPram();
			  mBufferObjList.remove(i);
			  break;
		  }
		  if(tempObj==null){
			  tempObj=new IntelligentObj();
			  tempObj.refreshPram();
			  Tools.printError("ObjManager getBufferObj had new IntelligentObj");
		  }
		  return tempObj;
	  }
	  
	  public ObjManager(){
		  totalObjNum=70;
		  mBufferObjList=new ArrayList<IntelligentObj>();
		  mUsedObjList=new ArrayList<IntelligentObj>();
		  for(int i=0;i<totalObjNum;i++){
			  IntelligentObj tempObj=new IntelligentObj();
			  tempObj.refreshPram();
			  mBufferObjList.add(tempObj);
		  }
		  mCanExchang=false;
	  }
	  public void AddObjToUsedObjList(IntelligentObj usedObj){
		  mUsedObjList.add(usedObj);
	  }
	  public void RemoveObjFromUseObjList(IntelligentObj usedObj){
		    mUsedObjList.remove(usedObj);
	  }
	  public void draw(MyGraphics g, int x,int y,int miniY){
		  int tsize=mUsedObjList.size();
		  // tsize is read before the loop, so Draw must not add to or remove from the used list
		  // during the pass.
		  for(int i=0;i<tsize;i++){
			  IntelligentObj TempIntellObj=mUsedObjList.get(i);
			  // Only objects whose y is at least miniY are drawn. With miniY 100, an object at y
			  // 90 is skipped.
			  if(miniY<=TempIntellObj.getY()){
			      TempIntellObj.Draw(g, x,  y);
			  }
		  }
	  }
	  public void UpdateSprite(){
		  int tsize=mUsedObjList.size();
		  for(int i=0;i<tsize;i++){
			  IntelligentObj TempIntellObj=mUsedObjList.get(i);
			  TempIntellObj.UpSpriteAction();
		  }
	  }
	  /**
	   * Destroys both the pooled and the used objects and nulls both lists, so the manager cannot
	   * be used afterwards.
	   */
	  public void onDestroy(){
		  for(int i=0;i<mBufferObjList.size();i++){
			  IntelligentObj tempObj=mBufferObjList.get(i);
			  tempObj.onDestroy();
		  }
		  mBufferObjList.clear();
		  mBufferObjList=null;
		  
		  for(int i=0;i<mUsedObjList.size();i++){
			  IntelligentObj tempObj=mUsedObjList.get(i);
			  if(tempObj!=null){
			  tempObj.onDestroy();
			  }
		  }
		 mUsedObjList.clear();
		 if(mUsedObjList!=null){
			mUsedObjList=null; 
		 }
	  }
}
