/*
 * Byte codes for the gem logic phases: first show, whole move and hit.
 */
package base.obj.eliminationgame;

interface LogicType 
{
	byte   LogicShow = 0;   //宝石第一次显示
	byte   LogicMove = 1;   //整体移动
	byte   LogicHit = 2;
}
