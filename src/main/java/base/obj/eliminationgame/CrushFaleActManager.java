/*
 * Pools EffectCrushFaleAct effects, 81 built up front, and needs no game reference. SetMoveDate
 * passes a position and a type to a pooled effect. draw renders every active effect and then
 * returns to the buffer those whose GetIsAct reports false. Unlike the other managers,
 * ClearLogicOverAct runs no logic step and returns nothing. onDestroy nulls the lists without
 * clearing them.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class CrushFaleActManager {
	/**
	 * Held in a byte, so the initial count can be at most 127.
	 */
	static byte mMaxInitNumber = 81;
	
	public ArrayList<EffectCrushFaleAct> mUsedCrushActArray;	
	public ArrayList<EffectCrushFaleAct> mBufferCrushActArray;
	
	public CrushFaleActManager()
	{
		mUsedCrushActArray = new ArrayList<EffectCrushFaleAct>() ;
		mBufferCrushActArray =  new ArrayList<EffectCrushFaleAct>();
		EffectCrushFaleAct temptCrushFaleAct;
		for(int i=0;i<mMaxInitNumber;i++)
		{
			temptCrushFaleAct = new EffectCrushFaleAct();
			mBufferCrushActArray.add(temptCrushFaleAct);
		}
	}
	//销毁对象数组
	public void onDestroy()
	{
		int length ;
		length = mBufferCrushActArray.size();
		for(int i=0;i<length;i++)
		{
			mBufferCrushActArray.get(i).onDestroy();
		}
		mBufferCrushActArray = null;
		length = mUsedCrushActArray.size();
		for(int i=0;i<length;i++)
		{
			mUsedCrushActArray.get(i).onDestroy();
		}
		mUsedCrushActArray = null;
	}
	public void SetMoveDate(int x ,int y,byte type)
	{ 
		// Pops from the tail of the buffer, or creates a new effect when it is empty, and passes
		// the data through unchanged.
		GetBufferObj().SetMoveDate(x,y,type);
	}
	private EffectCrushFaleAct GetBufferObj()
	{
		EffectCrushFaleAct temptCrushAct = null;
		int bufferSize = mBufferCrushActArray.size();
		if(bufferSize>0){
			temptCrushAct = mBufferCrushActArray.get(bufferSize -1);
			mBufferCrushActArray.remove(bufferSize -1);
		}
		if(temptCrushAct == null)
			temptCrushAct = new EffectCrushFaleAct();
		mUsedCrushActArray.add(temptCrushAct);
		return temptCrushAct;
	}
	
	public void draw(MyGraphics g,int x,int y)
	{
		EffectCrushFaleAct temptCrushAct;
		int length = mUsedCrushActArray.size();
		for(int i=0;i<length;i++)
		{
			temptCrushAct = mUsedCrushActArray.get(i);
			temptCrushAct.draw(g, x, y);
		}
		// Recycling runs after drawing, so an effect that becomes inactive during this frame's
		// draw is still drawn once.
		ClearLogicOverAct();
	}
	//执行使用列表中所有的移动特效的方法 并将已经完成的特效元素放入缓存数组中
	public void ClearLogicOverAct() 
	{
		//滚动表现动画
		EffectCrushFaleAct temptCrushAct;
		int length = mUsedCrushActArray.size();
		for(int i=0;i<length;i++)
		{
			temptCrushAct = mUsedCrushActArray.get(i);
			// Whether an effect is recycled depends only on GetIsAct.
			if(!temptCrushAct.GetIsAct())
			{
				mUsedCrushActArray.remove(i);
				mBufferCrushActArray.add(temptCrushAct);
				// Moving the index back after a removal keeps the next effect from being skipped.
				i--;
				length--;
			}
		}
	}
}
