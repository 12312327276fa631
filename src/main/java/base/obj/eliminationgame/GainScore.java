/*
 * Tallies one game's results: steps used, total score, the score of the current move and obstacle
 * counts. It also counts eliminations per candy type 0 to 7 and how often each kind of special
 * crush fired. Every field is a plain int or flag with setters and getters, and each Set...Time
 * method either adds to or replaces its counter. CleanContent puts everything back to zero and
 * false, and nothing checks for negative values or overflow.
 */
package base.obj.eliminationgame;

import base.platform.tools.Tools;

public class GainScore
{
	private int mUsedStep=0;
	private int mTotalScore=0;
	private int mMapFrozenNum=0;//冰冻数量
	private int mMapSnowNum=0;//雪冰数量	
	private int mMapBinding=0;//绑缚数量
	private int mEliminateStrawberry=0;//草莓糖（0）	
	private int mEliminateGreenCandy=0;//青糖（1）	
	private int mEliminateHeartCandy=0;//心糖（2）	
	private int mEliminateChocolate=0;//朱古力（3）	
	private int mEliminateIcecream=0;//冰淇淋（4）
	private int mEliminateGather1=0;//特殊元素
	private int mEliminateGather2=0;//特殊元素
	private int mEliminateGather3=0;//特殊元素

	/**
	 * Score for the current move only; AddScoreOnce accumulates into it, and refreshScoreOnce
	 * resets it to 0 without touching mTotalScore.
	 */
	private int mScoreOnce =0;//单次获取的分数	
	private boolean mMapAllLight = false;//用来判断一次消除完所有的关
	
	/**
	 * Special-crush counters, each changed only through its own Set...Time method and reset by
	 * CleanContent.
	 */
	private int mCrushSpeciesTime=0;//消除种类元素的次数
	private int mCrushRowTime=0;//消除行的次数（电池）
	private int mCrushColTime=0;//消除列的次数（电池）
	private int mCrush3RowColTime=0;//消除群行群列的次数（电池）
	private int mCrushArea3Time=0;//消除（3X3）区域的次数
	private int mCrushArea5Time=0;//消除（5X5）区域的次数
	private int mCrushMapAllTime =0;//一次消除完所有的单位
	

	/*****设置、获取消除种类元素的次数************/
	public int GetCrushSpeciesTime(){
		return mCrushSpeciesTime;
	}

	/**
	 * With isAdd true, time is added; otherwise it replaces the count. Starting from 2, (true, 3)
	 * gives 5 and (false, 3) gives 3, and a negative time with isAdd true lowers the count.
	 */
	public void SetCrushSpeciesTime(boolean isAdd,int time){
		if(isAdd)
		{
			mCrushSpeciesTime+=time;
		}
		else
		{
			mCrushSpeciesTime=time;
		}
	}
	/*****设置、获取消除种类元素的次数************/
	
	/*****设置、获取消除行的次数************/
	public int GetCrushRowTime(){
		return mCrushRowTime;
	}

	/**
	 * Follows the same add-or-replace rule as SetCrushSpeciesTime.
	 */
	public void SetCrushRowTime(boolean isAdd,int time){
		if(isAdd)
		{
			mCrushRowTime+=time;
		}
		else
		{
			mCrushRowTime=time;
		}
	}
	/*****设置、获取消除行的次数************/

	/*****设置、获取消除列的次数************/
	public int GetCrushColTime(){
		return mCrushColTime;
	}

	public void SetCrushColTime(boolean isAdd,int time){
		if(isAdd)
		{
			mCrushColTime+=time;
		}
		else
		{
			mCrushColTime=time;
		}
	}
	/*****设置、获取消除列的次数************/
	
	/*****设置、获取消除群行群列的次数************/
	public int GetCrush3RowColTime(){
		return mCrush3RowColTime;
	}

	public void SetCrush3RowColTime(boolean isAdd,int time){
		if(isAdd)
		{
			mCrush3RowColTime+=time;
		}
		else
		{
			mCrush3RowColTime=time;
		}
	}
	/*****设置、获取消除群行群列的次数************/

	
	/*****设置、获取消除（5X5）区域的次数************/
	public int GetCrushArea5Time(){
		return mCrushArea5Time;
	}

	public void SetCrushArea5Time(boolean isAdd,int time){
		if(isAdd)
		{
			mCrushArea5Time+=time;
		}
		else
		{
			mCrushArea5Time=time;
		}
	}
	/*****设置、获取消除（5X5）区域的次数************/
	
	/*****设置、获取消除（3X3）区域的次数************/
	public int GetCrushArea3Time(){
		return mCrushArea3Time;
	}

	public void SetCrushArea3Time(boolean isAdd,int time){
		if(isAdd)
		{
			mCrushArea3Time+=time;
		}
		else
		{
			mCrushArea3Time=time;
		}
	}
	/*****设置、获取消除（3X3）区域的次数************/
	
	/*****设置、获取消除一次消除完所有的单位的次数************/
	public int GetCrushMapAllTime(){
		return mCrushMapAllTime;
	}

	/**
	 * Counts clears of the whole map; the separate mMapAllLight flag is set only through
	 * SetMapLight and is not changed here.
	 */
	public void SetCrushMapAllTime(boolean isAdd,int time){
		if(isAdd)
		{
			mCrushMapAllTime+=time;
		}
		else
		{
			mCrushMapAllTime=time;
		}
	}
	/*****设置、获取消除一次消除完所有的单位的次数************/

	

	
	public void SetMapLight(boolean light)
	{
		mMapAllLight = light;
	}

	public boolean GetMapLight()
	{
		return mMapAllLight;
	}

	public void SetScoreOnce(int score)
	{
		mScoreOnce = score;
	}
	public int GetScoreOnce()
	{
		return mScoreOnce;
	}

	public void AddScoreOnce(int score)
	{
		mScoreOnce += score;
	}

	/**
	 * Has the same effect as SetScoreOnce(0).
	 */
	public void refreshScoreOnce()
	{
		mScoreOnce = 0;
		
	}
	

	/**
	 * Restores each field to the value its initializer gives, so after this call the object reads
	 * as if freshly constructed.
	 */
	public void CleanContent()
	{
		mUsedStep=0;
		mTotalScore=0;
		mMapFrozenNum=0;
		mMapSnowNum=0;	
		mMapBinding=0;
		mEliminateStrawberry=0;		
		mEliminateGreenCandy=0;		
		mEliminateHeartCandy=0;		
		mEliminateChocolate=0;		
		mEliminateIcecream=0;		
		mEliminateGather1=0;		
		mEliminateGather2=0;
		mEliminateGather3=0;
		
		mScoreOnce=0;
		mMapAllLight = false;//用来判断一次消除完所有的关
		
		mCrushSpeciesTime=0;//消除种类元素的次数
		mCrushRowTime=0;//消除行的次数（电池）
		mCrushColTime=0;//消除列的次数（电池）
		mCrush3RowColTime=0;//消除群行群列的次数（电池）
		mCrushArea3Time=0;//消除（3X3）区域的次数
		mCrushArea5Time=0;//消除（5X5）区域的次数
		mCrushMapAllTime=0;//一次消除完所有的单位
		
		
	}

	/**
	 * Obstacle counts are only replaced, never accumulated, since no Add method exists for them.
	 */
	public void SetFrozenNum(int frozenNum){
		mMapFrozenNum=frozenNum;
	}
	public int GetFrozenNum(){
		return mMapFrozenNum;
	}
	
	public void SetSnowNum(int snownum){
		mMapSnowNum=snownum;
	}
	public int GetSnowNum(){
		return mMapSnowNum;
	}
	
	public void SetBindingNum(int bindingnum){
		mMapBinding=bindingnum;
	}
	public int GetBindingNum(){
		return mMapBinding;
	}
	
	public void SetUsedStep(int step){
		mUsedStep=step;
	}
	public int GetUsedStep(){
		return mUsedStep;
	}
	/**
	 * Adds to the step count, while SetUsedStep replaces it instead.
	 */
	public void AddUsedStep(int tStep){
		mUsedStep+=tStep;
	}	
	
	public void SetScore(int tscore){
		mTotalScore=tscore;
	}
	/**
	 * Adds to the running total only and leaves mScoreOnce unchanged.
	 */
	public void AddScore(int tScore){
		mTotalScore+=tScore;
	}
	public int GetScore(){
		return mTotalScore;
	}
	
	public void SetCandyNum(int candyType,int tnum)
	{
		// Types 0 to 7 map to the five candy counters and the three gather counters; any other
		// type logs through Tools.printError and changes nothing.
		switch(candyType)
		{
			case 0:mEliminateStrawberry=tnum;break;//草莓糖（0）
			case 1:mEliminateGreenCandy=tnum;break;//青糖（1）
			case 2:mEliminateHeartCandy=tnum;break;//心糖（2）
			case 3:mEliminateChocolate=tnum;break;//朱古力（3）
			case 4:mEliminateIcecream=tnum;break;//冰淇淋（4）
			case 5:mEliminateGather1=tnum;break;//特殊元素
			case 6:mEliminateGather2=tnum;break;//特殊元素
			case 7:mEliminateGather3=tnum;break;//特殊元素
			default:Tools.printError("GainScore  SetCandyNum candyType"+candyType);break;
		}
	}
	
	public void AddCandyNum(int candyType,int tnum)
	{
		// Uses the same type mapping as SetCandyNum but adds tnum to the counter.
		switch(candyType)
		{
			case 0:mEliminateStrawberry+=tnum	;break;//草莓糖（0）
			case 1:mEliminateGreenCandy+=tnum;break;//青糖（1）
			case 2:mEliminateHeartCandy+=tnum;break;//心糖（2）
			case 3:mEliminateChocolate+=tnum;break;//朱古力（3）
			case 4:mEliminateIcecream+=tnum;break;//冰淇淋（4）
			case 5:mEliminateGather1+=tnum	;break;//特殊元素
			case 6:mEliminateGather2+=tnum	;break;//特殊元素
			case 7:mEliminateGather3+=tnum	;break;//特殊元素
			default:Tools.printError("GainScore  AddCandyNum candyType"+candyType);break;
		}
	}
	
	public int GetCandyNum(int candyType)
	{
		int tcandyNum=0;
		// An unknown type logs an error and returns 0.
		switch(candyType)
		{
			case 0:tcandyNum=mEliminateStrawberry;break;//草莓糖（0）
			case 1:tcandyNum=mEliminateGreenCandy;break;//青糖（1）
			case 2:tcandyNum=mEliminateHeartCandy;break;//心糖（2）
			case 3:tcandyNum=mEliminateChocolate;break;//朱古力（3）
			case 4:tcandyNum=mEliminateIcecream;break;//冰淇淋（4）
			case 5:tcandyNum=mEliminateGather1	;break;//特殊元素
			case 6:tcandyNum=mEliminateGather2	;break;//特殊元素
			case 7:tcandyNum=mEliminateGather3	;break;//特殊元素
			default:Tools.printError("GainScore GetCandyNum candyType"+candyType);break;
		}
		return tcandyNum;
	}
}
