/*
 * Integer codes for swipe direction stored in TouchMessage.
 */
package base.obj.eliminationgame;

interface TouchDirection
{
	/** 滑动 DrectionId*/
	public static final int noDirection = 0;
	public static final int upDown = 1;
	public static final int rightLeft = 2;
}
