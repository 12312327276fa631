/*
 * Keeps a pool of SpeciesCrushMoveLine sprites split between a used list and an idle buffer list.
 * SetObjMoveDate takes a sprite from the buffer, or builds one when the buffer is empty, starts
 * its move and puts it on the used list. Each frame, one of the three ClearLogic methods advances
 * every used sprite and sends finished ones back to the buffer, hidden. draw paints only the
 * sprites still in use. onDestroy sets both lists to null, so no other method may be called after
 * it.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class RainbowMoveLineManager {
	
	/**
	 * Static, so it is shared by every manager. It is also the step count for sprites that
	 * GetBufferObj creates on demand, even when the second constructor was given a different
	 * moveStep.
	 */
	static short mTotalMoveStep=15;
	byte mMaxInitNumber=30;
	
	/**
	 * 使用中的对象队列
	 */
	public ArrayList<SpeciesCrushMoveLine> mUsedArray;
	
	/**
	 * 空闲的对象队列
	 */
	public ArrayList<SpeciesCrushMoveLine> mBufferArray;
	
	private int mPageid;
	private int mRowid;

	 /**
	  * 初始化管理器
	  * @param game 对象的所属游戏中心
	  */
	public RainbowMoveLineManager(Eliminationgame game){
		mUsedArray=new ArrayList<SpeciesCrushMoveLine>();
		mBufferArray=new ArrayList<SpeciesCrushMoveLine>();
		mPageid=52;
		mRowid=BaseSpriteId.CrushSpeciesControlerMoveShow;
		
		 for(int i=0;i<mMaxInitNumber;i++){
			 mBufferArray.add(new SpeciesCrushMoveLine((short) mPageid,(short)mRowid, mTotalMoveStep));
		 }
	}
	
	/**
	 * Fills the buffer in advance with InitNumber sprites built from the given page, row and step
	 * values.
	 */
	public RainbowMoveLineManager(short pageId,short rowId,short moveStep,byte InitNumber){
		mMaxInitNumber=InitNumber;
		mUsedArray=new ArrayList<SpeciesCrushMoveLine>();
		mBufferArray=new ArrayList<SpeciesCrushMoveLine>();
		mPageid=pageId;
		mRowid=rowId;
		for(int i=0;i<mMaxInitNumber;i++){
			 mBufferArray.add(new SpeciesCrushMoveLine(pageId,rowId,moveStep));
		 }
	}
	
	/**
	 * 释放当前对象的内存空间
	 */
	public void onDestroy(){
		
		//释放buffer对象
		int i=0;
		for(i=0;i<mBufferArray.size();i++){
			SpeciesCrushMoveLine temptCrushAct=mBufferArray.get(i);
		     temptCrushAct.onDestroy();
		}
		mBufferArray.clear();
		mBufferArray=null;
		
		//释放使用对象
		for(i=0;i<mUsedArray.size();i++){
			SpeciesCrushMoveLine temptCrushAct=mUsedArray.get(i);
		     temptCrushAct.onDestroy();
		}
		mUsedArray.clear();
		mUsedArray=null;
	}
	
	 /**
	  * 设置显示对象的移动属性
	  * @param x  开始的X
	  * @param y  开始的Y
	  * @param targetx 目标位置的x
	  * @param targety 目标位置的y
	  */
	public void SetObjMoveDate(int x,int y,int targetx ,int targety){
		SpeciesCrushMoveLine tempobj=GetBufferObj();
		tempobj.SetMoveDate(x, y, targetx, targety);
	}

	 /**
	  * 获得空闲对象队列中的对象
	  * @return SpeciesCrushMoveLine 返回可用对象
	  */
	private SpeciesCrushMoveLine GetBufferObj(){
		SpeciesCrushMoveLine temptCrushAct=null;
		int bufferSize=mBufferArray.size();
		if(bufferSize>0){
			// Takes the sprite from the tail so that removing it shifts no other elements.
			temptCrushAct=mBufferArray.get(bufferSize-1);
			mBufferArray.remove(bufferSize-1);
		}
		if(temptCrushAct==null){
		  	  temptCrushAct=new SpeciesCrushMoveLine((short) mPageid,(short)mRowid, mTotalMoveStep);
		}
		mUsedArray.add(temptCrushAct);
		return temptCrushAct;
	}
	
	 /**
	  * 绘画所有的正在使用的对象
	  * @param g
	  * @param x
	  * @param y
	  */
	public void draw(MyGraphics g,int x,int y){
		for(int i=0;i<mUsedArray.size();i++){
			SpeciesCrushMoveLine temptCrushAct=mUsedArray.get(i);
		     temptCrushAct.draw(g, x, y);
		}
	}
	
	 /**
	  * 管理器的移动逻辑
	  * @return boolean 移动逻辑是否已完成，即所有显示对象已完成移动
	  */
	public boolean ClearLogicOverAct(){
		// Stays true only when the used list is empty on entry. If the last sprite finishes during
		// this call, the result is still false, and true is returned on the next call.
		boolean isover=true;
		for(int i=0;i<mUsedArray.size();i++){
			isover=false;
			SpeciesCrushMoveLine temptCrushAct=mUsedArray.get(i);
			if(temptCrushAct.MoveLogic()== true){
				 //如果已经到达目标点，则从使用队列中移除，然后添加到空闲队列中
				 mUsedArray.remove(i);
				 mBufferArray.add(temptCrushAct);
				 temptCrushAct.SetVisible(false);
				 // Steps the index back because remove shifted the next sprite into slot i;
				 // without this, that sprite would be skipped this frame.
				 i--;
			}else{
				temptCrushAct.UpdateSprite();
			}
		}
		return isover;
	} 
	
	 /**
	  * 移动逻辑
	  */
	public boolean ClearLogicOverActStar(){
		// Same loop as ClearLogicOverAct; it differs only in calling MoveLogicStar.
		boolean isover=true;
		for(int i=0;i<mUsedArray.size();i++){
			isover=false;
			SpeciesCrushMoveLine temptCrushAct=mUsedArray.get(i);
			if(temptCrushAct.MoveLogicStar()== true){
				 mUsedArray.remove(i);
				mBufferArray.add(temptCrushAct);
				 temptCrushAct.SetVisible(false);
				 i--;
			}else{
				temptCrushAct.UpdateSprite();
			}
		}
		return isover;
	} 
	
	/**
	 * 移动逻辑浏览所有的使用队列中的对象，如果已经到达目标点，则从使用队列中移除，然后添加到空闲队列中，否则更新位移
	 * @return
	 */
	public boolean ClearLogicOverActAndSetAction(){
		// Same loop again, except that MoveLogicAndSetAction also picks the sprite's action from
		// its speed.
		boolean isover=true;
		for(int i=0;i<mUsedArray.size();i++){
			isover=false;
			SpeciesCrushMoveLine temptCrushAct=mUsedArray.get(i);
			if(temptCrushAct.MoveLogicAndSetAction()== true){
				 mUsedArray.remove(i);
				mBufferArray.add(temptCrushAct);
				 temptCrushAct.SetVisible(false);
				 i--;
			}else{
				temptCrushAct.UpdateSprite();
			}
		}
		return isover;
	} 
	
}
