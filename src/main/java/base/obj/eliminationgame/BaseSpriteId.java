package base.obj.eliminationgame;

/**基本精灵id*/
public class BaseSpriteId {
	
	/**炸弹帽子出现的id*/
	  static short mBonusMissle=94;
	/**赶紧方向行走的人物*/
	  static short mBroomObjMoveLine=66;
	/**十字形爆炸引爆建立的长行彩虹糖 精灵id*/
	  static short Crush3RowAnd3ColContralRainbowRow=98;
	/**十字形爆炸引爆建立的长竖彩虹糖 精灵id*/
	  static short Crush3RowAnd3ColContralRainbowCol=99;
	/**整个 秤消除的时候会用到*/
	  static short CrushAllMapObjShowMoveSprite=104;
	/**整个 秤消除的时候会爆炸的精灵id*/
	  static short CrushAllMapObjExploredSprite=100;
	/**整个区域爆炸的精灵id*/
	  static short CrushAreaShowSprite=100;
	/**最爽的消除效果巧克力精灵id*/
	  static short CrushDiamondControlerShowSprite=96;
	/**5，4，3消除形成的星星1*/
	  static short CrushEffectSpriteStar1=85;
	/**5，4，3消除形成的星星2*/
	  static short CrushEffectSpriteStar2=86;
	/**5，4，3消除形成的星星3*/
	  static short CrushEffectSpriteStar3=87;
	/**5，4，3消除形成的星星4*/
	  static short CrushEffectSpriteStar4=88;
	/**5，4，3消除形成的星星5*/
	  static short CrushEffectSpriteStar5=89; 
	  /**行消爆炸，对应id表中的条纹*/
	  static short CrushRowControlerRainbowRow=92;
	  /**列消爆炸，对应id表中的条纹*/
	  static short CrushRowControlerRainbowCol=93 ;
	  /**同种消除控制器当前显示的精灵*/
	  static short CrushSpeciesControlerMoveShow=94;
	  /**同种消除控制器炸死精灵*/
	  static short CrushSpeciesControlerMoveShowCrush=95;
	  /**得分积分动画数字*/
	  static short EffectActionScoreActNum1=67;
	  /**
	   * These ids are static but not final and package-private, so any class in this package can
	   * reassign them. Several share a value, e.g. 94 is mBonusMissle,
	   * CrushSpeciesControlerMoveShow and GatherMislleSprite, and 100 is both
	   * CrushAllMapObjExploredSprite and CrushAreaShowSprite. Changing one number therefore
	   * changes only that field, not its twins.
	   */
	  static short EffectActionScoreActNum2=68;
	  static short EffectActionScoreActNum3=69;
	  static short EffectActionScoreActNum4=70;
	  static short EffectActionScoreActNum5=71;
	  /**不可以交换精灵*/
	  static short NoExchangSprite=112;
	  /**彩虹糖 crushObj（12）si*/
	  static short RainbowTinyStar=91;
	  /**crushObj（7）si*/
	  static short CandyCrushShow=90;
	  /**收集控制器 crushObj（8）si*/
	  static short GatherControlerSprite=91;
	  /**收集地图小目标*/
	  static short GatherMislleSprite=94;
	  /**generateObj  物体爆炸形成的轨迹 精灵id*/
	  static short GenerateObjOnRadianTrackShowSprite=95;
	  /**传送带的id（与望远境同容器）*/
	  static short GenerateObjOnRadianTrackMoveObj=101;
	  /**传送带经过目标点时的放大显示的精灵id（与望远境同容器）*/
	  static short GenerateObjOnRadianTrackMoveTinyStar=102;

	  //mapObj的精灵id
	  /** 普通面板精灵id（mapobj）*/
	  static short MapObjMapSprite=60;
	  /** 寄居形容器*/
	  static short MapObjCanGatherSprite=73;
	  /**收集的雪*/
	  static short MapObjCanGatherSnow=73;
	  /**需要消除多次的*/
	  static short MapObjFrozenSprite=66;
	  /** 一般雪的id*/
	  static short MapObjSnowSprite=79;
	  /** 可消除管理器显示的id*/
	  static short MapObjChoosedSprite=66; 
	  //轨迹精灵
	  /** 传送孔容器精灵目标id*/
	  static short PortalSprite2Start=72;
	  /** 传送孔容器精灵现有id*/
	  static short PortalSprite1End=72;
	/**绑定轨迹精灵1*/
	static short  BingdingSprite1=74;
	/**绑定轨迹精灵2*/
	static short BingdingSprite2=75;
	/**绑定轨迹精灵3*/
	static short BingdingSprite3=76;
	/**绑定轨迹精灵4*/
	static short BingdingSprite4=77;
	/**绑定轨迹精灵5*/
	static short BingdingSprite5=78;
	//随机消除15颗糖果的效果精灵
	static short RandomCrush15ShowSprite=109;
	/**
	 * Sprite id for the touch controller flower; no other field here holds 97.
	 */
	static short TouchControllerFlower=97;
	//智能就选控制其显示
	static short IntelligentChooseSpriteId=103;
	//消除特效
	/**黄色特效*/
	static short GenerationCrushEffectionYellow=105;
	/**紫色特效*/
	static short GenerationCrushEffectionPurple=106;
	/**绿色特效*/
	static short GenerationCrushEffectionGreen=107;
	/**红色种类特效*/
	static short GenerationCrushEffectionpurplishRed=108;
	//不能消除锤子特效
	static short CrushOneMapObjHammer=110;
	//增加时间
	static short CrushTimeGood=111;
	//收集时的控制器智能显示方
	static short IntelligentGatherSpriteShowId=113;
}
