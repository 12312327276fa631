/*
 * Action ids 0 to 5: three frozen actions, then their three crush actions in the same order.
 */
package base.obj.eliminationgame;

interface FrozenAction {
	public final static int Frozen1Action=0;
	public final static int Frozen2Action=1;
	public final static int Frozen3Action=2;
	public final static int FrozenCrush = 3;
	public final static int Frozen2Crush = 4;
	public final static int Frozen3Crush = 5;
}
