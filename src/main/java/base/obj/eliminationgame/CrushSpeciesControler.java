/*
 * Plays one "crush all of a type" effect, triggered from a single board object. SetSpeciesObj
 * resets the controller and collects every other board object of the given type. Logic is then
 * called once per frame and moves through fixed steps. Moving lines travel from the trigger to
 * each target, a crush animation plays on each target, and then all targets are crushed and a
 * score effect starts. Draw renders both animation managers and must be called alongside Logic.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class CrushSpeciesControler {
	
	
	private Eliminationgame mGame;//父容器指针
	private RainbowMoveLineManager mMoveShowObjManager;
	private ObjShowManager mCrushShowManager;
	private Mapobj  SpeciesObj;//触发特效的物品
	private byte mCrushSpecies;//即将要被消除的物品类型
	private int mCrushStep;
	private ArrayList<Mapobj> mRrushObjContainer;//即将要进行消除的物品的集合
	private boolean mShowSpriteVisable;
	public CrushSpeciesControler(Eliminationgame game){
		this.mGame = game;
		mRrushObjContainer = new ArrayList<Mapobj>();
		mMoveShowObjManager = new RainbowMoveLineManager(game);
		mCrushShowManager = new ObjShowManager((short)52, 
											   BaseSpriteId.CrushSpeciesControlerMoveShowCrush, null);
		mCrushStep = 0;
		// -1 marks that no type is chosen yet.
		mCrushSpecies = -1;
		mShowSpriteVisable = false;
	}
	/**
	 * 重新设置控制器状态
	 */
	public void RefreshControler(){
		mRrushObjContainer.clear();
		mCrushSpecies = -1;
		mCrushStep = 0;
		SpeciesObj = null;
		mShowSpriteVisable = true;
	}
	/**
	 * 向集合中添加与目标类型相同的物品（不含触发物品本身）
	 */
	public void AddSpeciesObj(){
		int i,m;
		for(i=0;i<mGame.ROW;i++){
			for(m=0;m<mGame.COL;m++){
				Mapobj temptobj = mGame.GetMapObj(i, m); 
				IntelligentObj tempIntellgentObj = temptobj.GetIntelliObj();
				// Skips the trigger object's own cell so it is never added as a target.
				if(SpeciesObj.getRow()==i&&SpeciesObj.getCol()==m){
					continue;
				}
				// Empty cells (no intelligent object) and objects already in actionSpecies are
				// left out, so another trigger is not collected as a target.
				if(tempIntellgentObj != null&&tempIntellgentObj.GetSpriteAction() != IntelligentObjSpriteAction.actionSpecies&&tempIntellgentObj.getType()==mCrushSpecies)
					mRrushObjContainer.add(temptobj);
			}
		}
	}
	/**
	 * 设置触发特效的物品及要消除的物品类型
	 * @param tempobj
	 * @param speciesType
	 */
	public void SetSpeciesObj(Mapobj tempobj,byte speciesType){
		RefreshControler();
		mCrushSpecies = speciesType;
		SpeciesObj = tempobj;
		AddSpeciesObj();
	}
	/**
	 * 逐步执行消除流程，全部完成后返回true
	 */
	public boolean Logic(){
		boolean isOver = false;
		if(mCrushStep==0){//从触发物品向各目标物品发出移动效果
			int size  = mRrushObjContainer.size();
			Mapobj tempObj;
			for(int i=0;i<size;i++){
				tempObj = mRrushObjContainer.get(i);
				// Launches one line per target; with no targets, step 1 waits on an empty line
				// manager.
				mMoveShowObjManager.SetObjMoveDate(SpeciesObj.getX(),SpeciesObj.getY(), tempObj.getX(), tempObj.getY());
			}
			mCrushStep++;
		}else if(mCrushStep==1){//开始消除动画
			// Advances only after every moving line has finished; crush animations are then placed
			// at each target's position.
			if(mMoveShowObjManager.ClearLogicOverAct()){
				mCrushStep++;
				Mapobj tempObj;
				int size  = mRrushObjContainer.size();
				for(int i=0;i<size;i++){
					tempObj = mRrushObjContainer.get(i);
					mCrushShowManager.SetNormalObjAction(tempObj.getX(), tempObj.getY(), 0, true);
				}
			}
		}else if(mCrushStep==2){
			if(mCrushShowManager.ClearLogicOverAct()){
				mCrushStep++;
				
			}
		}else if(mCrushStep==3){
			// Step 3 runs once: every target is marked and crushed through the game's elimination,
			// then the trigger switches to actionSpeciesCrush.
			Mapobj tempObj;
			int size  = mRrushObjContainer.size();
			for(int i=0;i<size;i++){
				tempObj = mRrushObjContainer.get(i);
				tempObj.SetIsShowEffect();
				mGame.GetElimination().SetMapObjCrush(tempObj);
			}
			mShowSpriteVisable = false;
			SpeciesObj.SetIsShowEffect();
			if(SpeciesObj.GetIntelliObj()!=null){
				SpeciesObj.GetIntelliObj().SetSpriteAction(IntelligentObjSpriteAction.actionSpeciesCrush);
			}	
			// The score effect starts at the trigger's position with the value 40 and the crushed
			// type.
			mGame.GetEffectScoreActManager().SetMoveDate(SpeciesObj.getX(), SpeciesObj.getY(), 40, mCrushSpecies);
			mCrushStep++;
		}
		// Once past step 3, every later call returns true without doing any more work.
		if(mCrushStep>=4){
			isOver = true;
		}
		return isOver;
	}
	
	public void Draw(MyGraphics g, int DrawX, int DrawY){
		mMoveShowObjManager.draw(g, DrawX, DrawY);
		mCrushShowManager.draw(g, DrawX, DrawY);
		
	}
	
	public void onDestroy(){
		mGame = null;
		if(SpeciesObj!=null){
			SpeciesObj = null;
		}
		mMoveShowObjManager.onDestroy();
		mMoveShowObjManager = null;
		int size = mRrushObjContainer.size();
		Mapobj temptMapobj;
		for(int i=0;i<size;i++){
			temptMapobj = mRrushObjContainer.get(i);
			temptMapobj = null;
		}
		mRrushObjContainer.clear();
		mRrushObjContainer = null;
		mCrushShowManager.onDestroy();
		mCrushShowManager = null;
	}
}
