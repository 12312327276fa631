/*
 * Three integer codes, 0 to 2, held as constants.
 */
package base.obj.eliminationgame;

interface BrommControl {
	public static final int Init = 0;
	public static final int Touch = 1;
	public static final int Broom = 2;
}
