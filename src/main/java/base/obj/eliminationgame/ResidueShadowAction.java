/*
 * Holds a single constant, the action row value 5.
 */
package base.obj.eliminationgame;

interface ResidueShadowAction {
	
	static final int ResidueShadowAction=5;
}
