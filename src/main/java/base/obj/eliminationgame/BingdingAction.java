package base.obj.eliminationgame;

/**绑定行为*/
interface BingdingAction {
	  /**
	   * Interface fields are implicitly public static final constants.
	   */
	  int Bingply1=0;//等待消除bing
	  int Bingply1Crush=1;//准备消除
}
