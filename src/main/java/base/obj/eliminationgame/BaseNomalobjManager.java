/*
 * An abstract pool of BaseNomalObj subclasses created by class name. The constructor fills the
 * spare list with a fixed number of instances, each holding its own clone of the movement
 * strategy. Subclasses decide how objects pass between the spare and in-use lists through
 * GetBufferNormalObj, Logic and draw.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

/**基本普通物管理模块  normafalObj*/
public abstract class BaseNomalobjManager {
	    protected Eliminationgame mGame;
		//初始化 最大值
	    protected byte mMaxInitNumber;
		//精灵的 面板id
	    protected short mObjPageid;
		//精灵的 动作id
	    protected short mObjRowid;
		//行为逻辑模块
	    protected BaseMoveLogic mBaseMoveLogic;
		//对象的类名
	    protected String  mObjName ;
	     //正在被使用的对象列表
	    public    ArrayList<BaseNomalObj> mUsedArray;
		//正在备用的对象列表
	    public    ArrayList<BaseNomalObj> mBufferArray;
		public BaseNomalobjManager(byte totalNumber,Eliminationgame game,String classname,short objPageid,short objRowId,BaseMoveLogic tmovelogic)
		{
			mGame=game;
		    mMaxInitNumber=totalNumber;
		    mObjPageid=objPageid;
		    mObjRowid=objRowId;
		    mBaseMoveLogic=tmovelogic; 
		    mObjName=classname;
		    mUsedArray=new ArrayList<BaseNomalObj>(); 
		    mBufferArray=new ArrayList<BaseNomalObj>();
		    
		   try
		   {
			   for(int i=0;i<mMaxInitNumber;i++)
			   {
				    // newInstance uses the no-argument constructor, so the named class must be a
				    // concrete BaseNomalObj subclass that has one; Initobj then does the real
				    // setup.
				    BaseNomalObj obj=(BaseNomalObj)Class.forName(classname).newInstance();
				    // A clone per object keeps movement state from being shared between pooled
				    // objects.
				    obj.Initobj(mObjPageid, mObjRowid,mBaseMoveLogic.GetCloneObj());
					mBufferArray.add(obj);
			   } 
		   }
		   catch (InstantiationException e) {
			   e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		public BaseNomalobjManager() {}
		/**清空资源*/
	    public void  onDestroy()
	    {
	    	//回收备用队列
	      	if(mBufferArray!=null)
	    	{
	    		// Objects in both lists are destroyed and the lists set to null, so the manager
	    		// cannot be used afterwards.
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
	    	if(mObjName!=null)
	    	{
	    		mObjName=null;
	    	} 
	    }
	    public abstract  boolean  Logic();
		public abstract  void  draw(MyGraphics g,int x,int y);
		abstract  BaseNomalObj  GetBufferNormalObj();
}
