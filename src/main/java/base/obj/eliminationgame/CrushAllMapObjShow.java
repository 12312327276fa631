/*
 * Plays a staged board-clearing effect: nine explosion sprites placed around the map centre appear
 * one diagonal at a time, with coloured lines queued from each newly shown sprite toward the next
 * diagonal. When a sprite's animation ends, it crushes the map objects around it. Logic paces the
 * stages by counting calls and decides when the effect is over, while Draw advances the sprite
 * animations and does the crushing, so both must run each frame for the effect to finish. They
 * share mIsActionOver, which only Draw sets, and the per-run counters that RefreshControler
 * resets. On completion Logic clears either the crush-all switch or the current prop selection.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

public class CrushAllMapObjShow {
	private Eliminationgame mGame;
	private boolean mIsVisable;
	/**
	 * False means the next Logic call restarts the sequence from the first diagonal; SetIsVisable
	 * and completion both clear it.
	 */
	private boolean mInit;
	//做消除动画的对象
	private NormalObj mShowSprite1;
	private NormalObj mShowSprite21;
	private NormalObj mShowSprite22;
	private NormalObj mShowSprite31;
	private NormalObj mShowSprite32;
	private NormalObj mShowSprite33;
	private NormalObj mShowSprite41;
	private NormalObj mShowSprite42;
	private NormalObj mShowSprite5;
	private RainbowMoveLineManager mMoveShowObjManager;//画彩色线的对象
	//地图格子的宽高
	private int mapwith;
	private int mapheight;
	static short SpriteMoveVertical = 0;//0纵向消除
	static short SpriteMoveHorizontal = 1;//1横向消除
	/**
	 * Logic waits this many calls before each stage, so after a restart stages fire on the 31st,
	 * 62nd, 93rd, 124th and 155th calls; the same value is also passed to the line manager.
	 */
	static int TotalStayStep = 30;//每步消除之间等待的帧数
	private int mStayStep;
	/**
	 * Index of the next diagonal to reveal, from 0 up to 5; at 5 no stage fires any more.
	 */
	private int mCrushedStep;//消除动画的状态
	/**
	 * Only Draw sets this, when the last sprite's animation ends; Logic cannot report completion
	 * without it.
	 */
	private boolean mIsActionOver;
	public CrushAllMapObjShow(Eliminationgame game) {
		mGame = game;
		//能画彩色线的对象
		mMoveShowObjManager = new RainbowMoveLineManager(
				(short)52,
				BaseSpriteId.CrushAllMapObjShowMoveSprite,
				(short)TotalStayStep,
				(byte)5
		);
		//对象:爆炸效果的帧动画(或说是显示节点)
		mShowSprite1 = new NormalObj((short)52,BaseSpriteId.CrushAllMapObjExploredSprite,null);
		mShowSprite21 = new NormalObj((short)52,BaseSpriteId.CrushAllMapObjExploredSprite,null);
		mShowSprite22 = new NormalObj((short)52,BaseSpriteId.CrushAllMapObjExploredSprite,null);
		mShowSprite31 = new NormalObj((short)52,BaseSpriteId.CrushAllMapObjExploredSprite,null);
		mShowSprite32 = new NormalObj((short)52,BaseSpriteId.CrushAllMapObjExploredSprite,null);
		mShowSprite33 = new NormalObj((short)52,BaseSpriteId.CrushAllMapObjExploredSprite,null);
		mShowSprite41 = new NormalObj((short)52,BaseSpriteId.CrushAllMapObjExploredSprite,null);
		mShowSprite42 = new NormalObj((short)52,BaseSpriteId.CrushAllMapObjExploredSprite,null);
		mShowSprite5 = new NormalObj((short)52,BaseSpriteId.CrushAllMapObjExploredSprite,null);
		//把这些显示节点,按照状态定好位
		int centerX = Tools.getCtrl().getGlobalIntData(mGame.GolbalIdMapCentralXId).getInt();
		int centerY = Tools.getCtrl().getGlobalIntData(mGame.GolbalIdMapCentralYId).getInt();
		// The cell size is taken from the top-left map object, so every cell is treated as that
		// size for both sprite spacing and crush areas.
		Mapobj tempobj = mGame.GetMapObj(0, 0);
		mapwith = tempobj.getSpriteWith();
		mapheight = tempobj.getSpriteHight();
		// The nine sprites form a 3x3 grid spaced three cells apart around (centerX, centerY). The suffix
		// digit groups them by diagonal, from 1 at lower left to 5 at upper right, and Logic
		// reveals them in that order.
		mShowSprite1.SetXY(centerX-mapwith*3	, mapheight*3+centerY);
		mShowSprite21.SetXY(centerX-mapwith*3, centerY);
		mShowSprite22.SetXY(centerX		, mapheight*3+centerY);
		mShowSprite31.SetXY(centerX-mapwith*3, centerY-mapheight*3);
		mShowSprite32.SetXY(centerX		, centerY);
		mShowSprite33.SetXY(mapwith*3+centerX, mapheight*3+centerY);
		mShowSprite41.SetXY(centerX		, centerY-mapheight*3);
		mShowSprite42.SetXY(mapwith*3+centerX, centerY);
		mShowSprite5.SetXY(mapwith*3+centerX	, centerY-mapheight*3);
		mIsVisable = false;
		mInit = false;
		
	}
	public boolean GetIsVisable() {
		return mIsVisable;
	}
	public void SetIsVisable(boolean isvisable) {
		mIsVisable = isvisable;
		// Clearing mInit makes the next Logic call restart the whole sequence from its first
		// stage.
		mInit = false;
	}
	/**
	 * Resets the stage counters and hides all nine sprites; Logic calls it on its first call after
	 * mInit is cleared.
	 */
	public void RefreshControler() {
		mCrushedStep = 0;
		mIsActionOver = false;
		mStayStep = 0;
		mShowSprite1.SetVisible(false);
		mShowSprite21.SetVisible(false);
		mShowSprite22.SetVisible(false);
		mShowSprite31.SetVisible(false);
		mShowSprite32.SetVisible(false);
		mShowSprite33.SetVisible(false);
		mShowSprite41.SetVisible(false);
		mShowSprite42.SetVisible(false);
		mShowSprite5.SetVisible(false);
	}
	/**
	 * Advances the effect by one frame and returns true only on the call where it finishes, which
	 * needs the game's crush action to report true and Draw to have ended the last sprite.
	 */
	public boolean Logic() {
		if( ! mInit ) {
			RefreshControler();
			mInit = true;
		}
		// Trace after a restart: the first call sets mStayStep to 1, the 30th call brings it to
		// 30, and the 31st call takes the else branch, fires a stage and resets the count to 0.
		if( mStayStep < TotalStayStep ) {
			mStayStep++;
		} else {//满了就播放东西
			if( mCrushedStep == 0 ) {//自己
				mShowSprite1.SetVisible(true);
				// Each stage shows its diagonal and queues a line from every sprite on it to its
				// upper and right-hand neighbours on the next diagonal, where they exist, so the
				// lines point at where the next stage will appear.
				mMoveShowObjManager.SetObjMoveDate(
						mShowSprite1.GetX(),mShowSprite1.GetY(),mShowSprite21.GetX(),mShowSprite21.GetY()
				);
				mMoveShowObjManager.SetObjMoveDate(
						mShowSprite1.GetX(),mShowSprite1.GetY(),mShowSprite22.GetX(),mShowSprite22.GetY()
				);
				mCrushedStep++;
			} else if( mCrushedStep == 1 ) {//外一圈
				mShowSprite21.SetVisible(true);
				mShowSprite22.SetVisible(true);
				mMoveShowObjManager.SetObjMoveDate(
						mShowSprite21.GetX(),mShowSprite21.GetY(),mShowSprite31.GetX(),mShowSprite31.GetY()
				);
				mMoveShowObjManager.SetObjMoveDate(
						mShowSprite21.GetX(),mShowSprite21.GetY(),mShowSprite32.GetX(),mShowSprite32.GetY()
				);
				mMoveShowObjManager.SetObjMoveDate(
						mShowSprite22.GetX(),mShowSprite22.GetY(),mShowSprite32.GetX(),mShowSprite32.GetY()
				);
				mMoveShowObjManager.SetObjMoveDate(
						mShowSprite22.GetX(),mShowSprite22.GetY(),mShowSprite33.GetX(),mShowSprite33.GetY()
				);
				mCrushedStep++;
			} else if( mCrushedStep == 2 ) {//外2圈
				mShowSprite31.SetVisible(true);
				mShowSprite32.SetVisible(true);
				mShowSprite33.SetVisible(true);
				mMoveShowObjManager.SetObjMoveDate(
						mShowSprite31.GetX(),mShowSprite31.GetY(),mShowSprite41.GetX(),mShowSprite41.GetY()
				);
				mMoveShowObjManager.SetObjMoveDate(
						mShowSprite32.GetX(),mShowSprite32.GetY(),mShowSprite41.GetX(),mShowSprite41.GetY()
				);
				mMoveShowObjManager.SetObjMoveDate(
						mShowSprite32.GetX(),mShowSprite32.GetY(),mShowSprite42.GetX(),mShowSprite42.GetY()
				);				
				mMoveShowObjManager.SetObjMoveDate(
						mShowSprite33.GetX(),mShowSprite33.GetY(),mShowSprite42.GetX(),mShowSprite42.GetY()
				);
				mCrushedStep++;
			} else if( mCrushedStep == 3 ) {//外3圈
				mShowSprite41.SetVisible(true);
				mShowSprite42.SetVisible(true);
				mMoveShowObjManager.SetObjMoveDate(
						mShowSprite41.GetX(),mShowSprite41.GetY(),mShowSprite5.GetX(),mShowSprite5.GetY()
				);
				mMoveShowObjManager.SetObjMoveDate(
						mShowSprite42.GetX(),mShowSprite42.GetY(),mShowSprite5.GetX(),mShowSprite5.GetY()
				);
				mCrushedStep++;
			} else if( mCrushedStep == 4 ) {//外4圈
				// The last diagonal queues no lines; once mCrushedStep reaches 5, later passes
				// through this branch only reset mStayStep.
				mShowSprite5.SetVisible(true);
				mCrushedStep++;
			}
			mStayStep = 0;
		}
		mMoveShowObjManager.ClearLogicOverActAndSetAction();
		// CrushActionLogic is evaluated first, so it runs on every call, even while the sprites
		// are still playing.
		if( mGame.CrushActionLogic() && mIsActionOver ) {
			mInit = false;//这个效果没有了
			mIsVisable = false;
			// When the crush-all switch started the effect, only that switch is turned off;
			// otherwise the prop selection is cleared to 0, the global prop value is set to -1 and
			// the touch message is marked used.
			if( mGame.GetCrushAllSwitch() ) {
				mGame.SetCrushAllSwitch(false);//CrushAll消除效果关掉了
			} else {//不是CrushAll消除效果的
				mGame.SetPropNowId(0);
				Tools.getCtrl().getGlobalIntData(mGame.mGolabaIdProp).setValue( -1 );
				mGame.GetTouchController().getTouchMessage().SetIsUsed();
			}
			return true;
		}
		return false;
	}
	//传进来的2个int是显示对象的中心点的坐标值
	public void SetAreaObjCrush( int x,int y ) {
		//以中心点向外一格半的范围
		int oneandhalfWidth = mapwith + (mapwith>>1 );
		int oneAndHalfHeight = mapheight + (mapheight>>1 );
		// With mapwith 40 the half-span is 60, so left is x-59 and right is x+60: cells at x-40, x
		// and x+40 are inside and x±80 are not. The ±1 keeps an object lying exactly on the
		// boundary from being counted on both sides.
		int left = x-oneandhalfWidth+1;
		int top = y-oneAndHalfHeight;
		int right = x+oneandhalfWidth;
		int bottom = y+oneAndHalfHeight-1;
		for( int i=0;i<mGame.ROW;i++ ) {
			for( int m=0;m<mGame.COL;m++ ) {
				Mapobj tempobj = mGame.GetMapObj(i,m);
				// Objects that cannot be seen are skipped, so ones already cleared are not crushed
				// again.
				if( tempobj.getStatus().GetCanSee() && tempobj.getX() >= left && tempobj.getX() <= right &&
					tempobj.getY() >= top && tempobj.getY() <= bottom	) {
					mGame.GetElimination().SetMapObjCrush(tempobj);
				}
			}
		}
		// The shake is ordered once for each call, even if no object fell inside the area.
		mGame.SetShakeOrder();
	}
	/**
	 * Draws the queued lines and each visible sprite and advances its animation; this is the only
	 * place where sprite animations progress and crushing happens.
	 */
	public void Draw(MyGraphics g, int roleX, int roleY) {
		mMoveShowObjManager.draw( g, roleX, roleY );
		if( mShowSprite1.GetVisible() ) {
			mShowSprite1.draw(g, roleX, roleY);
			mShowSprite1.UpdateSprite();
			// Crushing happens when the explosion ends, not when it appears. Hiding the sprite
			// first means later Draw calls skip it, so each sprite crushes its area once.
			if( mShowSprite1.IsActonOver() ) {
				mShowSprite1.SetVisible(false);
				SetAreaObjCrush( mShowSprite1.GetX(),mShowSprite1.GetY() );
			}
		}
		if( mShowSprite21.GetVisible() ) {
			mShowSprite21.draw(g, roleX, roleY);
			mShowSprite21.UpdateSprite();
			if( mShowSprite21.IsActonOver() ) {
				mShowSprite21.SetVisible(false);
				SetAreaObjCrush( mShowSprite21.GetX(),mShowSprite21.GetY() );
			}
		}
		if( mShowSprite22.GetVisible() ) {
			mShowSprite22.draw(g, roleX, roleY);
			mShowSprite22.UpdateSprite();
			if( mShowSprite22.IsActonOver() ) {
				mShowSprite22.SetVisible(false);
				SetAreaObjCrush( mShowSprite22.GetX(),mShowSprite22.GetY() );
			}
		}
		if( mShowSprite31.GetVisible() ) {
			mShowSprite31.draw(g, roleX, roleY);
			mShowSprite31.UpdateSprite();
			if( mShowSprite31.IsActonOver() ) {
				mShowSprite31.SetVisible(false);
				SetAreaObjCrush( mShowSprite31.GetX(),mShowSprite31.GetY() );
			}
		}
		if( mShowSprite32.GetVisible() ) {
			mShowSprite32.draw(g, roleX, roleY);
			mShowSprite32.UpdateSprite();
			if( mShowSprite32.IsActonOver() ) {
				mShowSprite32.SetVisible(false);
				SetAreaObjCrush( mShowSprite32.GetX(),mShowSprite32.GetY() );
			}
		}
		if( mShowSprite33.GetVisible() ) {
			mShowSprite33.draw(g, roleX, roleY);
			mShowSprite33.UpdateSprite();
			if( mShowSprite33.IsActonOver() ) {
				mShowSprite33.SetVisible(false);
				SetAreaObjCrush( mShowSprite33.GetX(),mShowSprite33.GetY() );
			}
		}
		if( mShowSprite41.GetVisible() ) {
			mShowSprite41.draw(g, roleX, roleY);
			mShowSprite41.UpdateSprite();
			if( mShowSprite41.IsActonOver() ) {
				mShowSprite41.SetVisible(false);
				SetAreaObjCrush( mShowSprite41.GetX(),mShowSprite41.GetY() );
			}
		}
		if( mShowSprite42.GetVisible() ) {
			mShowSprite42.draw(g, roleX, roleY);
			mShowSprite42.UpdateSprite();
			if( mShowSprite42.IsActonOver() ) {
				mShowSprite42.SetVisible(false);
				SetAreaObjCrush( mShowSprite42.GetX(),mShowSprite42.GetY() );
			}
		}
		if( mShowSprite5.GetVisible() ) {
			mShowSprite5.draw(g, roleX, roleY);
			mShowSprite5.UpdateSprite();
			if( mShowSprite5.IsActonOver() ) {
				mShowSprite5.SetVisible(false);
				SetAreaObjCrush( mShowSprite5.GetX(),mShowSprite5.GetY() );
				// Only the last diagonal's sprite ends the animation, so completion waits for it
				// even if earlier sprites are still playing.
				mIsActionOver = true;//动画结束了
			}
		}
	}
	  /**
	   * Releases the line manager and all nine sprites and drops the game reference; after this
	   * Logic and Draw must not be called, because they use these fields.
	   */
	  public void onDestroy()
	    {
	        //需要删除的东西
	        //动画
	        mMoveShowObjManager.onDestroy();
	        mMoveShowObjManager = null;
	        mShowSprite1.onDestroy();
	        mShowSprite1 = null;
	        mShowSprite21.onDestroy();
	        mShowSprite21 = null;
	        mShowSprite22.onDestroy();
	        mShowSprite22= null;
	        mShowSprite31.onDestroy();
	        mShowSprite31 = null;
	        mShowSprite32.onDestroy();
	        mShowSprite32= null;
	        mShowSprite33.onDestroy();
	        mShowSprite33= null;
	        mShowSprite41.onDestroy();
	        mShowSprite41= null;
	        mShowSprite42.onDestroy();
	        mShowSprite42= null;
	        mShowSprite5.onDestroy();
	        mShowSprite5= null;
	      
	        if( mGame != null )
	        {
	            mGame= null;
	        }
	      
	    }
	  

}
