/*
 * Runs a single hammer animation for a crushed map object. SetShowDate starts the sprite and
 * switches the game to crushActionStatus. Each Logic call then advances both the sprite and the
 * game's crush action until both report done, clears the active prop and switches to dropStatus.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

public class CrushOneMapObj {
	
	private boolean mIsVisable;
	private Eliminationgame mGame;
	private SpriteShowOverCrushMapObj mShowSprite;
	
	public CrushOneMapObj(Eliminationgame game){
		mGame = game;
		mShowSprite = new SpriteShowOverCrushMapObj((short)52,
				BaseSpriteId.CrushOneMapObjHammer,null,mGame);
	}
	
	public void SetShowDate(int startX,int startY,Mapobj crushmapobj){
		mShowSprite.SetInitMoveDate(startX, startY, 0, crushmapobj);
		mIsVisable = true;
		mGame.SetGameStat(GameStatat.crushActionStatus);//锤子效果的状态
	}
	
	public void Logic(){
		if(mIsVisable){
			// The non-short-circuit & runs both calls on every frame, so neither animation stalls
			// while the other is still running.
			if(mShowSprite.Logic() & mGame.CrushActionLogic()){//执行动画
				mIsVisable = false;
				mGame.SetPropNowId(0);//置为无使用道具
				mGame.SetGameStat(GameStatat.dropStatus);//锤子效果道具结束
			}
		}
	}
	
	public void Draw(MyGraphics g,int x,int y){
		if(mIsVisable){
			// Drawing stops when the sprite's move ends, but mIsVisable stays true until Logic
			// sees both sides finished.
			if(!mShowSprite.GetIsMoveOver()){
				mShowSprite.draw(g, x, y);
			}
		}
	}
	
	public void onDestroy(){
		if(mGame != null){
			mGame = null;
		}
		if(mShowSprite != null){
			mShowSprite.onDestroy();
			mShowSprite = null;
		}
	}
}
