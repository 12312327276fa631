/*
 * Moves a NormalObj in a straight line over MoveStep steps and makes it visible when a move is
 * set. While hidden, it neither moves nor draws.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

public class RainbowMoveLine extends NormalObj {
	
	public RainbowMoveLine(short pageId, short rowId,short MoveStep){
		// Each instance gets its own MoveLine, so its step count and speed are never shared with
		// another object.
		super(pageId, rowId, new MoveLine(MoveStep));
	}
	@Override
	public void SetMoveDate(int x,int y,int targetx,int targety){
		super.SetMoveDate(x, y, targetx, targety);
		super.SetVisible(true);
	}
	@Override
	public boolean MoveLogic(){
		if(!GetVisible()){
			return false;
		}
		return super.MoveLogic();
	}
	@Override
	public void SetSpriteAction(int index,boolean force){
		super.SetSpriteAction(index, force);
	}

	@Override
	public void draw(MyGraphics g, int x, int y) {
		if(GetVisible()){
			super.GetNowXY();
			super.draw(g, x, y);
		}
	}
}
