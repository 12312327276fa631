/*
 * Three action row constants that all hold 0, so each one selects the same row.
 */
package base.obj.eliminationgame;

/**
	 * 在array中的行对应的动作
	 */
interface ShowSpriteAction {
	static final byte retrieve=0;
	static final byte launch=0;
	static final byte nomal=0;
}
