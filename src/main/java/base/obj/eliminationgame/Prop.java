/*
 * Integer codes 0 to 4 for prop effects, declared as interface constants.
 */
package base.obj.eliminationgame;

interface Prop {
	  public static int nothing=0;
	  public static int crushOneCandy=1;
	  public static int crushTwoRow=2;
	  public static int crushDiamond=3;
	  public static int crushSpecia=4;
}
