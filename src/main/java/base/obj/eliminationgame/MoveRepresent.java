/*
 * Integer codes naming movement logic modes, shared as constants through this package-private
 * interface.
 */
package base.obj.eliminationgame;

interface MoveRepresent {
	   public static int LogicTouchMove0=0;
	   public static int LogicTouchMove1=1;
	   public static int LogicTouchMove2=2;
	   public static int LogicFindDestination=3;
	   public static int LogicMoveTODestination=4;
}
