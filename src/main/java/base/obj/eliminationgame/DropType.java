/*
 * Integer codes 0, 1 and 2 naming three kinds of drop.
 */
package base.obj.eliminationgame;

interface DropType {
	public static final int DropDown = 0;
	public static final int DropLeftOrRight = 1;
	public static final int DropTransmit = 2;
}
