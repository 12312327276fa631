/*
 * Byte codes telling EffectAction whether to build crush or score sprites.
 */
package base.obj.eliminationgame;

/**
 * EffectionTye类指明了特效的类型
 *
 */
interface EffectionTye {
	byte EffectionFale = 1; //消屑时的特效
	byte EffectionScore = 0;//加分时所用的特效
	
}
