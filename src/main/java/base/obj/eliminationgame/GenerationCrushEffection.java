/*
 * Spawns particle bursts for crush effects. Star particles go to the shared CrushEffectManager as
 * a start point, an offset and a type, and a centre animation goes to the shared ObjShowManager.
 * Both managers come from the caller, while four colour pools with MoveDecelerate motion are built
 * here. draw renders all six managers each frame, and onDestroy destroys and drops all six,
 * including the two passed in, so the caller must not use them afterwards.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;

public class GenerationCrushEffection {
	private CrushEffectManager mCrushEfectManager;		 
	private ObjShowManager mNormalShowManager;
	private BaseNormalManager mTinyYellowStarManager;
	 private BaseNormalManager mTinyPurpleStarManager;
	 private BaseNormalManager mTinyGreenStarManager;
	 private BaseNormalManager mTinyPurplishRedStarManager;
	 
	public GenerationCrushEffection(CrushEffectManager CrushEfectManager,ObjShowManager objshow) {
		mCrushEfectManager = CrushEfectManager;
		mNormalShowManager = objshow;
		// The colour pools are built with the same arguments and differ only in their sprite id.
		mTinyYellowStarManager = new BaseNormalManager((byte)30, (short) 52, 
		 		BaseSpriteId.GenerationCrushEffectionYellow,new MoveDecelerate());
		mTinyPurpleStarManager = new BaseNormalManager((byte)30, (short) 52, 
		 		BaseSpriteId.GenerationCrushEffectionPurple,new MoveDecelerate());
		mTinyGreenStarManager = new BaseNormalManager((byte)30, (short) 52, 
		 		BaseSpriteId.GenerationCrushEffectionGreen,new MoveDecelerate());
		
		mTinyPurplishRedStarManager = new BaseNormalManager((byte)30, (short) 52, 
		 		BaseSpriteId.GenerationCrushEffectionpurplishRed,new MoveDecelerate());

	}
	
	public void SetGenerationCrushEffection(int x,int y){
		// Picks one of five fixed burst patterns at random; a value outside 0 to 4 falls to
		// default, and only the centre animation below plays.
		int numb = BaseMath.getRandom(0, 5);
		switch (numb) {
		case 0:
			GenerateEffect1(x,y);
			break;
		case 1:
			GenerateEffect2(x,y);
			break;
		case 2:
			GenerateEffect3(x,y);
			break;
		case 3:
			GenerateEffect4(x,y);
			break;
		case 4:
			GenerateEffect5(x,y);
			break;	

		default:
			break;
		}
		
		// The centre animation plays whichever pattern was chosen.
		mNormalShowManager.SetNormalObjAction(x, y, 0, true);
	}
	public void SetGenerationNomalCrushEffection(int x,int y){
		mNormalShowManager.SetNormalObjAction(x, y, 0, true);
	}
	
	
	public void SetRainbowCrushEffection(boolean isvertical,int x,int y){
		// The star count is random, so each rainbow crush throws a different number of stars, and
		// RainbowGeneratStar places each one independently.
		int numb = BaseMath.getRandom(8, 13);
		for(int i = 0;i<numb;i++){
			RainbowGeneratStar(isvertical,x,y);
		}
		
		
	}
	
	/**
	 * Throws one star to a random offset: each axis gets a distance from getRandom(50,120) and a
	 * random sign, and the type depends on distance and rarity. For example, tDistanceX 60 and
	 * tDistanceY 70 are both under 75, so a normal star gets type getRandom(0,2)+3, and with
	 * directionX 0 the x offset becomes -60.
	 */
	public void NormalGenerateStar(int x,int y){
		int tDistanceX;
		int tDistanceY;
				
				tDistanceX=BaseMath.getRandom(50,120);
				tDistanceY=BaseMath.getRandom(50,120);
				int directionX = BaseMath.getRandom(0,2);
				int directionY = BaseMath.getRandom(0,2);
				boolean unusual = false;
				// A star is rare only when this draw yields exactly 5; rare stars take their type
				// from the widest range.
				if(BaseMath.getRandom(0, 7) == 5){
					unusual = true;
				}
				int type = 0;
				if(!unusual){//正常的星星
					// Near throws, with both axes under 75, get the types from 3 up, while farther
					// throws get the low types, the same split the fixed patterns use.
					if(tDistanceX < 75 && tDistanceY < 75){
						type = BaseMath.getRandom(0,2)+3;
					}else{
						type = BaseMath.getRandom(0,3);
					}
				}else{//珍贵的星星
					type = BaseMath.getRandom(0,5);
				}
				// A direction of 0 negates that axis, so the offset can land on either side of the
				// centre.
				if(directionX == 0){
					tDistanceX = 0-tDistanceX;
				}
				if(directionY == 0){
					tDistanceY = 0-tDistanceY;
				}
				mCrushEfectManager.SetMoveDate(x, y, tDistanceX, tDistanceY, type);
	}
	
	/**
	 * Fixed pattern: four far offsets get types from getRandom(0,3), and six nearer offsets get
	 * getRandom(0,2)+3, so the outer and inner stars draw from different type groups.
	 * GenerateEffect2 to GenerateEffect5 follow the same four-then-six layout with other offsets.
	 */
	public void GenerateEffect1(int x,int y){
		int type = 0;
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, -140, 10, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, -90, -25, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, 5, 75, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, 125, -5, type);
		
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -52, 55, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 42, 48, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 83, 28, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 60, -28, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 25, -50, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -25, -75, type+3);
	}
	
	public void GenerateEffect2(int x,int y){
		int type = 0;
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, -85, -110, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, 55, -60, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, 50, 75, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, 100, 100, type);
		
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -45, -85, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 8, -65, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -75, -35, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -64, 25, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 75, -18, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -50, 70, type+3);
	}
	
	
	public void GenerateEffect3(int x,int y){
		int type = 0;
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, 10, -137, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, 75, -12, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, -30, 85, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, 15, 137, type);
		
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 30, -93, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 50, -55, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 55, 50, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -40, -70, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -60, -30, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -85, 25, type+3);
	}
	
	public void GenerateEffect4(int x,int y){
		int type = 0;
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, 115, -85, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, 55, 55, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, -75, 37, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, -100, 85, type);
		
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 36, -70, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -19, -55, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 85, -45, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 67, 17, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 14, 75, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -65, -47, type+3);
	}
	
	public void GenerateEffect5(int x,int y){
		int type = 0;
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, 135, 5, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, 15, 60, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, -80, -25, type);
		type = BaseMath.getRandom(0,3);
		mCrushEfectManager.SetMoveDate(x, y, -135, 5, type);
		
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 90, 30, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 50, 50, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -45, 55, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 70, -35, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, 28, -55, type+3);
		type = BaseMath.getRandom(0,2);
		mCrushEfectManager.SetMoveDate(x, y, -25, -80, type+3);
	}
	
	
	/**
	 * Throws one star along a line through the centre: tDistance is the length along the line,
	 * derect picks the side, and tDistance2 adds a small sideways jitter. When isvertical is true
	 * the long distance goes on x and the jitter on y; otherwise the long distance goes on y. For
	 * example, isvertical true, tDistance 120 and derect 0 give tx -120 with ty as the jitter, and
	 * since 120 is over 70 the type comes from getRandom(0,3).
	 */
	public void RainbowGeneratStar(boolean isvertical,int x,int y){
		int tDistance = BaseMath.getRandom(50,150);
		int derect = BaseMath.getRandom(0, 2);
		int tDistance2 = BaseMath.getRandom(-10,10);
		int tx,ty;
		if(isvertical){
			if(derect == 0){
				tx = -tDistance;
				ty = tDistance2;
			}else {
				tx = tDistance;
				ty = tDistance2;
			}
			
		}else{
			if(derect == 0){
				tx = tDistance2;
				ty = -tDistance;
			}else {
				tx = tDistance2;
				ty = tDistance;
			}
		}
		// Throws longer than 70 use the low types and shorter ones use the types from 3 up,
		// matching the near/far split in NormalGenerateStar.
		if(tDistance >70){
			int type = BaseMath.getRandom(0,3);
			mCrushEfectManager.SetMoveDate(x, y, tx, ty, type);
		}else{
			int type = BaseMath.getRandom(0,2);
			mCrushEfectManager.SetMoveDate(x, y, tx, ty, type+3);
		}
		
		
		
	} 
	
	/**
	 * Each of the four colour methods hands its start and target points straight to its own pool.
	 */
	public void GenerateYellowStar(int startX,int startY,int targetX,int targetY){
		mTinyYellowStarManager.SetMoveDate(startX, startY, targetX, targetY);
	}
	public void GeneratePurpleStar(int startX,int startY,int targetX,int targetY){
		mTinyPurpleStarManager.SetMoveDate(startX, startY, targetX, targetY);
	}
	public void GenerateGreenStar(int startX,int startY,int targetX,int targetY){
		mTinyGreenStarManager.SetMoveDate(startX, startY, targetX, targetY);
	}
	public void GeneratePurplishRedStar(int startX,int startY,int targetX,int targetY){
		mTinyPurplishRedStarManager.SetMoveDate(startX, startY, targetX, targetY);
	}

	public void draw(MyGraphics g, int x, int y){
		// Managers drawn later are painted over earlier ones where they overlap, so the colour
		// stars cover the crush particles and the centre animation.
		mCrushEfectManager.draw(g, x, y);		 
		mNormalShowManager.draw(g,x,y);
		mTinyYellowStarManager.draw(g, x, y);
		mTinyPurpleStarManager.draw(g, x, y);
		mTinyGreenStarManager.draw(g, x, y);
		mTinyPurplishRedStarManager.draw(g, x, y);
	} 
	public void onDestroy(){
		mCrushEfectManager.onDestroy();
		mCrushEfectManager = null;
		mNormalShowManager.onDestroy();
		mNormalShowManager = null;
		mTinyYellowStarManager.onDestroy();
		mTinyYellowStarManager = null;
		mTinyPurpleStarManager.onDestroy();
		mTinyPurpleStarManager = null;
		mTinyGreenStarManager.onDestroy();
		mTinyGreenStarManager = null;
		mTinyPurplishRedStarManager.onDestroy();
		mTinyPurplishRedStarManager = null;
	}
	 
}
