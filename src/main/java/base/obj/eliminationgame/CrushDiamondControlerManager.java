/*
 * Pools CrushDiamondControler objects in two lists: mBufferArray holds idle controllers and
 * mUsedArray holds active ones. AddCrushObj takes a controller from the pool, or creates one when
 * the pool is empty, and sets it up from a crushed map object. draw renders every active
 * controller. ClearLogicOverAct runs each active controller's Logic and moves the finished ones
 * back to the buffer. onDestroy destroys both lists and nulls them, so the manager must not be
 * used after it.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class CrushDiamondControlerManager {
	//需求数量
	static byte mMaxInitNumber = 2;
	//当地指指针
	private Eliminationgame mGame;
	//使用中 动态分配内存的数组
	public ArrayList<CrushDiamondControler> mUsedArray;
	//缓存数组 动态分配内存的数组
	public ArrayList<CrushDiamondControler> mBufferArray;
	public CrushDiamondControlerManager(Eliminationgame game)
	{
		mGame = game;
		mUsedArray = new ArrayList<CrushDiamondControler>();
		mBufferArray = new ArrayList<CrushDiamondControler>();
		//初始化移动模式数组
		for(int i=0;i<mMaxInitNumber;i++)
		{
			// Pre-fills the pool with mMaxInitNumber (2) controllers, built with the same
			// arguments GetBufferObj uses when it creates one on demand.
			mBufferArray.add(new CrushDiamondControler(mGame,
					(short)52,BaseSpriteId.CrushDiamondControlerShowSprite));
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
		// Controllers are destroyed before the list is emptied; the used list is handled the same
		// way, so active controllers are torn down as well.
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
	//添加一个被砸碎的元素到列表中
	public void AddCrushObj(Mapobj tempObj)
	{
		// GetBufferObj has already put the controller into mUsedArray. The position is set
		// first, then the crushed object is handed over.
		CrushDiamondControler temptCrushAct = GetBufferObj();
		temptCrushAct.RefreshDate(tempObj.getX(),tempObj.getY());
		temptCrushAct.InitContainer(tempObj);
	}
	//获得一个需要显示的移动特效 并放入使用的列表
	private CrushDiamondControler GetBufferObj()
	{
		CrushDiamondControler temptCrushAct = null;
		int bufferSize = mBufferArray.size();
		if(bufferSize>0){
			// Taking from the tail means ArrayList removal shifts nothing, and the pool hands out
			// the most recently returned controller first.
			temptCrushAct = mBufferArray.get(bufferSize -1);
			mBufferArray.remove(bufferSize -1);
		}
		// An empty buffer leads to a new controller, so the pool can grow past its initial size
		// and nothing here trims it.
		if(temptCrushAct == null)
			temptCrushAct = new CrushDiamondControler(mGame,
					(short)52,BaseSpriteId.CrushDiamondControlerShowSprite);
		mUsedArray.add(temptCrushAct);
		return temptCrushAct;
	}
	//将曾经移动过的运动图标显示出来 调用一次draw就能显示列表中所有的图片
	public void draw(MyGraphics g,int x,int y)
	{
		CrushDiamondControler temptCrushAct;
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
		CrushDiamondControler temptCrushAct;
		int length = mUsedArray.size();
		for(int i=0;i<length;i++)
		{
			// isover is false as soon as the used list has any entry, even if every entry finishes
			// in this call; e.g. one controller finishing now returns false, and the next call
			// returns true.
			isover = false;
			temptCrushAct = mUsedArray.get(i);
			if(temptCrushAct.Logic())
			{
				mUsedArray.remove(i);
				mBufferArray.add(temptCrushAct);
				// Stepping back and shrinking the bound after a removal keeps the element that
				// shifted into slot i from being skipped.
				i--;
				length--;
			}
		}
		return isover;
	}
}
