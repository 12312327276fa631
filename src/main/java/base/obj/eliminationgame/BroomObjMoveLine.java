/*
 * A sprite that travels along its own MoveLine. SetMoveDate starts a move and shows the sprite.
 * MoveLogic advances it only while it is visible and hides it when the move finishes. Draw picks
 * the horizontal action when the x speed is positive, and the vertical one otherwise.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

public class BroomObjMoveLine extends NormalObj{
	public BroomObjMoveLine() {
		super((short)52, BaseSpriteId.mBroomObjMoveLine, new MoveLine());
	}
	public void SetMoveDate(int x, int y, int targetx, int targety)
	{
		super.SetMoveDate(x, y, targetx, targety);
		super.SetVisible(true);
	}
	
	public boolean MoveLogic()
	{
		boolean isvoer = false; 
		if( !GetVisible() )
			isvoer = false;
		else{
			isvoer = super.MoveLogic();
			if( isvoer )
				super.SetVisible(false);
		}
		return isvoer;
	}
	public void draw(MyGraphics g, int x, int y) {
		if( GetVisible() )
		{
			if( super.GetSpeedX() > 0 )
			{
				
				super.SetSpriteAction(BroomAction.MoveHorizontal, false);
			}
			else {
				super.SetSpriteAction(BroomAction.MoveVerticality, false);
			}
			super.GetNowXY();
			super.draw(g, x, y);
		}
			
	}
}
