/*
 * A homing projectile that flies from a fixed launch point to a map object, leaving a trail, then
 * plays an arrival animation there. SetMovDate arms it, and each draw call advances one step. In
 * phase 0, missileTrack turns the heading toward the target at a rate that grows over time and
 * moves a fixed distance, and the rotated sprite is drawn. Once in range, phase 1 plays the
 * arrival sprite, then marks the missile inactive, changes the target's action and starts a score
 * effect. The offscreen bitmap, canvas, matrix and graphics are static and shared by all missiles.
 */
package base.obj.eliminationgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

public class BonusMissle  {

	/**
	 * Distance per step is 25 times the screen scale; if scaling truncates to 0 it falls back to
	 * 25, and scale 0.5 gives 12.
	 */
	private int misslespeed=(int)(25*Tools.getScale())==0?25:(int)(25*Tools.getScale());
	/**
	 * Turn rate in degrees per step; SetOmega grows it from 0.
	 */
	private int omega=0;
	private static byte  mChangeOmegeTime=5;
	private byte mNowTime;
	
	//默认角度
	private double rotation=0;
	//坐标x
	protected int mX=0;
	//坐标y
	protected int mY=0;
	//目标x
	protected int mTargetX=0;
	//目标y
	protected int mTargetY=0;
	
	protected EliminationSpriteX mprite=new EliminationSpriteX(null,(short)52,BaseSpriteId.mBonusMissle);
	protected byte Action;
	protected boolean mIsAct;
	/**轨迹
	 * 0现在是轨迹追求
	 * 1现在在原地显示
	 * */
	private byte mTotalStep=0;
	
	/**
	 * Global data ids read once to obtain the launch point.
	 */
	static int StepNumXGlobleId=296;//变量数据
	static int StepNumYGlobleId=297;
	/**
	 * Arrival range on each axis, scaled the same way as the speed.
	 */
	static int targetExtendWith=(int)(25*Tools.getScale())==0?25:(int)(25*Tools.getScale());
	
	/**
	 * -128 marks the launch point as not yet loaded; the first constructor reads it from global
	 * data.
	 */
	private static int StartX=-128;
	private static int StartY=-128;
	
	/**
	 * These are shared by every missile, so destroying any one releases them for all; the next
	 * constructor recreates each one that is null.
	 */
	static Bitmap mBitmap=null;
	static Canvas canvas=null;
	static Matrix matrix=null;
	static MyGraphics mBufferGraphics=null;
	
	static int mHalfWith=0;
	static int mHalfHeight=0;
	Mapobj mMapobj;
	private Shadow mShadow; 
	private NormalObj mReachShow;
	public BonusMissle() {
		mprite.init();
		mprite.mViewArea[0]=0;
		mprite.mViewArea[1]=0;
		mprite.mViewArea[2]=mprite.getSprite().getFrameWidth();
		mprite.mViewArea[3]=mprite.getSprite().getFrameHeight();
		//中点
		if(mHalfWith==0)
		{
			// Half the frame size is used to centre the sprite, both in the buffer and around the
			// missile's position.
			mHalfWith=mprite.mViewArea[2]>>1; 
		}
		if(mHalfHeight==0)
		{
			mHalfHeight=mprite.mViewArea[3]>>1;
		}
		if(StartX==-128)
		{
			StartX=Tools.getCtrl().getGlobalIntData(StepNumXGlobleId).getInt();
		}
		if(StartY==-128)
		{
			StartY=Tools.getCtrl().getGlobalIntData(StepNumYGlobleId).getInt();
		}
		if(mBitmap==null)
		{
			mBitmap=Bitmap.createBitmap(mprite.mViewArea[2],mprite.mViewArea[3],Bitmap.Config.ARGB_8888); 
		}
		if(canvas==null)
		{
			canvas=new Canvas();
			canvas.setBitmap(mBitmap);
		}
		if(mBufferGraphics==null)
		{
			mBufferGraphics=new MyGraphics();
			mBufferGraphics.setCanvas(canvas);
		}
		if(matrix==null)
		{
			matrix=new Matrix();
		}
		mShadow=new Shadow((byte)5);
		mReachShow=new NormalObj((short)52,BaseSpriteId.CrushSpeciesControlerMoveShowCrush,null);
	}
	public void  onDestroy()
	{
		mprite.onDestroy();
        mprite=null;
        if(mBufferGraphics!=null)
        {
        	mBufferGraphics.onDestroy();
        	mBufferGraphics=null;
        }
        if(matrix!=null)
        {
        	matrix=null;
        }
        if(canvas!=null)
        {
        	canvas=null;
        }
        if(mBitmap!=null)
        {
        	mBitmap.recycle();
        	mBitmap=null;
        }
        if(mMapobj!=null)
        {
    	    mMapobj=null;
        } 
        mShadow.Ondetroy();
        mShadow=null;
        mReachShow.onDestroy();
        mReachShow=null; 
	}
	public boolean GetIsAct()
	{
		return mIsAct;
	}
	public void SetMovDate(Mapobj tmapobj)
	{  
		mShadow.CleanBitmapArrayListContent();
		mReachShow.SetSpriteAction(0,true);
		mReachShow.SetVisible(true);
		mTotalStep=0;
		mIsAct=true;
		mMapobj=tmapobj;
		// The initial heading is random, between 115 and 175 degrees, where 0 points up and 90
		// right; a value outside 0 to 8 keeps the previous heading.
		int trotatoin=BaseMath.getRandom(0, 9);
		switch(trotatoin)
		{
		 case 0:
			 //默认角度
			 rotation=130;
			 break;
		 case 1:
			 //默认角度
			 rotation=120;
			 break;
		 case 2:
			 //默认角度
			 rotation=115;
			 break;
		  case 3:
			 //默认角度
			 rotation=125;
			 break;
		   case 4:
			 //默认角度
			 rotation=135;
			 break;
		  case 5:
			 //默认角度
			 rotation=145;
			 break;
		  case 6:
			 //默认角度
			 rotation=155;
			 break;
		  case 7:
			 //默认角度
			 rotation=165;
			 break;
		  case 8:
			 //默认角度
			 rotation=175;
			 break;
		}
		// Resetting the turn rate makes every flight start with a wide arc.
		omega=0;
		mNowTime=0;
		mX=StartX;
		mY=StartY;
		// The target is fixed at the map object's position at launch time.
		mTargetX=mMapobj.getX();
		mTargetY=mMapobj.getY();
	}
	/**增加浮点数*/
    public void SetOmega(){
    if(omega < misslespeed){
        // The counter climbs to the limit and resets on the next call, so the rate changes every
        // sixth call: 0 becomes 1, then it doubles (1, 2, 4, 8, 16, 32 with speed 25) and stops
        // once it reaches the speed.
        if(mNowTime < mChangeOmegeTime){
           ++mNowTime; 
        }
        else
        {
        	mNowTime=0;
        	omega=omega==0?omega+1:omega+omega;
        }  
    }
}
	/**导弹轨迹改变
	 * 这样改变导弹的方向*/
	public void missileTrack()
	{
		SetOmega();
		// The bearing to the target has 0 up and 90 right; a target directly to the right gives
		// atan2 of 180, and 180 plus 270, mod 360, is 90.
		int dx=mX-mTargetX;//差距x
		//方向度
		double angle=(270 + Math.atan2((mY-mTargetY),dx) * 180/Math.PI) % 360; 
		//默认角度旋转完结
		double crtangle = (angle - rotation +360)%360;
		//默认角度
		int i=crtangle <= 180 ? 1:-1;
		// The gap crtangle picks the turn direction. If the gap exceeds the turn rate, the heading
		// turns by the rate; otherwise it snaps to the bearing. For example, heading 130 and
		// bearing 90 give a gap of 320, so i is -1, and with rate 4 the new heading is 126.
		if((crtangle < 180 && crtangle > omega) || (crtangle > 180 && (360 - crtangle) > omega)){//逆时针旋转
			angle = rotation + omega*i;
		}
		// x moves by sin and y by minus cos, matching the bearing convention, and both results are
		// truncated to ints.
		rotation = angle;
				//精灵特点X
		mX=(int)(mX+misslespeed*Math.sin(rotation*Math.PI/180));
		mY=(int)(mY - misslespeed*Math.cos(rotation*Math.PI/180));
	}
	/**更改精灵显示*/
	public void refreshViewAreaXY(int mTX,int mTY)
	{
		mprite.mViewArea[0]= mTX;
		mprite.mViewArea[1]= mTY; 
	}
	public void CleanShow()
	{
		mShadow.CleanBitmapArrayListContent();
	}
	public void draw(MyGraphics g,int x,int y)
	{
		if(mIsAct==false)
		{
			return;
		}
		// Phase 0 is the flight; phase 1 plays the arrival effect.
		if(mTotalStep==0)
		{
			missileTrack();//偏移
			int mTX=x+mX;
			int mTY=y+mY;
			refreshViewAreaXY(mTX, mTY);
			// The sprite is drawn centred into the shared buffer, which is then copied rotated by
			// the heading.
			mprite.draw(mBufferGraphics, mHalfWith, mHalfHeight);
			  
			matrix.reset();
			//设置其角度
			matrix.setRotate((float) rotation);  
		    Bitmap tmBitmap= Bitmap.createBitmap(mBitmap, 0, 0,mBitmap.getWidth(),mBitmap.getHeight(),matrix, true);
			int drawX= mX-mHalfWith;
			int drawY=mY-mHalfHeight; 
		    // The trail is drawn before this frame is added, so it shows only earlier positions.
		    mShadow.Draw(g, x, y);
			mShadow.AddShadow(new PositionBitmap(tmBitmap, drawX, drawY));
			
	
			g.getCanvas().drawBitmap(tmBitmap,drawX+x, drawY+y, g.getFont());  
			int tdisx=Math.abs(mX-mTargetX);
			int tdisy=Math.abs(mY-mTargetY);
			// Arrival needs both axis gaps below the range, rather than a true distance check.
			if(tdisx<targetExtendWith&&tdisy<targetExtendWith)
			{
				mTotalStep=1;
			}
		}
		else if(mTotalStep==1)
		{
			mReachShow.draw(g, mMapobj.getX()+x, mMapobj.getY()+y);
			mReachShow.UpdateSprite();
			// Only when the arrival animation ends does the missile go inactive, letting the
			// manager reclaim it; the target then gets a random action, and a score effect starts
			// at its position.
			if(mReachShow.IsActonOver()==true)
			{
				mIsAct=false;
				int action=BaseMath.getRandom(3,5);
				mMapobj.GetIntelliObj().SetSpriteAction(action); 
				mMapobj.GetEliminationGame().GetEffectScoreActManager().SetMoveDate(mMapobj.getX(),
						mMapobj.getY(), 1000, mMapobj.GetIntelliObj().getType());
			} 
		} 
	}
}
