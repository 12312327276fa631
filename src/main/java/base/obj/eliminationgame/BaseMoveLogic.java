/*
 * Movement strategy contract: seeded with start and target, stepped by MoveLogic1, which returns
 * true once finished, and cloned per pooled object.
 */
package base.obj.eliminationgame;

public interface  BaseMoveLogic {
	void   SetMoveDate(int x,int y,int targetX,int targetY);
	public  float GetSpeedX();
	public  float GetSpeedY();
	public boolean  MoveLogic1();
	public float GetCurrentX();
	public float GetCurrentY();
	public BaseMoveLogic GetCloneObj();
}
