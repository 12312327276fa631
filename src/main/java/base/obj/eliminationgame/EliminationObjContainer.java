/*
 * A fixed-capacity stack of Mapobj references with a separate deal flag. AddObjToContainer pushes
 * at index mContainNumb, and GetTopObj and GetTopLastObj read the top entry and the one below it.
 * WipTopObj pops, and WipeContainerObj empties the whole stack.
 */
package base.obj.eliminationgame;

import base.platform.tools.Tools;

public class EliminationObjContainer {
	public Mapobj[]	 	 mMapObjContainer;
	public int    		 mContainNumb;
	private int    		 mMaxContain;
	private boolean      mIsDeal;	
	public EliminationObjContainer(int menbernum)
	{
		mMapObjContainer = new Mapobj[menbernum];
		mMaxContain = menbernum;
		mContainNumb = 0;	
		mIsDeal = false; 
	}
	public void AddObjToContainer(Mapobj obj)
	{
		if(mContainNumb >= mMaxContain)//容器已满时报错
		{
			Tools.printError("EliminationObjContainer mContainNumb equal mMaxContain");
		}
		mMapObjContainer[mContainNumb] = obj;
		mContainNumb++;
	}
	public void WipeContainerObj()
	{
		// Nulls only the used slots, then resets the count and clears the deal flag.
		for(int i=mContainNumb-1;i>=0;i--)
		{
			mMapObjContainer[i] = null;
		}
		mContainNumb = 0;
		mIsDeal = false;
	}
	public int GetSize()
	{
		return mContainNumb;
	}
	public Mapobj[] GetContainer()
	{
		return mMapObjContainer;
	}
	public Mapobj GetTopObj()
	{
		if(mContainNumb == 0)
		{
			Tools.printError("EliminationObjContainer GetTopObj mContainNumb = 0");
		}
		return mMapObjContainer[mContainNumb-1];
	}
	public Mapobj GetTopLastObj()
	{
		if(mContainNumb < 2)
		{
			Tools.printError("EliminationObjContainer GetTopObj mContainNumb = 0");
		}
		return mMapObjContainer[mContainNumb-2];
	}
	public void WipTopObj()
	{
		// Drops the top entry without returning it, so read it with GetTopObj first.
		mMapObjContainer[mContainNumb-1] = null;
		mContainNumb--;
	}
	public void SetIsDeal(boolean isdeal)
	{
		mIsDeal = isdeal;
	}
	public boolean GetIsDeal()
	{
		return mIsDeal;
	}
	
	public void onDestroy()
	{
		for(int i=mContainNumb-1;i>=0;i--)		{
			if(mMapObjContainer[i]!=null)
			{
				mMapObjContainer[i]=null;
			}
		}
		mMapObjContainer=null;
	}
}
