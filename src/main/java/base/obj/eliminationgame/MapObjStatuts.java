/*
 * Holds the changeable state of one board cell: flags for visibility, spawning, bombing, crushing
 * and gathering, and byte counters for the frozen, snow and bing statuses. Access is by plain
 * getters and setters. SetCanBirth also hides the cell, and the two Add methods change counters
 * relative to their current values.
 */
package base.obj.eliminationgame;

public class MapObjStatuts 
{
	
	private boolean mCanSee = true; //格是否可用 依赖这属性判断格子是否出现，一般洞为不可见状态
	private boolean mCanBirth = false; //格子是否可以生成宝石
	private boolean mIsbombed = false; //是否受到炸弹效果
	private boolean mWillBomb = false; //是否被炸弹发光
	private boolean mIsCrushed = false;//是否被消除
	private boolean mCanGather = false; //集元宝是否可用
	
	
	private byte mFrozenStatus = 0; //冰冻状态
	private byte mSnowStatus = 0; //雪盖状态
	private byte mBingStatus = 0; //冰雪状态
	
	
	/**
	 * Restores every field to its declared default, so a reused cell starts the same as a new one.
	 */
	public void InitStatuts()
	{
		mCanSee = true;
		mCanBirth= false;
		mIsbombed= false;
		mWillBomb= false;
		mIsCrushed= false;
		mCanGather = false;
		
		mFrozenStatus = 0;
		mSnowStatus = 0;
		mBingStatus = 0;
		
	}
	
	public void SetWillBomb(boolean willbom)
	{
		mWillBomb = willbom;
		
	}
	
	public boolean GetWillBomb()
	{
		return mWillBomb;
	}
	public void SetCanSee(boolean cansee)
	{
		mCanSee = cansee;
	}
	
	public boolean GetCanSee()
	{
		return mCanSee;
	}
	
	/**
	 * This also forces mCanSee to false whatever the argument is, so SetCanSee(true) must come
	 * after it if a spawning cell should stay visible.
	 */
	public void SetCanBirth(boolean canbirth)
	{
		mCanBirth = canbirth;
		mCanSee = false;
	}
	
	public boolean GetCanBirth()
	{
		return mCanBirth;
	}
	
	public void SetIsbombed(boolean isbomb)
	{
		mIsbombed = isbomb;
	}
	
	public boolean GetIsbombed()
	{
		return mIsbombed;
	}
	
	public void SetIsCrushed(boolean iscrushed)
	{
		mIsCrushed = iscrushed;
	}
	
	public boolean GetIsCrushed()
	{
		return mIsCrushed;
	}
	
	public void SetCanGather( boolean cangather )
	{
		mCanGather = cangather;
	}
	
	public boolean GetCanGather()
	{
		return mCanGather;
	}
	
	public void SetFrozenStatut(byte frozenstatut)
	{
		mFrozenStatus = frozenstatut;
	}
	
	/**
	 * A byte compound add narrows silently: 127 plus 1 gives -128, and a negative num lowers the
	 * status.
	 */
	public void AddFrozenStatut(byte num)
	{
		mFrozenStatus += num;
	}
	
	public byte GetFrozenStatut()
	{
		return mFrozenStatus;
	}
	
	public void SetSnowStatut(byte snowstatut)
	{
		mSnowStatus = snowstatut;
	}
	
	public void AddSnowStatut(byte snownub)
	{
		mSnowStatus += snownub;
	}
	
	public byte GetSnowStatut()
	{
		return mSnowStatus;
	}
	
	public void SetBingStatut(byte bingstatut)
	{
		mBingStatus = bingstatut;
	}
	
	public byte GetBingStatut()
	{
		return mBingStatus;
	}
	
}
