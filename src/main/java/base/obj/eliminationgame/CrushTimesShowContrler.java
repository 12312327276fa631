/*
 * Shows a rising "combo" sprite when a crush count of three or more is reported. Four sprites are
 * built up front, one per tier. SetMoveDate starts the tier's sprite moving upward from a position
 * read from global data. Draw both advances and renders each visible sprite, and hides it when its
 * action ends.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

public class CrushTimesShowContrler {
	/**
	 * These are static, so they are shared by all instances and overwritten by each new
	 * constructor.
	 */
	static int startx;
	static int starty;
	static int endy;
	private RainbowMoveLine[] mTimeShowSprites;
	private Eliminationgame mGame;
	public CrushTimesShowContrler(Eliminationgame game){
		mGame = game;
		mTimeShowSprites = new RainbowMoveLine[4];
		mTimeShowSprites[0] = new RainbowMoveLine((short) 52,
				BaseSpriteId.CrushTimeGood, (short) 10);
		mTimeShowSprites[1] = new RainbowMoveLine((short) 52,
				BaseSpriteId.CrushTimeGood, (short) 10);
		mTimeShowSprites[2] = new RainbowMoveLine((short) 52,
				BaseSpriteId.CrushTimeGood, (short) 10);
		mTimeShowSprites[3] = new RainbowMoveLine((short) 52,
				BaseSpriteId.CrushTimeGood, (short) 10);
		startx = Tools.getCtrl().getGlobalIntData(mGame.mGolabalIdShowCrushTimeX).getInt();
		starty = Tools.getCtrl().getGlobalIntData(mGame.mGolabalIdShowCrushTimeY).getInt();
		// The end point is 80 scaled units above the start. For example, with scale 1.5 and starty
		// 400, endy is 280.
		endy   = starty - (int)(80*Tools.getScale());
	}
	
	public void SetMoveDate(int time){
		// Counts below 3 show nothing. Counts of 6 or more all use the last sprite with action 3.
		if(time>=3){
			if(time==3){
				mTimeShowSprites[0].SetMoveDate(startx, starty, startx, endy);
				mTimeShowSprites[0].SetSpriteAction(0,true);			
			}else if(time==4){
				mTimeShowSprites[1].SetMoveDate(startx, starty, startx, endy);
				mTimeShowSprites[1].SetSpriteAction(1,true);						
			}else if(time==5){
				mTimeShowSprites[2].SetMoveDate(startx, starty, startx, endy);
				mTimeShowSprites[2].SetSpriteAction(2,true);			
			}else {
				mTimeShowSprites[3].SetMoveDate(startx, starty, startx, endy);
				mTimeShowSprites[3].SetSpriteAction(3,true);			
			}
		}
	}
	public void  Draw(MyGraphics g,int DrawX,int DrawY){
		
		int lenght = mTimeShowSprites.length;
		RainbowMoveLine sprite;
		for(int i=0;i<lenght;i++){
			sprite = mTimeShowSprites[i];
			// Movement and animation advance only here, so a sprite that is not drawn does not
			// progress.
			if(sprite.GetVisible()){
				sprite.MoveLogic();
				sprite.draw(g, DrawX, DrawY);
				sprite.UpdateSprite();
				if(sprite.IsActonOver()){
					sprite.SetVisible(false);
				}
			}
		}
	}
	public void Ondestroy(){
		if(mGame!=null){
			mGame = null;
		}
		if(mTimeShowSprites!=null){
			// Destroys every sprite before dropping the array; the null check lets a second call
			// do nothing.
			int lenght = mTimeShowSprites.length;
			RainbowMoveLine sprite;
			for(int i=0;i<lenght;i++){
				sprite = mTimeShowSprites[i];
				sprite.onDestroy();
			}
			mTimeShowSprites = null;
		}
	}
}
