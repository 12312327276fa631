/*
 * Action ids for the sprite animations, declared out of numeric order.
 */
package base.obj.eliminationgame;

interface spriteAction
{
	final static byte Actionfale=1;//残影动画
	final static byte ActionCrush1=0;//消除动画1
	final static byte ActionCrush2=2;//消除动画2
	

}
