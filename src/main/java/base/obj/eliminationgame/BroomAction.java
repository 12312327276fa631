/*
 * Sprite action indices that BroomObjMoveLine.draw chooses between.
 */
package base.obj.eliminationgame;

interface BroomAction {
	public static final int MoveHorizontal = 0;
	public static final int MoveVerticality = 1;
}
