/*
 * Integer ids 0 to 9 for props. Some names repeat Prop's under other numbers, such as crushTwoRow,
 * which is 2 in Prop and 7 here.
 */
package base.obj.eliminationgame;

interface PropId {
	public static int nothing=0;
	public static int broomPorp=1;
	public static int crush15=2;
	public static int crushall=3;
	public static int crushSeparatedCol=4;
	public static int refreshall=5;
	public static int crushone=6;
	public static int crushTwoRow=7;
	public static int crushDiamond=8;
	public static int crushSpecia=9;
}
