/*
 * Pools CrushRowControler sweeps, pre-building 10. AddRowObj and AddColObj take a controller,
 * reset it for a horizontal or vertical sweep, and fill it with the row's or column's cells,
 * starting at the first visible one. draw renders every active controller. ClearLogicOverAct runs
 * each controller's Logic, hides and recycles the finished ones, and trims the buffer back toward
 * its initial size.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class CrushRowOrColControlerManager {
	//需求数量
	static byte mMaxInitNumber = 10;
	//当地指指针
	private Eliminationgame mGame;
	//使用中 动态分配内存的数组
	public ArrayList<CrushRowControler> mUsedArray;
	//缓存数组 动态分配内存的数组
	public ArrayList<CrushRowControler> mBufferArray;
	public CrushRowOrColControlerManager(Eliminationgame game)
	{
		mGame = game;
		mUsedArray = new ArrayList<CrushRowControler>();
		mBufferArray = new ArrayList<CrushRowControler>();
		//初始化移动模式数组
		for(int i=0;i<mMaxInitNumber;i++)
		{
			mBufferArray.add(new CrushRowControler(mGame));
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
	//添加一个需要消失的行对象
	public void AddRowObj(int row)
	{
		// The controller joins the used list before it is filled, and it must receive at least one
		// cell, because its Logic reads the first one.
		CrushRowControler temptCrushAct = GetBufferObj();
		temptCrushAct.RefreshControler(false);
		Mapobj tempObj;
		int length = mGame.COL;
		boolean firstOne = true;
		for(int i=0;i<length;i++)
		{
			tempObj = mGame.GetMapObj(row, i);
			// Leading cells whose status cannot be seen are skipped; after the first visible cell,
			// every later cell is added whatever its visibility; e.g. [hidden, hidden, visible,
			// hidden] adds cells 2 and 3.
			if(firstOne)
			{
				if(tempObj.getStatus().GetCanSee())
				{
					temptCrushAct.AddMapObjToContainer(tempObj);
					firstOne = false;
				}
			}else
			{
				temptCrushAct.AddMapObjToContainer(tempObj);
			}
		}
	}
	//添加一个需要消失的列对象
	public void AddColObj(int col)
	{
		CrushRowControler temptCrushAct = GetBufferObj();
		temptCrushAct.RefreshControler(true);
		Mapobj tempObj;
		int length = mGame.ROW;
		boolean firstOne = true;
		for(int i=0;i<length;i++)
		{
			// The same rule applies down a column, with the row index varying.
			tempObj = mGame.GetMapObj(i, col);
			if(firstOne)
			{
				if(tempObj.getStatus().GetCanSee())
				{
					temptCrushAct.AddMapObjToContainer(tempObj);
					firstOne = false;
				}
			}else
			{
				temptCrushAct.AddMapObjToContainer(tempObj);
			}
		}
	}
	//获得一个需要显示的移动特效 并放入使用的列表
	private CrushRowControler GetBufferObj()
	{
		CrushRowControler temptCrushAct = null;
		int bufferSize = mBufferArray.size();
		if(bufferSize>0){
			temptCrushAct = mBufferArray.get(bufferSize -1);
			mBufferArray.remove(bufferSize -1);
		}
		if(temptCrushAct == null)
			temptCrushAct = new CrushRowControler(mGame);
		mUsedArray.add(temptCrushAct);
		return temptCrushAct;
	}
	//将曾经移动过的运动图标显示出来 调用一次draw就能显示列表中所有的图片
	public void draw(MyGraphics g,int x,int y)
	{
		CrushRowControler temptCrushAct;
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
		CrushRowControler temptCrushAct;
		int length = mUsedArray.size();
		for(int i=0;i<length;i++)
		{
			// Returns true only when the used list was empty on entry.
			isover = false;
			temptCrushAct = mUsedArray.get(i);
			if(temptCrushAct.Logic())
			{
				mUsedArray.remove(i);
				mBufferArray.add(temptCrushAct);
				// The rainbow sprite is hidden as its controller goes back to the buffer.
				temptCrushAct.SetVisable(false);
				i--;
				length--;
			}
		}
		//缓存超出初始数量时移除一个
		length = mBufferArray.size() - mMaxInitNumber;
		if(length >0)
		{
			mBufferArray.remove(mBufferArray.size()-1);
		}
		return isover;
	}
}
