/*
 * Distinct byte codes 0, 1 and 2 for the three binding states.
 */
package base.obj.eliminationgame;

/**绑定状态，绑定时...，存在于这里的都可交换*/
interface BingdingStatus {
	  byte  NoBing=0;
	  byte  Bing1=1;  
	  byte  Bing1Crush=2;  
}
