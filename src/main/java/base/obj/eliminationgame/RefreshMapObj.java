/*
 * Plays a fade-out, reshuffle and fade-in sequence over the map. SetVisbly arms it. The first
 * Logic call sets full opacity and the touch state, and later calls run ChangeAphLogic, which
 * moves the alpha through a table every few frames. Between the two fades, RefreshMapObjf empties
 * every cell and then asks the game to refill the map. GetNowApha exposes the current alpha to the
 * drawing code. When the fade-in ends, the prop is cleared and the game switches to
 * detectcantouch.
 */
package base.obj.eliminationgame;

import base.platform.tools.Tools;

/**
 * 完成刷新地图物件的显示和逻辑
 *
 */
public class  RefreshMapObj{

	static final int CrushInterval=5;
	static int TotalAphra=5;
	
	private boolean IsInit;
	private Eliminationgame mEliminateGame;

	/**
	 * 是否显示 ，如果为false将不显示也不进行逻辑判断
	 */
	private boolean mSpriteVisably;
	
	/**
	 * 当前的执行阶段
	 */
	private byte mControlStep;
	private byte mGetNumDirection;
	private int mNowAphraIndex;
	private int mNowIntervalNum;
	private int mNowApha;
	private int[] mAphra;
	
	/**
	 * 释放此技能
	 * @param game 游戏的效用者
	 */
	public RefreshMapObj(Eliminationgame game){
		mEliminateGame=game;
		
		 mSpriteVisably=false;
		 mControlStep=0;
		 mGetNumDirection=0;
		 mNowAphraIndex=0;
		 mNowIntervalNum=0;
		 mNowApha=0;
		 
		 // With TotalAphra at 5, timeAdd is 51 and the table holds 51, 102, 153, 204 and 255.
		 mAphra=new int[TotalAphra];
		 int timeAdd=255/TotalAphra;
		 for(int i=0;i<TotalAphra;i++){
			 mAphra[i]=timeAdd+(timeAdd*i);
		 }
	}
	
	/**
	 * 初始化攻击
	 */
	public void SetInitContral() {
		if (IsInit == false) {
			mControlStep = 0;
			IsInit=true;
		}
	}
	
	
	public boolean GetVisbly(){
		return mSpriteVisably;
	}
	
	public void SetVisbly(){
		mSpriteVisably=true;
		IsInit=false;
	}

	/**
	 * 获取当前的透明度
	 */
	public int GetNowApha(){
		return  mNowApha;
	}
	
	
	/**
	 * 侦听控制
	 */
	public void  Logic(){
		if(mSpriteVisably==true){
			SetInitContral();
			if(mControlStep==0){
				mNowIntervalNum=0;
				mNowAphraIndex=TotalAphra-1;
				mNowApha=mAphra[mNowAphraIndex];
				 mGetNumDirection=0;
				mSpriteVisably=true;
				mControlStep=1;
				mEliminateGame.GetGatherControler().SetCanGather(true);
				mEliminateGame.SetGameStat(GameStatat.TouchStatus);
			}else if(mControlStep==1){
				ChangeAphLogic();
			}
		}
	}
	
	
	/**
	 * 物件逻辑
	 */
	public void ChangeAphLogic(){
		if(mGetNumDirection<3){
			// The counter runs from 0 to 5, so one alpha step happens every sixth call.
			if(mNowIntervalNum<CrushInterval){
				mNowIntervalNum++;
			}else{
				GetAphaByDerection();
				mNowIntervalNum=0;
			}
		}
		
		
		if(mGetNumDirection>=3){
			
			IsInit=false;
			mSpriteVisably=false;
			mEliminateGame.SetPropNowId(PropId.nothing);
			Tools.getCtrl().getGlobalIntData(mEliminateGame.mGolabaIdProp).setValue(-1);
		     mEliminateGame.GetTouchController().getTouchMessage().SetIsUsed();
		     mEliminateGame.SetGameStat(GameStatat.detectcantouch);
		}else{
			mEliminateGame.SetGameStat(GameStatat.TouchStatus);
		}

	}
	
	
	/**
	 * 0，为透明度递减阶段，
	 * 1，为刷新地图阶段，
	 * 2，为透明度递增阶段，
	 * 3,为结束阶段
	 */
	public void GetAphaByDerection(){
		// Trace with 5 entries: phase 0 applies 255, 204, 153, 102 and 51 as the index falls from
		// 4 to -1, then switches to phase 1 at index 0. Phase 1 applies 51 and reshuffles the map.
		// Phase 2 applies 51 up to 255 and ends at index 5 with phase 3.
		if((mNowAphraIndex>=0)&&(mNowAphraIndex<TotalAphra)){
		  mNowApha=mAphra[mNowAphraIndex];
		  if(mGetNumDirection==0){
			  mNowAphraIndex--;
			  if(mNowAphraIndex<0){
				  mGetNumDirection=1;
				  mNowAphraIndex=0;
			  }
		  }else if(mGetNumDirection==1){
			//刷新地图
			  RefreshMapObjf();
			  mGetNumDirection=2;
		  }else if(mGetNumDirection==2){
			  mNowAphraIndex++;
			  if(mNowAphraIndex>=TotalAphra){
				  mGetNumDirection=3;
			  }
		  }
		}
		  if((mGetNumDirection==0)&&(mNowAphraIndex<0)){
			  mGetNumDirection=1;
			  mNowAphraIndex=0;
		  }
	}
	
	public void RefreshMapObjf(){
		Mapobj temptobj;
		IntelligentObj  tempIntelligent;
		for(int i=0;i<mEliminateGame.ROW;i++){
			for(int m=0;m<mEliminateGame.COL;m++){
				temptobj=mEliminateGame.GetMapObj(i, m);
				// Each intelligent object is returned to the object manager's buffer and removed
				// from its used list before the cell is cleared. A null cell only logs an error.
				if(temptobj!=null){
					tempIntelligent= temptobj.GetIntelliObj();
				    if(tempIntelligent!=null){
				    	   mEliminateGame.GetObjManager().addBufferObj(tempIntelligent);
						   mEliminateGame.GetObjManager().RemoveObjFromUseObjList(tempIntelligent);
						   temptobj.cleanIntelligenObj();
				    }
				}else{
					Tools.printError("Move2Logic Mapobj  empty");
				}
			}
		}
		// Called only after every cell has been emptied.
		mEliminateGame.InitMapObjDrawerRandom();
}
	
	public void onDestroy(){
		mEliminateGame=null;
		mAphra=null;
	}
}
