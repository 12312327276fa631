/*
 * A pool of homing missiles that starts with 20 prebuilt ones. SetMoveDate launches a spare
 * missile at a map object. draw renders every in-use missile and then, in the same call, returns
 * those that went inactive to the spare list with their trail cleared.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class BonusMissleManage {

	//初始化 最大值
    static byte mMaxInitNumber=20;
	//正在被使用的对象列表
     public    ArrayList<BonusMissle> mUsedArray;
	//正在备用的对象列表
     public    ArrayList<BonusMissle> mBufferArray;
	public BonusMissleManage( )
	{ 
		mUsedArray=new ArrayList<BonusMissle>(); 
		mBufferArray=new ArrayList<BonusMissle>();  
		for(int i=0;i<mMaxInitNumber;i++)
		{  
			mBufferArray.add(new BonusMissle());
		}
	}
	public void  onDestroy()
    {
    	//回收备用队列
    	for(int i=0;i<mBufferArray.size();i++)
		{
			mBufferArray.get(i).onDestroy();
		}
		mBufferArray.clear();
        mBufferArray=null;  
        //回收正在使用队列 
		for(int i=0;i<mUsedArray.size();i++)
		{
			mUsedArray.get(i).onDestroy();
		}
		mUsedArray=null; 
    }
	public  void   SetMoveDate(Mapobj tmapobj)
	{
		GetBufferObj().SetMovDate(tmapobj);
	} 
	/**
	 * Pops the last spare missile, or builds a new one when none are left, so more than 20 can fly
	 * at once.
	 */
	private BonusMissle GetBufferObj()
	{
		BonusMissle temptCrushAct=null;
		int bufferSize=mBufferArray.size();
		if(bufferSize>0)
		{
			temptCrushAct=mBufferArray.get(bufferSize-1);
			mBufferArray.remove(bufferSize-1);
		}
		if(temptCrushAct==null)
		{
			temptCrushAct=new BonusMissle();
		}
		mUsedArray.add(temptCrushAct);
		return temptCrushAct; 
	} 
	public void draw(MyGraphics g,int x,int y)
	{
		for(int i=0;i<mUsedArray.size();i++)
		{ 
			mUsedArray.get(i).draw(g, x, y);
		}
		ClearLogicOverAct();
	}
    /**回收已结束的导弹*/
	public void  ClearLogicOverAct()
	{ 
		for(int i=0;i<mUsedArray.size();i++)
		{  
			BonusMissle temptCrushAct=mUsedArray.get(i);
			if(temptCrushAct.GetIsAct()==false)
			{
				 //清空残影
				temptCrushAct.CleanShow();
				mUsedArray.remove(i);//停止逻辑
				mBufferArray.add(temptCrushAct);
				// Stepping back rechecks the entry that shifted into this slot after the removal.
				i--;
			}
		}
	}
	/**
	 * The number of missiles still flying or playing their arrival effect.
	 */
	public int  GetUsedArraySize()
	{
		return mUsedArray.size();
	}
}
