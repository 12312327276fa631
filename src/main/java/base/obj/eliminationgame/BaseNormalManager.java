/*
 * A pool of NormalObj effects built with a fixed starting count. SetMoveDate takes an object from
 * the spare list, or builds one when the list is empty, then starts its trip and shows it. draw
 * first runs ClearLogicOverAct, which steps every in-use object and returns finished ones, hidden,
 * to the spare list; only then does it draw the rest. Movement therefore advances once per draw
 * call.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class BaseNormalManager implements Cloneable {
    /**消除类*/
    private Eliminationgame mGame;
	//初始化 最大值
    byte mMaxInitNumber;
	//精灵的 面板id
    private short mObjPageid;
	//精灵的 动作id
    private short mObjRowid;
	//行为逻辑模块
    private BaseMoveLogic mBaseMoveLogic;
	//正在被使用的对象列表
     public    ArrayList<NormalObj> mUsedArray;
	//正在备用的对象列表
     public    ArrayList<NormalObj> mBufferArray;
	public BaseNormalManager(byte totalNumber,Eliminationgame game,short objPageid,short objRowId,BaseMoveLogic tmovelogic)
	{
		mMaxInitNumber=totalNumber;
		mGame=game;  
		mObjPageid=objPageid;
		mObjRowid=objRowId;
		mBaseMoveLogic=tmovelogic;
		mUsedArray=new ArrayList<NormalObj>(); 
		mBufferArray=new ArrayList<NormalObj>(); 
		for(int i=0;i<mMaxInitNumber;i++)
		{
			mBufferArray.add(new NormalObj(objPageid,objRowId,tmovelogic.GetCloneObj()));
		}
	}
	/**
	 * This variant takes no game reference; a null strategy is accepted and gives objects built
	 * without movement logic.
	 */
	public BaseNormalManager(byte totalNumber,short objPageid,short objRowId,BaseMoveLogic tmovelogic)
	{
		mMaxInitNumber=totalNumber; 
		mObjPageid=objPageid;
		mObjRowid=objRowId;
		mBaseMoveLogic=tmovelogic;
		mUsedArray=new ArrayList<NormalObj>(); 
		mBufferArray=new ArrayList<NormalObj>(); 
		if(tmovelogic==null)
		{
			for(int i=0;i<mMaxInitNumber;i++)
			{
				mBufferArray.add(new NormalObj(objPageid,objRowId,null));
			} 
		}
		else
		{
			for(int i=0;i<mMaxInitNumber;i++)
			{
				mBufferArray.add(new NormalObj(objPageid,objRowId,tmovelogic.GetCloneObj()));
			}
		} 
	}
	/**清空资源*/
    public void  onDestroy()
    {
    	//回收备用队列
      	if(mBufferArray!=null)
    	{
    		for(int i=0;i<mBufferArray.size();i++)
    		{
    			mBufferArray.get(i).onDestroy();
    		}
    		mBufferArray.clear();
            mBufferArray=null; 
    	}
      	//回收正在使用队列
      	if(mUsedArray!=null)
    	{
    		for(int i=0;i<mUsedArray.size();i++)
    		{
    			mUsedArray.get(i).onDestroy();
    		}
    		mUsedArray.clear();
    		mUsedArray=null; 
    	}
      	//行为逻辑
    	if(mBaseMoveLogic!=null)
    	{
    		mBaseMoveLogic=null;
    	}
    	if(mGame!=null)
    	{
    		mGame=null;
    	}
    }
	public  void   SetMoveDate(int startX,int startY,int targetX,int targetY)
	{
		// Action 0 is restarted with force so a reused object does not continue its previous
		// animation.
		NormalObj temptNormalObj= GetBufferNormalObj();
		temptNormalObj.SetMoveDate(startX, startY, targetX, targetY);
		temptNormalObj.SetSpriteAction(0,true);
		temptNormalObj.SetVisible(true);
	}
	private NormalObj GetBufferNormalObj()
	{
		NormalObj temptNormalObj=null;
		// Taking the last element keeps removal cheap and reuses the most recently returned object
		// first.
		int bufferSize=mBufferArray.size();
		if(bufferSize>0)
		{
			temptNormalObj=mBufferArray.get(bufferSize-1);
			mBufferArray.remove(bufferSize-1);
		}
		if(temptNormalObj==null)
		{
			// The pool grows on demand, and the new object goes straight into the in-use list.
			temptNormalObj=new NormalObj(mObjPageid,mObjRowid,mBaseMoveLogic==null?null:mBaseMoveLogic.GetCloneObj());
		}
		mUsedArray.add(temptNormalObj);
		return temptNormalObj;
	} 
	public void draw(MyGraphics g,int x,int y)
	{
		// When no object was in use, there is nothing to draw.
		if(ClearLogicOverAct()==true)
	    {
	    	return;
	    }
		for(int i=0;i<mUsedArray.size();i++)
		{
			mUsedArray.get(i).draw(g, x, y);
		}
	   
	}
	/**清空使用过的逻辑结束的单位
	* @return 是否这里没有任何的effectAct
	* */
	public boolean ClearLogicOverAct()
	{
		// This stays true only if the in-use list is empty on entry; if every object finishes
		// during this call, the result is still false.
		boolean isover=true;
		for(int i=0;i<mUsedArray.size();i++)
		{  
			isover=false;
			NormalObj temptNormalObj=mUsedArray.get(i);
			if(temptNormalObj.MoveLogic()==true)
			{
				// Removing an entry shifts later ones down, so i steps back to check the entry
				// that moved into this slot; with three in use and the second finished, the third
				// is checked next at index 1.
				mUsedArray.remove(i);//停止逻辑
				mBufferArray.add(temptNormalObj);
				temptNormalObj.SetVisible(false);
				i--;
			}
			else
			{
				// Unfinished objects copy the strategy's position and advance their animation.
				temptNormalObj.GetNowXY();
				temptNormalObj.UpdateSprite();
			}
		}
		return isover;
	}
}
