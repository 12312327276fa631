/*
 * A pooled sprite that moves along a MoveLine with a fixed step count. Hidden instances do
 * nothing, and its move methods return true once the target is reached.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;

/**
 * 对象消除的 移动线路逻辑
 *
 */
public class SpeciesCrushMoveLine extends NormalObj {
	
	private byte mStep;
	
	public SpeciesCrushMoveLine(short pageId,short rowId,short moveStep){
		super(pageId, rowId, new MoveLine(moveStep));
	}
	
	/**
	 * 设置移动路径
	 * @param x
	 * @param y
	 * @param targetx
	 * @param targety
	 */
	@Override
	public void SetMoveDate(int x,int y,int targetx ,int targety){
		// Making the sprite visible and restarting action 0 here lets a recycled sprite run again,
		// since every move method returns false while it is hidden.
		super.SetMoveDate(x, y, targetx, targety);
		super.SetVisible(true);
		super.SetSpriteAction(0, true);
		mStep=0;
	}
	
	/**
	 * 如果已经完成移动，则返回true，否则返回false,
	 * @return boolean 
	 */				
	@Override
	public boolean MoveLogic(){
		// Returns false while hidden, so a hidden sprite is never reported as finished.
		if(GetVisible()==false) return false;
		return super.MoveLogic();
	}
	
	public boolean MoveLogicStar(){
		if(GetVisible()==false) return false;
		return super.MoveLogic();
	}
	/**
	 * 如果已经完成移动，则返回true，否则返回false, 自动设置对应的方向
	 * @return boolean 
	 */				
	public boolean MoveLogicAndSetAction (){
		if(GetVisible()==false) return false;
		float dx=BaseMath.getAbs(super.GetSpeedX());
		float dy=BaseMath.getAbs(super.GetSpeedY());
		// Picks action 1 when horizontal speed dominates and 0 otherwise. A speed of (-3, 2) gives
		// action 1, and a tie gives 0.
		if(dx>dy){
			super.SetSpriteAction(1, false);
		}else{
			super.SetSpriteAction(0, false);
		}
		return super.MoveLogic();
	}
	
	/**
	 * 自动设置方向
	 */
	public void SetSpriteActionAuto(){
		// A horizontal speed of zero falls through to action 1.
		if(super.GetSpeedX()>0){
			super.SetSpriteAction(0, false);
		}else{
			super.SetSpriteAction(1, false);
		}
	}
	
	/**
	 * 对象绘画
	 * @param g 画笔
	 * @param x 需要额外处理的x
	 * @param y 需要额外处理的y
	 */
	@Override
	public void draw(MyGraphics g,int x,int y){
		if(GetVisible()==false) return ;
		super.GetNowXY();
		super.draw(g, x, y);
	}
}
