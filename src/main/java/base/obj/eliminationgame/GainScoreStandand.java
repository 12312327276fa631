package base.obj.eliminationgame;

/**
 * Points per elimination kind. Obstacles score higher than matches: frozen is worth 10 normal
 * eliminations and binding 20.
 */
interface GainScoreStandand
{
	//消除色块分类   normal 普通消除		

	//special 消除大于4个情况，出现炸弹色块策划表
	
	//exchang 炸弹元素交换，引爆炸类色块策划表

	//bomb 电池炸弹策划表

	//rightOrLeft 3消除横向消除策划表
	
/**********各种色块的分数表**********/
	//普通分数
	public final static int normal=10;
	//3消除横向消除策划表
	public final static int rightOrLeft=20;	
	//3消除纵向消除策划表
	public final static int upOrDown=20;
	//块状消除（3*3）策划表
	public final static int area=30;
	//消除大于4个情况，出现炸弹色块策划表
	public final static int special=40;		
	//炸弹元素交换，引爆炸类色块策划表
	public final static int exchang=40;		
	//电池炸弹策划表
	public final static int bomb=50;		
	//雪花
	public final static int snow = 50;
	//冰冻
	public final static int frozen = 100;	
	//绑缚
	public final static int binding = 200;	
}
