/*
 * Runs a timed effect that picks 15 random map cells and hands them to a WindShowObjManager for
 * display in four waves. SetVisbly arms the effect. Each Logic call then either runs the setup
 * (clear the container, fill it with random cells, switch the game to crushActionStatus) or
 * advances CrushObjLogic. The picked cells sit in a fixed array used as a stack, and picks that
 * repeat a stored row and column are rejected. Once every wave is out and both the game's crush
 * action and the show manager report done, it clears the prop state and moves the game to
 * dropStatus.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

/**
 * 完成对随机吃到的，不同的物件的显示和逻辑
 *
 */
public class  RandomCrush15{

	static final int CrushTotalNub=15;//总的地图方块上限数
	static final int CrushTotalSetp=4;//总共分4个步骤
	
	private boolean IsInit;
	/**
	 * Not final: CrushObjLogic rewrites it for each wave, so a later activation starts with the
	 * value the previous run left behind.
	 */
	private int CrushInterval=17;
	private Eliminationgame mEliminateGame;
	private WindShowObjManager mShowManager;//显示对象管理器

	/**
	 * 是否显示 ，如果为false将不显示也不进行逻辑判断
	 */
	private boolean mSpriteVisably;
	
	/**
	 * 当前的执行阶段
	 */
	private byte mControlStep;
	
	/**
	 * 当前的消除步骤
	 */
	private int mNowCrushStep;
	
	/**
	 * 当前技能释放的间隔数
	 */
	private int mNowIntervalNum;
	
	/**
	 * 当前技能释放范围内的物件
	 */
	private Mapobj[] mHasCrushedObj;
	
	/**
	 * 标记当前索引
	 */
	private int mCrushedContainernum;
	
	/**
	 * 释放此技能
	 * @param mgame 游戏的效用者
	 */
	public RandomCrush15(Eliminationgame mgame){
		mEliminateGame=mgame;
		
		 mShowManager=new WindShowObjManager((byte)15, mEliminateGame,(short) 52,BaseSpriteId.RandomCrush15ShowSprite,null);
		 
		 mSpriteVisably=false;
		 mControlStep=0;
		 mNowCrushStep=0;
		 mNowIntervalNum=0;
		 
		 mHasCrushedObj=new Mapobj[CrushTotalNub];
		 mCrushedContainernum=0;
	}
	
	/**
	 * There is no bounds check, so at most CrushTotalNub adds may follow each CleanMapContainer,
	 * which is what Logic does. A null returned by GetRandomMapobj is stored like any other entry.
	 */
	public void AddObjToContainer(Mapobj tempObj){
		mHasCrushedObj[mCrushedContainernum]=tempObj;
		mCrushedContainernum++;
	}
	
	/**
	 * Pops from the top without clearing the slot, so popped cells still count in
	 * IsSameToCrushedObj until the next CleanMapContainer. Returns null when the container is
	 * empty.
	 */
	public Mapobj GetObjFormContainer(){
		int containerIndex=mCrushedContainernum-1;
		Mapobj mapobj=null;
		if(containerIndex>=0){
			mCrushedContainernum--;
			mapobj=mHasCrushedObj[containerIndex];
		}
		return mapobj;
	}
	
	public void CleanMapContainer(){
		for(int i=0;i<CrushTotalNub;i++){
			mHasCrushedObj[i]=null;
		}
		mCrushedContainernum=0;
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
	
	/**
	 * Clearing IsInit makes the next Logic call reset mControlStep to 0 and run the setup again.
	 */
	public void SetVisbly(){
		mSpriteVisably=true;
		IsInit=false;
	}

	/**
	 * 侦听控制
	 */
	public void Logic(){
		if(mSpriteVisably==true){
			SetInitContral();
			if(mControlStep==0){
				mSpriteVisably=true;
				mNowCrushStep=0;
				// Starting the counter at the threshold makes the first wave fire on the very next
				// CrushObjLogic call.
				mNowIntervalNum=CrushInterval;
				mControlStep=1;
				
				//清理容器，执行效用
				CleanMapContainer();
				for(int i=0;i<CrushTotalNub;i++){
					Mapobj tempObj=GetRandomMapobj();
					AddObjToContainer(tempObj);
				}
				mEliminateGame.SetGameStat(GameStatat.crushActionStatus);
			}else if(mControlStep==1){
				CrushObjLogic();
			}
		}
	}
	
	
	/**
	 * 物件逻辑
	 */
	public void CrushObjLogic(){
		if(mNowCrushStep<CrushTotalSetp){
			
			if(mNowIntervalNum>=CrushInterval){
			
				//按阶段取出物件并显示
				int crushnum=0;
				// Wave sizes 2, 4, 3 and 6 add up to 15, which empties the container. Each wave
				// also sets the wait before the next one. For example, after wave 0 the counter
				// goes from 0 up to 20, so wave 1 fires on the 21st call after wave 0.
				switch(mNowCrushStep){
					case 0:
						crushnum=2;
						CrushInterval=20;
						break;
					case 1:
						crushnum=4;
						CrushInterval=15;
						break;
					case 2:
						crushnum=3;
						CrushInterval=6;
						break;
					case 3:
						crushnum=6;
						break;
				}
				
				Mapobj tempObj;
				for(int i=crushnum;i>0;i--){
					tempObj=GetObjFormContainer();
					// Null entries from failed picks are skipped, so a wave can show fewer objects
					// than its size.
					if(tempObj!=null){
						mShowManager.SetInitDate(tempObj.getX(), tempObj.getY(), 0, tempObj);
					}
				}
				
				
				mNowCrushStep++;
				mNowIntervalNum=0;
			}else{
				mNowIntervalNum++;
			}
			   
		}
		
		boolean actionOver=mEliminateGame.CrushActionLogic();
		// Uses & rather than &&, so CrushActionLogic and mShowManager.Logic both run every frame,
		// even before all the waves are out.
		if((mNowCrushStep>=CrushTotalSetp)&(actionOver==true)&(mShowManager.Logic()==true)){
			IsInit=false;
			mSpriteVisably=false;
			mEliminateGame.SetPropNowId(PropId.nothing);
			Tools.getCtrl().getGlobalIntData(mEliminateGame.mGolabaIdProp).setValue(-1);
		     mEliminateGame.GetTouchController().getTouchMessage().SetIsUsed();
		     mEliminateGame.SetGameStat(GameStatat.dropStatus);
		}else{
			mEliminateGame.SetGameStat(GameStatat.crushActionStatus);
		}
	}
	
	/**
	 * Skips cells whose object type is 5 or more, cells that are hidden or bombed, and duplicate
	 * picks. After 21 skipped picks it gives up and returns null.
	 */
	public Mapobj GetRandomMapobj(){
		Mapobj tempObj=null;
		int row=0;
		int col=0;
		IntelligentObj temptIntellgent;
		int maxtime=20;
		while(maxtime>=0){
			row=BaseMath.getRandom(0, mEliminateGame.ROW);
			col=BaseMath.getRandom(0, mEliminateGame.COL);
			tempObj=mEliminateGame.GetMapObj(row, col);
			temptIntellgent=tempObj.GetIntelliObj();
			if(temptIntellgent!=null){
				if(temptIntellgent.getType()>=CandyType.gather1){
					maxtime--;
					continue;
				}
			}
			
			MapObjStatuts status=tempObj.getStatus();
			if((status.GetCanSee()==false)||(status.GetIsbombed()==true)){
				maxtime--;
				continue ;
			}
			
			//是否被标记过了
			if(IsSameToCrushedObj(tempObj)==true){
			    maxtime--;
				if(maxtime>=0){
					continue;
				}else{
					tempObj=null;
				}
			}
			
			break;
		}
		// A duplicate on the last try sets tempObj to null and then reaches break. By then maxtime
		// is negative, so null is returned either way.
		return maxtime<0?null:tempObj;
	}
	
	/**
	 * Compares by row and column rather than by reference, checks all 15 slots and skips null
	 * ones.
	 */
	public boolean IsSameToCrushedObj(Mapobj tempObj){
		boolean issame=false;
		int row=tempObj.getRow();
		int col=tempObj.getCol();
		Mapobj CrushedMapObj;
		for(int i=0;i<CrushTotalNub;i++){
			CrushedMapObj=mHasCrushedObj[i];
			if(CrushedMapObj!=null){
				if(CrushedMapObj.getRow()==row){
					if(CrushedMapObj.getCol()==col){
						issame=true;
						break;
					}
				}
			}
		}
		return issame;
	}
	
	/**
	 * 绘画
	 * @param g 画笔
	 * @param x 需要额外处理的x
	 * @param y 需要额外处理的y
	 */
	public void Draw(MyGraphics g,int x,int y){
		// Draws nothing while the effect is inactive, even if the show manager still holds
		// objects.
		if(mSpriteVisably==true){
			mShowManager.draw(g, x, y);
		}
	}
	
	public void onDestroy(){
		mEliminateGame=null;
		if(mHasCrushedObj!=null){
			int size=mHasCrushedObj.length;
			Mapobj mapobj;
			for(int i=0;i<size;i++){
				mapobj=mHasCrushedObj[i];
			}
			mHasCrushedObj=null;
		}
		
		mShowManager.onDestroy();
		mShowManager=null;
	}
}
