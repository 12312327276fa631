/*
 * Moves one IntelligentObj along an arc and uses visibility as its active flag. While visible,
 * draw advances the move logic one step per call. Once the logic reports the end, draw hides the
 * mover and still calls GetNowXY and draw for that step.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

public class IntelligentMoveArc extends IntelligentMoveObj {

	public IntelligentMoveArc(IntelligentObj tempObj, BaseMoveLogic logic) {
		super(tempObj, logic);
	}
	 public void SetMoveDate(int x, int y, int targetx, int targety,
			IntelligentObj tempObj) {
		 super.SetMoveDate(x, y, targetx, targety, tempObj);
		 super.SetVisible(true);
		 
	}
	 public boolean GetIsAct(){
		return super.GetVisible();
	}
	 public void  draw(MyGraphics g,int x,int y){
		if(super.GetVisible()){
			if (super.MoveLogic()) {		 
				
				super.SetVisible(false);
			
			}
			super.GetNowXY();
	        super.draw(g,x,y);
		}
	}

}
