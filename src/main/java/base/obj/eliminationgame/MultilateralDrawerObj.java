/*
 * Holds one sprite for each of five candy kinds and forwards drawing, animation, positioning and
 * action-completion calls to the one that mDrawType selects. All five sprites are built and
 * initialised when the object is constructed. Each starts with a view area at 0,0 sized to its
 * frame. SetDrawType picks the kind, and every dispatch method is a switch over 0 to 4 that does
 * nothing for any other value. onDestroy destroys and nulls all five sprites, so no dispatch call
 * may follow it.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

public class MultilateralDrawerObj {
	// 0 strawberry, 1 green candy, 2 heart candy, 3 chocolate, 4 ice cream
	protected byte mDrawType;
	/**
	 * All five sprites share the same 52 argument and differ only in their BaseSpriteId binding.
	 */
	protected EliminationSpriteX mStrawberrySprite=new EliminationSpriteX(null,(short)52,BaseSpriteId.BingdingSprite1);
	protected EliminationSpriteX mGreenCandySprite=new EliminationSpriteX(null,(short)52,BaseSpriteId.BingdingSprite2);
	protected EliminationSpriteX mHeartCandySprite=new EliminationSpriteX(null,(short)52,BaseSpriteId.BingdingSprite3);
	protected EliminationSpriteX mChocolateSprite=new EliminationSpriteX(null,(short)52,BaseSpriteId.BingdingSprite4);
	protected EliminationSpriteX mIcecreamSprite=new EliminationSpriteX(null,(short)52,BaseSpriteId.BingdingSprite5);
	
	public MultilateralDrawerObj(){
		// In each view area, entries 0 and 1 take a position and entries 2 and 3 take the frame
		// width and height, read after init(). SetViewAreaXY later changes only entries 0 and 1,
		// so the size set here stays.
		mStrawberrySprite.init();
		mStrawberrySprite.mViewArea[0] = 0;
		mStrawberrySprite.mViewArea[1] = 0;
		mStrawberrySprite.mViewArea[2] = mStrawberrySprite.getSprite().getFrameWidth() ;
		mStrawberrySprite.mViewArea[3] = mStrawberrySprite.getSprite().getFrameHeight() ;
		mGreenCandySprite.init();
		mGreenCandySprite.mViewArea[0] = 0;
		mGreenCandySprite.mViewArea[1] = 0;
		mGreenCandySprite.mViewArea[2] = mGreenCandySprite.getSprite().getFrameWidth() ;
		mGreenCandySprite.mViewArea[3] = mGreenCandySprite.getSprite().getFrameHeight() ;
		mHeartCandySprite.init();
		mHeartCandySprite.mViewArea[0] = 0;
		mHeartCandySprite.mViewArea[1] = 0;
		mHeartCandySprite.mViewArea[2] = mHeartCandySprite.getSprite().getFrameWidth() ;
		mHeartCandySprite.mViewArea[3] = mHeartCandySprite.getSprite().getFrameHeight() ;
		mChocolateSprite.init();
		mChocolateSprite.mViewArea[0] = 0;
		mChocolateSprite.mViewArea[1] = 0;
		mChocolateSprite.mViewArea[2] = mChocolateSprite.getSprite().getFrameWidth() ;
		mChocolateSprite.mViewArea[3] = mChocolateSprite.getSprite().getFrameHeight() ;
		mIcecreamSprite.init();
		mIcecreamSprite.mViewArea[0] = 0;
		mIcecreamSprite.mViewArea[1] = 0;
		mIcecreamSprite.mViewArea[2] = mIcecreamSprite.getSprite().getFrameWidth() ;
		mIcecreamSprite.mViewArea[3] = mIcecreamSprite.getSprite().getFrameHeight() ;
	}
	
	public void SetDrawType(byte drawtype){
		mDrawType=drawtype;
	}
	public byte GetDrawType(){
		return mDrawType;
	}
	/**
	 * Moves only the selected kind's view area. The other four keep their last positions, and
	 * switching mDrawType later reuses whatever position that sprite last received.
	 */
	public void SetViewAreaXY(int x,int y){
		switch(mDrawType){
			case 0:
				refreshStrawberryViewAreaXY(x,y);
				break;
			case 1:
				refreshGreenCandyViewAreaXY(x,y);
				break;
			case 2:
				refreshHeartCandyViewAreaXY(x,y);
				break;
			case 3:
				refreshChocolateViewAreaXY(x,y);
				break;
			case 4:
				refreshIcecreamViewAreaXY(x,y);
				break;
		}
	}
	
	/**
	 * The refresh methods are public, so a caller can move a specific kind's view area directly,
	 * whatever mDrawType is.
	 */
	public void refreshStrawberryViewAreaXY(int mTX,int mTY){
		mStrawberrySprite.mViewArea[0] = mTX;
		mStrawberrySprite.mViewArea[1] = mTY;
	}

	public void refreshGreenCandyViewAreaXY(int mTX,int mTY){
		mGreenCandySprite.mViewArea[0] = mTX;
		mGreenCandySprite.mViewArea[1] = mTY;
	}

	public void refreshHeartCandyViewAreaXY(int mTX,int mTY){
		mHeartCandySprite.mViewArea[0] = mTX;
		mHeartCandySprite.mViewArea[1] = mTY;
	}

	public void refreshChocolateViewAreaXY(int mTX,int mTY){
		mChocolateSprite.mViewArea[0]= mTX;
		mChocolateSprite.mViewArea[1]= mTY;
	}

	public void refreshIcecreamViewAreaXY(int mTX,int mTY){
		mIcecreamSprite.mViewArea[0] = mTX;
		mIcecreamSprite.mViewArea[1] = mTY;
	}
	
	/**
	 * Only the selected sprite's action changes; the index and forceSet are passed to it
	 * unchanged.
	 */
	public void SetSpriteAction(int idx, boolean forceSet) {
		switch(mDrawType){
			case 0:
				mStrawberrySprite.setAction(idx, forceSet);
				break;
			case 1:
				mGreenCandySprite.setAction(idx, forceSet);
				break;
			case 2:
				mHeartCandySprite.setAction(idx, forceSet);
				break;
			case 3:
				mChocolateSprite.setAction(idx, forceSet);
				break;
			case 4:
				mIcecreamSprite.setAction(idx, forceSet);
				break;
		}
	}
	/**
	 * Advances the animation of the selected sprite only, so the other kinds stay frozen on their
	 * current frame.
	 */
	public void SpriteUpDate(){
		switch(mDrawType){
			case 0:
				mStrawberrySprite.updateSpx();
				break;
			case 1:
				mGreenCandySprite.updateSpx();
				break;
			case 2:
				mHeartCandySprite.updateSpx();
				break;
			case 3:
				mChocolateSprite.updateSpx();
				break;
			case 4:
				mIcecreamSprite.updateSpx();
				break;
		}
	}
	
	/**
	 * Returns false when mDrawType is outside 0 to 4, because no case runs and the initial value
	 * stays.
	 */
	public boolean IsSpriteActionOver() {
		boolean SpriteAction=false;
		switch(mDrawType){
			case 0:
				 SpriteAction=mStrawberrySprite.isActionOver();
				break;
			case 1:
				SpriteAction=mGreenCandySprite.isActionOver();
				break;
			case 2:
				SpriteAction=mHeartCandySprite.isActionOver();
				break;
			case 3:
				SpriteAction=mChocolateSprite.isActionOver();
				break;
			case 4:
				SpriteAction=mIcecreamSprite.isActionOver();
				break;
		}
		return SpriteAction;
	}
	
	/**
	 * The x and y are passed straight to the sprite's draw call. They are separate from the view
	 * area position set by SetViewAreaXY.
	 */
	public void DrawSprite(MyGraphics g,int x,int y){
		switch(mDrawType){
			case 0:
				mStrawberrySprite.draw(g,x,y);
				break;
			case 1:
				mGreenCandySprite.draw(g,x,y);
				break;
			case 2:
				mHeartCandySprite.draw(g,x,y);
				break;
			case 3:
				mChocolateSprite.draw(g,x,y);
				break;
			case 4:
				mIcecreamSprite.draw(g,x,y);
				break;
		}
	}
	
	/**
	 * Each sprite is nulled after it is destroyed, so a second onDestroy call skips all five.
	 */
	public void onDestroy(){
		if(mStrawberrySprite!=null){
			mStrawberrySprite.onDestroy();
			mStrawberrySprite=null;
		}
		if(mGreenCandySprite!=null){
			mGreenCandySprite.onDestroy();
			mGreenCandySprite=null;
		}
		if(mHeartCandySprite!=null){
			mHeartCandySprite.onDestroy();
			mHeartCandySprite=null;
		}
		if(mChocolateSprite!=null){
			mChocolateSprite.onDestroy();
			mChocolateSprite=null;
		}
		if(mIcecreamSprite!=null){
			mIcecreamSprite.onDestroy();
			mIcecreamSprite=null;
		}
	}
}
