/*
 * Action indices for gem sprites, passed through IntelligentObj.SetSpriteAction or setType to
 * choose which animation a gem sprite plays.
 */
package base.obj.eliminationgame;

interface IntelligentObjSpriteAction 
{
	  public static final int  actionSpeciesn = 0 ;//  宝石
	  public static final int  actionSilver = 1;  // 银铜色宝石
	  public final static int  actionNomal = 2 ;//普通
	  public final static int  actionUpDwon = 3;  //竖向消除
	  public final static int  actionRightLeft = 4 ; //横向消除
	  public final static int  actionArea = 5;  // 区域消除
	  public final static int  actionSpecies = 6 ;   //彩色宝石
	  public final static int  actionbomb = 7 ;  // 交换时金刚石
	  public final static int  actionExcheng = 8 ; // 交换
	  public final static int  actionExchengingAring = 9;  //交换成功正在动画
	  public final static int  actionExchengingFale = 10;  //交换失败正在动画
	  /**
	   * Five crush constants share 11, so normal, area, exchange, vertical and horizontal crushes
	   * all play the same animation; 12 and 14 are the only separate crush animations.
	   */
	  public final static int  actionNomalCrush = 11;  //普通消除
	  public final static int  actionSpeciesCrush = 14;  //彩色宝石消除
	  public final static int  actionbombExplose = 12;  //金刚石爆炸
	  public final static int  actionAreaCrush = 11;  //爆炸范围消除
	  public final static int  actionExchengCrush = 11;  //在交换时同时消除
	  public final static int  actionUpDwonCrush = 11;//竖向消除
	  public final static int  actionRightLeftCrush = 11; //横向消除
}
