/*
 * Int codes for a cell's normal, broken and light actions.
 */
package base.obj.eliminationgame;

interface MapObjAction 
{
	int NormalAction = 0;
	int BrokenAction = 1;
	int LightAction = 2;
}
