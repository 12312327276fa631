/*
 * Two direction codes, 0 horizontal and 1 vertical, as interface constants.
 */
package base.obj.eliminationgame;

interface RainbowAction {
	   public static int MoveHorizontal=0;
	   public static int MoveVerticality=1;
}
