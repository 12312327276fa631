/*
 * Remembers one board cell and the animation its gem was playing, so that a temporary animation
 * can be put on that gem and later undone. It also passes the cell on to the game's crush
 * handling.
 */
package base.obj.eliminationgame;

public class IntelligentObjSilver 
{
	private byte mChangeFrame; //银色宝石获取色块变色帧数
	private int mLastAction; //银色宝石之前播放的动画
	private Eliminationgame mGame;
	private Mapobj mMapObj; //银色宝石所在格
	
	public IntelligentObjSilver(Eliminationgame game)
	{
		this.mGame = game;
	}
	
	//保存银铜宝石之前的动画和变化格子的帧数
	public void InitObj(Mapobj intellgent,byte frame)
	{
		this.mMapObj = intellgent;
		this.mChangeFrame = frame;		
		
		// If the cell has no gem, mLastAction keeps its previous value: -1 after Refresh, or 0 on
		// a new object.
		if(mMapObj.GetIntelliObj()!=null)
		{
		    this.mLastAction = mMapObj.GetIntelliObj().GetSpriteAction();
		}
	}
	
	public void Refresh()
	{
		mMapObj = null;
		mChangeFrame = -1;
		mLastAction = -1;
	}
	
	public byte GetChangeFrame()
	{
		return mChangeFrame;
	}
	
	public int GetLastAction()
	{
		return mLastAction;
	}
	
	
	//设置银铜宝石目前的动画
	public void SetMapIntellgenObjAction(int action)
	{
		if(mMapObj!=null&&mMapObj.GetIntelliObj()!=null)
		{			
			mMapObj.GetIntelliObj().SetSpriteAction(action);			
			
		}
	}
	
	//恢复银铜宝石之前的动画
	public void SetMapIntelligentObjLastAction()
	{
		if(mMapObj!=null&&mMapObj.GetIntelliObj()!=null)
		{
			mMapObj.GetIntelliObj().SetSpriteAction(mLastAction);
			
		}
	}
	
	/**
	 * Marks the cell to show its effect first, then hands it to the game's elimination logic.
	 */
	public void SetMapObjCrushEffect()
	{
		if(mMapObj!=null)
		{
			mMapObj.SetIsShowEffect();
			mGame.GetElimination().SetMapObjCrush(mMapObj);
		}
	}
	public void onDestroy()
	{
		mGame = null;
		if(mMapObj!=null)
		{
		mMapObj = null;
		}		
	}
	
}
