/*
 * Byte codes for two crush steps and one fail step.
 */
package base.obj.eliminationgame;

interface LogicStep 
{
	byte LogicCrush1 = 0;
    byte Logicfale = 1;
    byte LogicCrush2 = 2;
}
