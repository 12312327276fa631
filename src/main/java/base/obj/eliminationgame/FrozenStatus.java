/*
 * State codes: 0 not frozen, 1 to 3 the frozen levels, 4 to 6 their crush states in the same
 * order.
 */
package base.obj.eliminationgame;

interface FrozenStatus 
{
	public final static byte NoFrozen = 0;
	public final static byte FrozenPly1 = 1;
	public final static byte FrozenPly2 = 2;
	public final static byte FrozenPly3 = 3;	
	public final static byte FrozenPly1Crush = 4;
	public final static byte FrozenPly2Crush = 5;
	public final static byte FrozenPly3Crush = 6;	
}
