/*
 * Draws a homing missile that flies from a fixed start point to a target map cell. SetMovDate
 * picks a random starting heading and sets the missile moving. Each draw call turns the heading
 * toward the target, with a turn rate that doubles every few frames, and then moves the missile a
 * fixed step. It also draws a rotated copy of the sprite with a shadow trail. On arrival within a
 * small box, the target's candy becomes a random gather type. The offscreen bitmap, canvas,
 * matrix, half frame size and start point are static and shared by all instances.
 */
package base.obj.eliminationgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

/**
*收集导弹类
*
*/
public class GatherMislle {
   
	/**
	 * Arrival tolerance in pixels, scaled with the screen; if the scale rounds it to zero it falls
	 * back to 25.
	 */
	static int targetExtendWith =  (int) (25 * Tools.getScale()) == 0 ? 25
			: (int) (25 * Tools.getScale());
	static int StepNumXGlobleId = 67;

	static int StepNumYGlobleId = 68;

	/************************************************************************
	 * 常量值属性
	 ************************************************************************/
	private static byte mChangeOmegeTime = 5;

	
	/* 导弹默认static起始点X/Y */
	private static int StartX = -128;
	/**
	 * A value of -128 marks the start point as unset; SetStartXY writes it only while it still
	 * holds that value.
	 */
	private static int StartY = -128;


	/************************************************************************
	 * 基础属性
	 ************************************************************************/
	// 阴影
	private Shadow mShadow;

	// 是否可以看见
	protected boolean mIsAct;

	// 状态值
	protected byte Action;

	// Y轴和X轴
	protected int mX = 0;
	protected int mY = 0;
	
	// 转动速度（ω）
	private int omega = 0;

	// 移动速度
	private int misslespeed = (int) (25 * Tools.getScale()) == 0 ? 25
			: (int) (25 * Tools.getScale());

	// 当前角度
	private double rotation = 0.0;

	// 当前的setOemeg执行次数
	private byte mNowTime;

	// 中心点
	static int mHalfWith = 0;

	/**
	 * Half the frame size, used to centre the sprite in the buffer and on screen; only the first
	 * instance computes it.
	 */
	static int mHalfHeight = 0;

	/***********************************************************************
	 * 临时参数
	 * 
	 ************************************************************************/
	static Bitmap mBitmap = null;

	static Canvas canvas = null;

	static MyGraphics mBufferGraphics = null;

	static Matrix matrix = null;

	Mapobj mMapobj;
	// 导弹的Sprite
	protected EliminationSpriteX mprite;
	
	protected int mTargetX = 0;
	
	protected int mTargetY = 0;
	/**
	 *  构造函数
	 */
	public GatherMislle(){
		
		// 初始化Sprite
		mprite = new EliminationSpriteX(null, (short) 52,BaseSpriteId.GatherMislleSprite);
		mprite.init();

		mprite.mViewArea[0] = 0;
		mprite.mViewArea[1] = 0;
		mprite.mViewArea[2] = mprite.getSprite().getFrameWidth();
		mprite.mViewArea[3] = mprite.getSprite().getFrameHeight();

		// The static buffers are created only when null, so every missile draws through one bitmap
		// the size of a single frame.
		if (mHalfWith == 0) {

			mHalfWith = mprite.mViewArea[2] >> 1;

		}

		if (mHalfHeight == 0) {

			mHalfHeight = mprite.mViewArea[3] >> 1;

		}

		if (mBitmap == null) {

			mBitmap = Bitmap.createBitmap(mprite.mViewArea[2],
					mprite.mViewArea[3], Bitmap.Config.ARGB_8888);

		}

		if (canvas == null) {

			canvas = new Canvas();

			canvas.setBitmap(mBitmap);

		}

		if (mBufferGraphics == null) {

			mBufferGraphics = new MyGraphics();

			mBufferGraphics.setCanvas(canvas);

		}

		if (matrix == null) {

			matrix = new Matrix();

		}

		mShadow = new Shadow((byte) 5);
	}
	
    public void SetStartXY(int x,int y) {
    	// Only the first call takes effect; later calls leave the shared start point as it is.
    	if(StartX == -128)
	       StartX = x; 
    	if(StartY == -128)
    	   StartY = y;
    }
	 

	public void onDestroy() {

		mShadow.Ondetroy();// 清理图片
		mShadow = null;

		mprite.onDestroy();

		mprite = null;

		// Releases the shared static buffer, canvas and matrix as well; a later constructor
		// recreates them because it checks each one for null.
		if (mBufferGraphics != null) {

			mBufferGraphics.onDestroy();

			mBufferGraphics = null;

		}

		if (matrix != null) {

			matrix = null;

		}

		if (canvas != null) {

			canvas = null;

		}

		if (mBitmap != null) {

			mBitmap.recycle();

			mBitmap = null;
		}

		if (mMapobj != null) {

			mMapobj = null;

		}

	}

	// 得到导弹是否在移动
	public boolean GetIsAct() {

		return mIsAct;

	}

	// 清理这个对象的信息(包括阴影以后不需要显示的bitmap)
	public void CleanShow() {

		mShadow.CleanBitmapArrayListContent();

	}

	/**
	 * 设置导弹的目标并开始移动
	 * 
	 * @param tmapobj
	 */
	public void SetMovDate(Mapobj tmapobj) {

		// A missile already in flight ignores new targets until it arrives.
		if (!mIsAct) {

			mShadow.CleanBitmapArrayListContent();// 清除之前的发射阴影

			mIsAct = true;// 开始移动

			mMapobj = tmapobj;// 设置目标

			// Each case sets a starting heading in degrees; a value with no matching case keeps
			// the previous heading.
			int trotatoin = BaseMath.getRandom(0, 9);

			switch (trotatoin) {

			case 0:
				rotation = 0.0;
				break;
			case 1:
				rotation = 10.0;
				break;
			case 2:
				rotation = 20.0;
				break;
			case 3:
				rotation = 30.0;
				break;
			case 4:
				rotation = 40.0;
				break;
			case 5:
				rotation = 50.0;
				break;
			case 6:
				rotation = 60.0;
				break;
			case 7:
				rotation = 65.0;
				break;
			case 8:
				rotation = 55.0;
				break;

			}

			omega = 0;// 初始化导弹转动速度

			mNowTime = 0;// 初始化setOmege执行次数

			mX = StartX;

			mY = StartY;
			// The target position is copied now, so the missile flies to this point even if the
			// cell's coordinates change later.
			mTargetX = mMapobj.getX();
			mTargetY = mMapobj.getY();

		}

	}

	/**
	 * 加速w转动速度
	 */
	public void SetOmega() {

		// The turn rate grows until it reaches misslespeed. Every sixth call, after five calls
		// that only count, it goes from 0 to 1 and then doubles each time: 1, 2, 4, 8, 16, 32.
		// With a speed of 25 it stops at 32.
		if (omega < misslespeed) {

			if (mNowTime < mChangeOmegeTime) {

				mNowTime++;

			} else {

				mNowTime = 0;// 归零

				if (omega == 0) {

					omega++;

				} else {

					omega += omega;

				}

			}

		}

	}

	/**
	 * 追踪方法 参数angle表示导弹现在的转动方向
	 * 
	 * 方法，通过rotation来的吧Missile的方向指向，并且计算出怎么向mMapobj，旋转，并且用atan2来计算出角度（x和y）
	 */
	public void missileTrack() {

		SetOmega();// 加速转动

		// dx and dy point from the target to the missile. Adding 270 to the atan2 angle gives a
		// heading toward the target, where 0 is up and 90 is right, matching the sin and cos step
		// below.
		int dx = mX - mTargetX;

		int dy = mY - mTargetY;

		double angle = (270 + Math.atan2(dy, dx) * 180 / Math.PI) % 360;// 这里是为了改变图片坐标系而做的改变

		// crtangle is the remaining turn measured in the direction of increasing rotation, from 0
		// to 360; up to 180 the heading turns by +omega, otherwise by -omega, so it takes the
		// shorter way round.
		double crtangle = (angle - rotation + 360) % 360;

		int i = 1;

		if (crtangle <= 180) {

			// 逆时针

		} else {

			// 顺时针

			i = -1;

		}

		// When the remaining turn is no larger than omega, the heading snaps straight onto the
		// target. Example: rotation 40, target heading 100 and omega 8 give crtangle 60 and a new
		// rotation of 48.
		if (crtangle < 180 && crtangle > omega || crtangle > 180
				&& 360 - crtangle > omega) {

			// 返回现在+方向 * 转动速度

			angle = rotation + omega * i;// 计算现在的角度

		}

		rotation = angle;

		// 按当前角度换算出x，y方向的移动量

		mX += misslespeed * Math.sin(rotation * Math.PI / 180);

		mY -= misslespeed * Math.cos(rotation * Math.PI / 180);
		
	}

	/**
	 * 更新sprite的显示区域
	 * 
	 * @param mTX
	 * @param mTY
	 */
	public void refreshViewAreaXY(int mTX, int mTY) {

		mprite.mViewArea[0] = mTX;// x
		mprite.mViewArea[1] = mTY;// y

	}

	public void draw(MyGraphics g, int x, int y) {

		if (mIsAct) {

			missileTrack();// 追踪目标移动

			int mTX = x + mX ;

			int mTY =  y + mY ;

			refreshViewAreaXY(mTX, mTY);// 设置最终的导弹位置

			// The shared buffer is cleared and the sprite drawn centred into it, then a rotated copy
			// is made; a new bitmap is created every frame and handed to the shadow trail.
			mBitmap.eraseColor(0);
			mprite.draw(mBufferGraphics, mHalfWith, mHalfHeight);// 绘图到缓冲

			matrix.reset();

			matrix.setRotate((float) rotation);

			Bitmap tmBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
					mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);// 转动缓冲图片

			int drawX = mX - mHalfWith;

			int drawY = mY - mHalfHeight;

			// The trail is drawn before this frame's copy is added, so it trails one frame behind
			// the missile; its positions are stored without the x and y offset, which Draw
			// receives instead.
			mShadow.Draw(g, x, y);// 绘制阴影(保持定点位置不变)

			mShadow.AddShadow(new PositionBitmap(tmBitmap, drawX, drawY));

			g.getCanvas().drawBitmap(tmBitmap, mTX - mHalfWith,
					mTY - mHalfHeight, g.getFont());

			// 绘制mprite的动画

			mprite.updateSpx();// 滚动下一帧的图片

			// Arrival is tested with a square box: both distances must be below targetExtendWith,
			// which is 25 at scale 1.
			int tdisx = Math.abs(mX - mTargetX);

			int tdisy = Math.abs(mY - mTargetY);
			
			if(tdisx < targetExtendWith && tdisy < targetExtendWith){
				mIsAct = false;
				CleanShow();
				// On arrival the missile stops and clears its trail. A target cell that still
				// holds a sprite gets a random type from getRandom between gather1 and myDrawNum.
				int type = BaseMath.getRandom(CandyType.gather1, IntelligentObj.myDrawNum);
				if(mMapobj.GetIntelliObj()!=null)
				mMapobj.GetIntelliObj().setType((byte)type); // 给予目标时候的收集元素类型
			}		
		}
	}
}
