/*
 * Action rows for the species sprite: 0 while it moves, 1 when it arrives.
 */
package base.obj.eliminationgame;

/**
	 * 在array中的行对应的动作
	*/
	interface SpeciesShowAction {
		 static final int MoveAction=0;//移动动画
		 static final int ReachAction=1;//到达碰撞动画
	}
