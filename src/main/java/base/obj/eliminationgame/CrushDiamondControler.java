/*
 * Crushes a centre cell and twelve cells around it in three timed waves. InitContainer binds the
 * centre, its four orthogonal neighbours and eight cells at distance 2 to IntelligentObjSilver
 * wrappers, each with its own value. RefreshDate resets the counters and starts the centre sprite.
 * Draw plays the sprite, counts its frames and switches each wrapper to action 1 when the count
 * reaches that wrapper's change frame. Once Draw has hidden the finished sprite, Logic crushes the
 * centre, then the inner four, then the outer eight, each time with a shake, and reports done
 * after the third wave.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

public class CrushDiamondControler {
	static byte mCrushObjFrame = 1;/** 中心点图标显示的帧动画 **/
	/**
	 * These values go to InitObj for the matching inner neighbour: 1i1 above, 1i21 left, 1i22
	 * right and 1i3 below.
	 */
	static byte mRrushObjContainer1i1 = 12;
	static byte mRrushObjContainer1i21 = 23;
	static byte mRrushObjContainer1i22 = 31;
	static byte mRrushObjContainer1i3 = 12;
	static byte mRrushObjContainer2i1 = 17;/** 上方 **/
	static byte mRrushObjContainer2i21 = 17;
	static byte mRrushObjContainer2i22 = 17;/** 左上 右上**/
	
	static byte mRrushObjContainer2i31 = 25;/** 中左 **/
	static byte mRrushObjContainer2i32 = 17;/** 中右 **/
	
	static byte mRrushObjContainer2i41 = 19;/** 左下 **/
	static byte mRrushObjContainer2i42 = 21;/** 右下**/
	static byte mRrushObjContainer2i5 = 23;/** 下方**/
	static int  SpriteAction = 0;
	private EliminationSpriteX mShowSprite;
	private int mSpriteX,mSpriteY;/** 爆炸中心点屏幕坐标x y **/
	private Eliminationgame mGame;
	private boolean mShowSpriteVisable;
	/**
	 * The number of Logic calls spent waiting between crush waves once the sprite is hidden. The
	 * counter climbs from 0 to 5 and the sixth call fires, so the waves land on calls 6, 12 and
	 * 18.
	 */
	static int WaitStep = 5;
	/**
	 * Counts the frames drawn while the sprite has been visible since RefreshDate; Draw compares
	 * it with each wrapper's GetChangeFrame.
	 */
	private int mNowFrameIndex;
	private int mNowWaitStep;
	/**
	 * At 0 the centre is crushed next, at 1 the inner four and at 2 the outer eight; 3 or more
	 * means finished.
	 */
	private int mNowCrushStep;
	private IntelligentObjSilver[] mRrushObjContainer1;
	private IntelligentObjSilver[] mRrushObjContainer2;
	private IntelligentObjSilver mCrushObj;
	public CrushDiamondControler(Eliminationgame game,short pageid,short rowid){
		mGame = game;
		mRrushObjContainer1 = new IntelligentObjSilver[4];
		mRrushObjContainer2 = new IntelligentObjSilver[8];
		mCrushObj = new IntelligentObjSilver(mGame);
		int size = mRrushObjContainer1.length;
		for(int i = 0;i<size;i++){
			mRrushObjContainer1[i] = new IntelligentObjSilver(mGame);
		}
		size = mRrushObjContainer2.length;
		for(int i = 0;i<size;i++){
			mRrushObjContainer2[i] = new IntelligentObjSilver(mGame);
		}
		mShowSprite = new EliminationSpriteX(null, pageid, rowid);
		mShowSprite.init();
		mShowSprite.mViewArea[0] = 0;
		mShowSprite.mViewArea[1] = 0;
		mShowSprite.mViewArea[2] = mShowSprite.getSprite().getFrameWidth();
		mShowSprite.mViewArea[3] = mShowSprite.getSprite().getFrameHeight();
		mShowSpriteVisable = false;
		mNowWaitStep = 0;
		mNowCrushStep = 0;
	}
	/**
	 * Takes the centre's screen position directly and refreshes every wrapper, so a reused
	 * controller starts with all counters at 0.
	 */
	public void RefreshDate(int tx,int ty){
		mNowWaitStep = 0;
		mNowCrushStep = 0;
		mShowSpriteVisable = true;
		mNowFrameIndex = 0;
		mSpriteX = tx;
		mSpriteY = ty;
		mShowSprite.mViewArea[0] = mSpriteX;
		mShowSprite.mViewArea[1] = mSpriteY;
		mShowSprite.setAction(SpriteAction, true);/** 设置中心点动画 **/
		mCrushObj.Refresh();
		int size = mRrushObjContainer1.length;
		for(int i = 0;i<size;i++){
			mRrushObjContainer1[i].Refresh();
		}
		size = mRrushObjContainer2.length;
		for(int i = 0;i<size;i++){
			mRrushObjContainer2[i].Refresh();
		}
	}
	public void SetVisable(boolean isvisable){
		mShowSpriteVisable = isvisable;
	}
	/**
	 * Binds the centre and its neighbours. A neighbour for which GetMapObj returns null is not
	 * bound, but its wrapper still gets every wave call and frame check.
	 */
	public void InitContainer(Mapobj tempobj){
		Mapobj tempobj1;
		mCrushObj.InitObj(tempobj, mCrushObjFrame);
		int row = tempobj.getRow();
		int col = tempobj.getCol();
		/********************/
		tempobj1 = mGame.GetMapObj(row - 1, col);
		if(tempobj1 != null){
			mRrushObjContainer1[0].InitObj(tempobj1,mRrushObjContainer1i1);
		}
		tempobj1 = mGame.GetMapObj(row, col - 1);
		if(tempobj1 != null){
			mRrushObjContainer1[1].InitObj(tempobj1,mRrushObjContainer1i21);
		}
		tempobj1 = mGame.GetMapObj(row, col + 1);
		if(tempobj1 != null){
			mRrushObjContainer1[2].InitObj(tempobj1,mRrushObjContainer1i22);
		}
		tempobj1 = mGame.GetMapObj(row + 1, col);
		if(tempobj1 != null){
			mRrushObjContainer1[3].InitObj(tempobj1,mRrushObjContainer1i3);
		}
		/*********************/
		tempobj1 = mGame.GetMapObj(row - 2, col);
		if(tempobj1 != null){
			mRrushObjContainer2[0].InitObj(tempobj1,mRrushObjContainer2i1);
		}
		tempobj1 = mGame.GetMapObj(row - 1, col - 1);
		if(tempobj1 != null){
			mRrushObjContainer2[1].InitObj(tempobj1,mRrushObjContainer2i21);
		}
		tempobj1 = mGame.GetMapObj(row - 1, col + 1);
		if(tempobj1 != null){
			mRrushObjContainer2[2].InitObj(tempobj1,mRrushObjContainer2i22);
		}
		tempobj1 = mGame.GetMapObj(row, col - 2);
		if(tempobj1 != null){
			mRrushObjContainer2[3].InitObj(tempobj1,mRrushObjContainer2i31);
		}
		tempobj1 = mGame.GetMapObj(row, col + 2);
		if(tempobj1 != null){
			mRrushObjContainer2[4].InitObj(tempobj1,mRrushObjContainer2i32);
		}
		tempobj1 = mGame.GetMapObj(row + 1, col - 1);
		if(tempobj1 != null){
			mRrushObjContainer2[5].InitObj(tempobj1,mRrushObjContainer2i41);
		}
		tempobj1 = mGame.GetMapObj(row + 1, col + 1);
		if(tempobj1 != null){
			mRrushObjContainer2[6].InitObj(tempobj1,mRrushObjContainer2i42);
		}
		tempobj1 = mGame.GetMapObj(row + 2, col);
		if(tempobj1 != null){
			mRrushObjContainer2[7].InitObj(tempobj1,mRrushObjContainer2i5);
		}
	}
	/**
	 * Advances only after Draw has hidden the sprite at the end of its action, so without Draw
	 * calls the waves never start.
	 */
	public boolean Logic(){
		boolean isover = true;
		if(!mShowSpriteVisable){
			if(mNowWaitStep  < WaitStep){/** 为了形成位置梯度 **/
				mNowWaitStep++;
			}else{
				mNowWaitStep = 0;
				if(mNowCrushStep == 0){
					mCrushObj.SetMapIntelligentObjLastAction();
					mCrushObj.SetMapObjCrushEffect();
					mNowCrushStep++;
					mGame.SetShakeOrder();/** 设置震动命令 */
				}else if(mNowCrushStep == 1){
					int size = mRrushObjContainer1.length;
					for(int i = 0;i<size;i++){
						mRrushObjContainer1[i].SetMapIntelligentObjLastAction();
						mRrushObjContainer1[i].SetMapObjCrushEffect();
					}
					
					mGame.SetShakeOrder();/** 设置震动命令 */
					mNowCrushStep++;
				}else if(mNowCrushStep == 2){
					int size = mRrushObjContainer2.length;
					for(int i = 0;i<size;i++){
						mRrushObjContainer2[i].SetMapIntelligentObjLastAction();
						mRrushObjContainer2[i].SetMapObjCrushEffect();
					}
					mGame.SetShakeOrder();/** 设置震动命令 */
					mNowCrushStep++;
				}
			}
		}
		// Once true it stays true, because the step is reset only by RefreshDate.
		isover = (mNowCrushStep >= 3);
		return isover;
	}
	/**
	 * Hides the sprite first when its action is over, then draws the sprite and counts the frame.
	 * Any wrapper whose change frame equals the count gets action 1, so each wrapper switches at
	 * its own frame.
	 */
	public void Draw(MyGraphics g,int x,int y){
		if(mShowSprite.isActionOver()){
			mShowSpriteVisable = false;
		}
		if(mShowSpriteVisable){
			mShowSprite.draw(g, mSpriteX+x, mSpriteY+y);
			mShowSprite.updateSpx();
			mNowFrameIndex++;
		}
		if(mNowFrameIndex == mCrushObj.GetChangeFrame()){
			mCrushObj.SetMapIntellgenObjAction(1);
		}
		int size = mRrushObjContainer1.length;
		for(int i = 0;i<size;i++){
			if(mNowFrameIndex == mRrushObjContainer1[i].GetChangeFrame()){
				mRrushObjContainer1[i].SetMapIntellgenObjAction(1);
			}
		}
		size = mRrushObjContainer2.length;
		for(int i = 0;i<size;i++){
			if(mNowFrameIndex == mRrushObjContainer2[i].GetChangeFrame()){
				mRrushObjContainer2[i].SetMapIntellgenObjAction(1);
			}
		}
	}
	/**
	 * Releases the sprite and every wrapper; the controller cannot be used afterwards.
	 */
	public void onDestroy(){
		mGame = null;
		mCrushObj.onDestroy();
		mCrushObj = null;
		mShowSprite.onDestroy();
		mShowSprite = null;
		int size = mRrushObjContainer1.length;
		for(int i = 0;i<size;i++){
			mRrushObjContainer1[i].onDestroy();
			mRrushObjContainer1[i] = null;
		}
		mRrushObjContainer1 = null;
		
		size = mRrushObjContainer2.length;
		for(int i = 0;i<size;i++){
			mRrushObjContainer2[i].onDestroy();
			mRrushObjContainer2[i] = null;
		}
		mRrushObjContainer2 = null;
	}
}
