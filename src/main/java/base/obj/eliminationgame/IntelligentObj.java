/*
 * A board gem that holds one sprite per gem type and uses drawType to pick which sprite to draw
 * and animate. The constructor reads the type sprite ids from global data into static fields
 * shared by every instance, then sizes and fills the sprite array. It also builds a selection
 * highlight and an ornament sprite. refreshPram clears placement and type, after which setType
 * must run before any method that indexes the sprite array. Draw adds the placement offset to the
 * caller's origin.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

//宝石
public class IntelligentObj
{
	
	/**
	 * Page id handed to every sprite this object creates.
	 */
	private int mPageId = 52;
	static final int NormalChooseDis  = 7;
	
	    private boolean mIsCrush;   //是否消除
	    private boolean mIsAreaFirstCrush;//范围效果第一次消除
	    private boolean mIsChoosed;
	    
	    /**
	     * Index into mSprite for the current gem type; it is -1 after refreshPram until setType is
	     * called.
	     */
	    private byte drawType ;
	
	//宝石精灵ID在全局数据中的key
	static final short GloblIdSpecia1 = 300;
	static final short GloblIdSpecia2 = 301;
	static final short GloblIdSpecia3 = 302;
	static final short GloblIdSpecia4 = 303;
	static final short GloblIdSpecia5 = 304;
	
	/**
	 * Keys 310 to 312 are optional: a negative value read from them means that gem type gets no
	 * sprite.
	 */
	static final short GloblIdSpecia6 = 310;
	
	static final short GloblIdSpecia7 = 311;
	static final short GloblIdSpecia8 = 312;
	
	/**
	 * These ids are static, so each constructor overwrites them for all instances; the initial
	 * values 4 to 8 last only until the first object is built.
	 */
	static short specia1 = 4;
	static short specia2 = 5;
	static short specia3 = 6;
	static short specia4 = 7;
	static short specia5= 8;
	
	static short specia6;
	static short specia7;
	static short specia8;
	/**
	 * Static length of mSprite, set by the last constructor that ran.
	 */
	static int myDrawNum;
	
	private int mPlaceX;
	private int mPlaceY;
	
	private int myBelongXR; //属于哪格X轴
	private int myBelongYC;	//属于哪格Y轴
	private EliminationSpriteX []mSprite ;
	private EliminationSpriteX mChooseSprite;//被选中宝石的背景
	private EliminationSpriteX mGatherOrnamentSprite;//元宝宝石装饰显示
	
	public IntelligentObj()
	{
		//读取数据表格
		specia1 = (short) Tools.getCtrl().getGlobalIntData(GloblIdSpecia1).getInt();
        specia2 = (short) Tools.getCtrl().getGlobalIntData(GloblIdSpecia2).getInt();
        specia3 = (short) Tools.getCtrl().getGlobalIntData(GloblIdSpecia3).getInt();
        specia4 = (short) Tools.getCtrl().getGlobalIntData(GloblIdSpecia4).getInt();
        specia5= (short) Tools.getCtrl().getGlobalIntData(GloblIdSpecia5).getInt();
        
        specia6= (short) Tools.getCtrl().getGlobalIntData(GloblIdSpecia6).getInt();
        // The slot count follows the highest optional key with a value of zero or more, not how
        // many keys are present: specia6 negative and specia7 present gives 7 slots, with slot 5
        // left null.
        myDrawNum = 5;
        if(specia6>=0){
        	myDrawNum=6;
        }
        
        specia7= (short) Tools.getCtrl().getGlobalIntData(GloblIdSpecia7).getInt();
        if(specia7>=0){
        	myDrawNum=7;
        }
        
        specia8= (short) Tools.getCtrl().getGlobalIntData(GloblIdSpecia8).getInt();
        if(specia8>=0){
        	myDrawNum=8;
        }
        
        // The array must be sized before initDraw fills it, because initDraw writes to fixed
        // indexes up to 7.
        mSprite = new EliminationSpriteX[myDrawNum];
        initDraw();
        
		mIsAreaFirstCrush = false;
		 mIsCrush = false;
	        // The highlight's view area is a square whose side is the frame width.
	        mChooseSprite = new EliminationSpriteX(null, (short) mPageId,BaseSpriteId.IntelligentChooseSpriteId);
	        mChooseSprite.init();
	        mChooseSprite.mViewArea[0] = 0;
	        mChooseSprite.mViewArea[1] = 0;
	        mChooseSprite.mViewArea[2] = mChooseSprite.getSprite().getFrameWidth();
	        mChooseSprite.mViewArea[3] = mChooseSprite.getSprite().getFrameWidth();
	        
	        mGatherOrnamentSprite=new EliminationSpriteX(null, (short) mPageId,BaseSpriteId.IntelligentGatherSpriteShowId);
	        mGatherOrnamentSprite.init();
	        mGatherOrnamentSprite.mViewArea[0]=0;
	        mGatherOrnamentSprite.mViewArea[1]=0;
	        mGatherOrnamentSprite.mViewArea[2]=mGatherOrnamentSprite.getSprite().getFrameWidth();
	        mGatherOrnamentSprite.mViewArea[3]=mGatherOrnamentSprite.getSprite().getFrameWidth();
	}
	
	/**
	 * Returns the gem to an unplaced, untyped state; until setType runs, GetViewArea3,
	 * SetSpriteAction and the other indexing methods see index -1 and throw.
	 */
	public void refreshPram()
	{
		myBelongXR = 0;
	    myBelongYC = 0;
		mPlaceX = 0;
		mPlaceY = 0;
		drawType = -1;
		mIsChoosed = false;
	}
	
	//各类宝石的表现原形
	public void initDraw()
	{
		// Every slot is built the same way: init, a view area at the origin whose sides equal the
		// frame width, and the normal action started.
		mSprite[0] = new EliminationSpriteX(null, (short) mPageId,specia1);
		mSprite[0].init();
		mSprite[0].mViewArea[0] = 0;
		mSprite[0].mViewArea[1] = 0;
		mSprite[0].mViewArea[2] = mSprite[0].getSprite().getFrameWidth();
		mSprite[0].mViewArea[3] = mSprite[0].getSprite().getFrameWidth();
		mSprite[0].setAction(IntelligentObjSpriteAction.actionNomal, true);
		
		mSprite[1] = new EliminationSpriteX(null, (short) mPageId,specia2);
		mSprite[1].init();
		mSprite[1].mViewArea[0] = 0;
		mSprite[1].mViewArea[1] = 0;
		mSprite[1].mViewArea[2] = mSprite[1].getSprite().getFrameWidth();
		mSprite[1].mViewArea[3] = mSprite[1].getSprite().getFrameWidth();
		mSprite[1].setAction(IntelligentObjSpriteAction.actionNomal, true);
		
		mSprite[2] = new EliminationSpriteX(null, (short) mPageId,specia3);
		mSprite[2].init();
		mSprite[2].mViewArea[0] = 0;
		mSprite[2].mViewArea[1] = 0;
		mSprite[2].mViewArea[2] = mSprite[2].getSprite().getFrameWidth();
		mSprite[2].mViewArea[3] = mSprite[2].getSprite().getFrameWidth();
		mSprite[2].setAction(IntelligentObjSpriteAction.actionNomal, true);
		
		mSprite[3] = new EliminationSpriteX(null, (short) mPageId,specia4);
		mSprite[3].init();
		mSprite[3].mViewArea[0] = 0;
		mSprite[3].mViewArea[1] = 0;
		mSprite[3].mViewArea[2] = mSprite[3].getSprite().getFrameWidth();
		mSprite[3].mViewArea[3] = mSprite[3].getSprite().getFrameWidth();
		mSprite[3].setAction(IntelligentObjSpriteAction.actionNomal, true);
		
		mSprite[4] = new EliminationSpriteX(null, (short) mPageId,specia5);
		mSprite[4].init();
		mSprite[4].mViewArea[0] = 0;
		mSprite[4].mViewArea[1] = 0;
		mSprite[4].mViewArea[2] = mSprite[4].getSprite().getFrameWidth();
		mSprite[4].mViewArea[3] = mSprite[4].getSprite().getFrameWidth();
		mSprite[4].setAction(IntelligentObjSpriteAction.actionNomal, true);
		
		// Optional slots are built only when their key value is zero or more, matching how
		// myDrawNum was chosen.
		if(specia6>=0){
			mSprite[5] = new EliminationSpriteX(null, (short) mPageId,specia6);
			mSprite[5].init();
			mSprite[5].mViewArea[0] = 0;
			mSprite[5].mViewArea[1] = 0;
			mSprite[5].mViewArea[2] = mSprite[5].getSprite().getFrameWidth();
			mSprite[5].mViewArea[3] = mSprite[5].getSprite().getFrameWidth();
			mSprite[5].setAction(IntelligentObjSpriteAction.actionNomal, true);
		}
		if(specia7>=0){
			mSprite[6] = new EliminationSpriteX(null, (short) mPageId,specia7);
			mSprite[6].init();
			mSprite[6].mViewArea[0] = 0;
			mSprite[6].mViewArea[1] = 0;
			mSprite[6].mViewArea[2] = mSprite[6].getSprite().getFrameWidth();
			mSprite[6].mViewArea[3] = mSprite[6].getSprite().getFrameWidth();
			mSprite[6].setAction(IntelligentObjSpriteAction.actionNomal, true);
		}
		if(specia8>=0){
			mSprite[7] = new EliminationSpriteX(null, (short) mPageId,specia8);
			mSprite[7].init();
			mSprite[7].mViewArea[0] = 0;
			mSprite[7].mViewArea[1] = 0;
			mSprite[7].mViewArea[2] = mSprite[7].getSprite().getFrameWidth();
			mSprite[7].mViewArea[3] = mSprite[7].getSprite().getFrameWidth();
			mSprite[7].setAction(IntelligentObjSpriteAction.actionNomal, true);
		}
	}
	
	/**
	 * tType must lie in 0 to myDrawNum-1 and name a built slot; the chosen sprite is restarted on
	 * the normal action.
	 */
	public void setType( byte tType )
	{
		drawType = tType; 
		mSprite[drawType].setAction(IntelligentObjSpriteAction.actionNomal, true);
	}
	
	/**
	 * Restarts highlight action 0 only on the change from unchosen to chosen, so repeated calls do
	 * not restart it.
	 */
	public void SetChoosed()
	{
		if(!mIsChoosed)
		{
			mChooseSprite.setAction(0, true);
			
			mIsChoosed =true;
		}
	}

	/**
	 * Only clears the flag that Draw checks; the highlight sprite itself is left as it is.
	 */
	public void SetNotChoosed()
	{
		if(mIsChoosed)
		{
			mIsChoosed = false;
		}
	}
	/**
	 * Slot 3 of the view area holds the frame width that initDraw stored there.
	 */
	public int GetViewArea3()
	{
		return mSprite[drawType].mViewArea[3];
	}
	
	public byte getType() 
	{
		return drawType;
	}
	
        /**
         * Action indices come from IntelligentObjSpriteAction; IntelligentMoveObj and
         * IntelligentObjSilver route their action changes through here.
         */
        public void SetSpriteAction(int actionIdex)
        {
        	mSprite[drawType].setAction(actionIdex, true);
        }
        
        public void SetIsCrush(boolean iscrush)
        {
        	mIsCrush = iscrush;
        }
        
        public boolean GetIsCrush()
        {
        	return mIsCrush;
        }
        
        public boolean GetIsAreaFirstCrush()
        {
        	return mIsAreaFirstCrush;
        }
        
        public void SetIsAreaFirstCrush(boolean isCrushed)
        {
        	mIsAreaFirstCrush = isCrushed;        	
        }
        
      
        
	/**
	 * Marks the area's first crush as pending and clears the plain crush flag together with
	 * starting the area action.
	 */
	public void SetSpriteActionArea()
	{		
		mSprite[drawType].setAction(IntelligentObjSpriteAction.actionArea, true);
		mIsAreaFirstCrush = true;
		mIsCrush = false;
		
	}
	
	public int GetSpriteAction()
	{
		return mSprite[drawType].getCurrentAction();
	}
	
        public boolean GetActionIsOver()
        {
        	return mSprite[drawType].isActionOver();
        }
        
        public int GetCurrentFrame()
        {
        	return mSprite[drawType].getCurrentFrame();
        }
        
        /**
         * The gem sprite advances only through this call, while Draw advances the highlight and
         * ornament itself.
         */
        public void UpSpriteAction()
        {
        	mSprite[drawType].updateSpx();
        }
        
	public void setX( int x ){
		mPlaceX = x;
	}
	
	/**
	 * Placement is an offset that Draw adds to the caller's origin, so these shift it relative to
	 * its current value.
	 */
	public void AddX( int x )
	{ 
		mPlaceX += x; 
	}
	
	public void AddY( int y )
	{
		mPlaceY += y; 
	}
	
	public void setY( int y ){
		mPlaceY = y;
	}
	public int getX() {
		return mPlaceX ;
	}
	public int getY() {
		return mPlaceY ;
	}
	
	public void setBelongX( int x )
	{
		myBelongXR = x; 
	}
	public void setBelongY( int y  )
	{
		myBelongYC = y; 
	}


	public int getBelongX()
	{
		return myBelongXR;
	}
	public int getBelongY()
	{
		return myBelongYC;
	}
	
	/**
	 * Example: origin (100,200) with placement (10,-5) draws at (110,195). The highlight is drawn
	 * first so the gem covers it. Any exception, including a drawType of -1, is caught and logged,
	 * and the call returns normally.
	 */
	public void Draw(MyGraphics g, int x, int y)
	{
		
		x = x+mPlaceX;
		y = y+mPlaceY;
		try {			
			if (mIsChoosed) {
				mChooseSprite.mViewArea[0] = x;
				mChooseSprite.mViewArea[1] = y;
				mChooseSprite.draw(g, x, y);
				mChooseSprite.updateSpx();
		}
		mSprite[drawType].draw(g, x, y);
		// Types with index 5 and above, which are the optional slots, also get the ornament sprite
		// on top.
		if (drawType >= 5) {
			mGatherOrnamentSprite.mViewArea[0] = x;
			mGatherOrnamentSprite.mViewArea[1] = y;
			mGatherOrnamentSprite.draw(g, x, y);
			mGatherOrnamentSprite.updateSpx();
		}
		} catch (Exception e) {
			Tools.printError(" IntelligentObj draw");
		}
	}

	/**
	 * Slots up to myDrawNum that were never built are skipped.
	 */
	public void onDestroy() 
	{
		for (int i = 0; i < myDrawNum; i++) {
			if (mSprite[i] != null)
				mSprite[i].onDestroy();
			mSprite[i] = null;
		}
		mSprite = null;
		// The highlight and ornament are released after the type slots; the object cannot be drawn
		// again after this.
		mChooseSprite.onDestroy();
		mChooseSprite = null;
		mGatherOrnamentSprite.onDestroy();
		mGatherOrnamentSprite = null;
	}
	

}
