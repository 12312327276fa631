/*
 * A one-shot animation that hides itself when its action finishes and reports its map object to
 * the game's elimination logic as crushed. SetInitMoveDate places the sprite, restarts its action
 * and clears the move-over flag. draw plays the animation and detects its end. Logic only reads
 * the flag that draw sets, so it turns true only after a draw call.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

/**
 * 动画播放完成以后,多少的效果是要分开的，不过代码是通用的，
 * 一般动画播放完成以后，都是会发送被吃的消息，并且删除该显示对象
 *
 */
public class SpriteShowOverCrushMapObj extends BaseNomalObj{

	private Mapobj mCrushMapObj;
	private Eliminationgame mGame;
	
	/**
	 * 开始初始化必要 的数据
	 * @param spritex 开始的位置
	 * @param spritey 开始的位置
	 * @param spriteActionid 对应的动画ID
	 * @param crushmapobj 动画结束后被消除的地图物件
	 */
	public void SetInitMoveDate(int spritex,int spritey ,int spriteActionid ,Mapobj crushmapobj){
		super.SetXY(spritex, spritey);
		super.SetSpriteAction(spriteActionid, true);
		mCrushMapObj=crushmapobj;
		super.SetIsMoveOver(false);
	}

	public SpriteShowOverCrushMapObj(short pageid, short rowid,
			BaseMoveLogic logic,Eliminationgame game) {
		super(pageid, rowid, logic);
		mGame=game;
	}

	/**
	 * Leaves mGame null, so if the map object is non-null, DoFinishEnvent needs an instance built
	 * with the game.
	 */
	public SpriteShowOverCrushMapObj() {
	}


	  @Override
	  public void draw(MyGraphics g,int x,int y){
		  // Completion is detected while drawing, not in Logic, so an object that is never drawn
		  // never finishes.
		  if(super.IsActonOver()==true){
			   super.SetVisible(false);
			   super.SetIsMoveOver(true);
			   DoFinishEnvent();
		  }else{
			  super.draw(g, x, y);
			  // Advances the animation after the current frame is painted.
			  super.UpdateSprite();
		  }
	  }
	  
	  public boolean Logic(){
		  return super.GetIsMoveOver();
	  }
		
	@Override
	public void DoFinishEnvent() {
      //发送被消除消息
		if(mCrushMapObj!=null){
			mGame.GetElimination().SetMapObjCrush(mCrushMapObj);
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(mCrushMapObj!=null){
			mCrushMapObj=null;
		}
		if(mGame!=null){
			mGame=null;
		}
	}

}
