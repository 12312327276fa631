/*
 * A sprite drawable that paints its sprite shifted by mDisX and mDisY and skips painting when that
 * point is off screen. It draws the debug rectangle from the unshifted point plus the view-area
 * offset.
 */
package base.obj.eliminationgame;

import base.obj.BaseObj;
import base.obj.draw.DrawSpriteX;
import base.platform.draw.MyGraphics;

public class EliminationSpriteX extends DrawSpriteX{
	public EliminationSpriteX(BaseObj source, short pageId, short rowId){
		super(source, pageId, rowId);
	}
	@Override
	public final void setAction(int id,boolean isForce){
		if(mSprite != null){
			mSprite.setAction(id,isForce);
		}

	}
	@Override
	public void updateSpx(){
		mSprite.update();
	}
	@Override
	public void draw(MyGraphics g, int drawX, int drawY){
		if(isLive()){
			int preX = drawX;
			int preY = drawY;
			drawX += mDisX;
			drawY += mDisY;
			boolean inScreen = !super.isOutScreen(drawX, drawY);
			if(inScreen){
			    mSprite.paint(g, drawX, drawY);
			    preX += mViewArea[0];
				preY += mViewArea[1];
				
				drawTestRect(g, preX, preY);
			}
		}

	}
}
