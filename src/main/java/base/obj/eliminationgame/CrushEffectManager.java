/*
 * Pools CrushEffect star effects, pre-building 160 of them. SetMoveDate turns a start point and an
 * offset into a target and starts one effect from the pool. Each draw first advances every active
 * effect and returns finished ones to the buffer, then draws the rest. Because logic runs inside
 * draw, effects move once per drawn frame.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class CrushEffectManager {
	//需求数量
	static int mMaxInitNumber = 160;
	//当地指指针
	private Eliminationgame mGame;
	//使用中 动态分配内存的数组
	public ArrayList<CrushEffect> mUsedArray;
	//缓存数组 动态分配内存的数组
	public ArrayList<CrushEffect> mBufferArray;
	public CrushEffectManager(Eliminationgame game)
	{
		mGame = game;
		mUsedArray = new ArrayList<CrushEffect>();
		mBufferArray = new ArrayList<CrushEffect>();
		//初始化移动模式数组
		for(int i=0;i<mMaxInitNumber;i++)
		{
			// Each CrushEffect builds five star objects, so the pre-fill creates 800 stars up
			// front.
			mBufferArray.add(new CrushEffect());
		}
	}
	//销毁对象数组
	public void onDestroy()
	{
		int length ;
		length = mBufferArray.size();
		for(int i=0;i<length;i++)
		{
			mBufferArray.get(i).onDestroy();
		}
		mBufferArray.clear();
		mBufferArray = null;
		length = mUsedArray.size();
		for(int i=0;i<length;i++)
		{
			mUsedArray.get(i).onDestroy();
		}
		mUsedArray.clear();
		mUsedArray = null;
		mGame = null;
	}
	//添加一个移动对象到列表中
	public void SetMoveDate(int x ,int y ,int distencex,int distencey,int index)
	{
		// The offsets are scaled before adding, and the cast truncates toward zero; e.g. scale
		// 1.5, x 100 and distencex 20 give a target x of 130.
		distencex = (int) (distencex*Tools.getScale());
		distencey = (int) (distencey*Tools.getScale());
		GetBufferObj().SetMoveDate(x, y, x+distencex, y+distencey,index);
	}
	//获得一个需要显示的移动特效 并放入使用的列表
	private CrushEffect GetBufferObj()
	{
		CrushEffect temptCrushAct = null;
		int bufferSize = mBufferArray.size();
		if(bufferSize>0){
			temptCrushAct = mBufferArray.get(bufferSize -1);
			mBufferArray.remove(bufferSize -1);
		}
		if(temptCrushAct == null)
			temptCrushAct = new CrushEffect();
		mUsedArray.add(temptCrushAct);
		return temptCrushAct;
	}
	//将曾经移动过的运动图标显示出来 调用一次draw就能显示列表中所有的图片
	public void draw(MyGraphics g,int x,int y)
	{
		// Finished effects are recycled before drawing, so an effect that ends this frame is not
		// drawn; calling ClearLogicOverAct separately as well would advance effects twice per
		// frame.
		ClearLogicOverAct();
		CrushEffect temptCrushAct;
		int length = mUsedArray.size();
		for(int i=0;i<length;i++)
		{
			temptCrushAct = mUsedArray.get(i);
			temptCrushAct.Draw(g, x, y);
		}
	}
	//执行使用列表中所有的移动特效的方法 并将已经完成的特效元素放入缓存数组中
	public boolean ClearLogicOverAct() {
		boolean isover = true;
		//滚动表现动画
		
		CrushEffect temptCrushAct;
		int length = mUsedArray.size();
		for(int i=0;i<length;i++)
		{
			// As in the other managers, this returns true only when the used list was empty on
			// entry.
			isover = false;
			temptCrushAct = mUsedArray.get(i);
			if(temptCrushAct.MoveLogic())
			{
				
				mUsedArray.remove(i);
				mBufferArray.add(temptCrushAct);
				// Moving the index back after a removal keeps the next effect from being skipped.
				i--;
				length--;
			}
		}
		return isover;
	}
}
