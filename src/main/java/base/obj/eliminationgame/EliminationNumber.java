/*
 * Draws a non-negative integer as a row of sprite digit frames centred on a point. draw first
 * splits the value with refreshNumberArray, which also sets the view-area size. It then paints the
 * digits directly through DrawContent. When a scale other than 1 is set, it instead renders them
 * into an off-screen BufferImage with DrawScale and stretches that image around the centre with
 * drawScale.
 */
package base.obj.eliminationgame;

import android.graphics.Rect;
import android.graphics.RectF;

import base.obj.BaseObj;
import base.platform.draw.BaseImage;
import base.platform.draw.BufferImage;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

public class EliminationNumber extends EliminationSpriteX {
	/**
	 * Index of the most significant digit in number, so the value has count + 1 digits; set on
	 * every refreshNumberArray call.
	 */
	private int count;
	/**
	 * Created by the constructor; onDestroy sets both to null.
	 */
	private Rect mRect;//矩形1
	private RectF mRectF;//矩形2
	//最大数的最大位数
	private final static byte MAX_NUMBER_BIT = 10;
	static byte mStandadNum=10;    //标准大小，和美术图比较
	//数字数组
	protected byte[] number = new byte[MAX_NUMBER_BIT];
	private float mScaleSizeX = 1;
	private float mScaleSizeY = 1;
	
	public EliminationNumber(BaseObj source, short pageId, short rowId) {
		super(source, pageId, rowId);
		
		mRect = new Rect();
		mRectF = new RectF();
		
		mViewArea[0] = 0;
		mViewArea[1] = 0;
	}
	
	public void ReInit(){
		mScaleSizeX=1;
		mScaleSizeY=1;
	}
	public void SetScaleXY(byte scaleDriectionX,byte scalePercentX){
		// The percent is divided by mStandadNum (10), so 20 gives 2.0 and 5 gives 0.5, and the
		// same factor goes to both axes.
		float ScalrValue=(float)scalePercentX/mStandadNum;
		mScaleSizeX=ScalrValue;
		mScaleSizeY=ScalrValue;
	}
	
	/**
	 * 刷新数组
	 * @param tNumber
	 */
	private final void refreshNumberArray(int tNumber){
		// Negatives are drawn as 0. Digits are stored least significant first, and every slot
		// after the top one holds Byte.MIN_VALUE as an end mark, so 305 gives {5,0,3,MIN,...} with
		// count 2.
		if(tNumber < 0){
			tNumber = 0;	
		}
		count = 0;
		while(tNumber > 9){
			number[count] = (byte)(tNumber % 10);
			tNumber /= 10;
			count += 1;
		}
		number[count] = (byte)(tNumber);
		for(int i = count+1;i < MAX_NUMBER_BIT;i++){
			number[i] = Byte.MIN_VALUE;
		}
		refreshViewAreaWH();
	}

	/**
	 * 按位数刷新显示区域的宽高
	 */
	@Override
	protected final void refreshViewAreaWH() {
		int w = mSprite.getFrameWidth();
		int maxW = (count + 1) * w;
		SetfreshViewAreaWH(maxW,mSprite.getFrameHeight());
	}

	public void SetfreshViewAreaWH(int maxW,int H) {
		mViewArea[2] = maxW;
		mViewArea[3] = H;
	}
	
	public void draw(MyGraphics g, int x, int y, int num){
		if(isLive()){
			refreshNumberArray(num);
			if(needScale()){
				BufferImage bimg = DrawScale(g, x, y);
				if(bimg!=null){
					drawScale(g, bimg.getBufferImage(), x, y,mViewArea[2]>>1,mViewArea[3]>>1);
				}
			}else{
				// Moves back by half the width and height so the digits are centred on (x, y).
				DrawContent(g, x-(mViewArea[2]>>1), y-(mViewArea[3]>>1));
			}
		}
	}
	public void drawScale(MyGraphics g,BaseImage image,int beginX,int beginY,int pivotX,int pivotY)
	{
		int img_w = image.getWidth();
		int img_h = image.getHeight();
		
		// The pivot offset is scaled with the image, so scaling happens around (beginX, beginY). A
		// 60-wide image with pivot 30 at scale 2 spans beginX - 60 to beginX + 60; the compound
		// assignments truncate these products to int.
		int disX = -pivotX;
		int disY = -pivotY;
		
		img_w *=mScaleSizeX;
		disX *= mScaleSizeX;
		
		img_h *=mScaleSizeY;
		disY *= mScaleSizeY;
		disX+=beginX;
		disY+=beginY;
		mRect.set(0,0,image.getWidth(),image.getHeight());
		mRectF.set(disX,disY,disX+img_w,disY+img_h);
		
		g.getCanvas().drawBitmap(image.getImage(), mRect, mRectF, g.getFont());
	}
	private final boolean needScale(){
		if(mScaleSizeX!=1||mScaleSizeY!=1){
			return true;
		}
		return false;
	}
	public void DrawContent(MyGraphics g,int x, int y){
		int w = mSprite.getFrameWidth();
		int maxW = getW();
		// Digits are painted right to left from this right edge, digit i at drawX - w * (i + 1),
		// so the least significant digit lands rightmost; the loop stops at the Byte.MIN_VALUE
		// mark.
		int drawX = x + maxW;
		int drawY = y;
		boolean inScreen =	!super.isOutScreen(drawX - maxW, drawY);
		if(	inScreen){
			for(int i = 0;i < number.length;i++){
				if(number[i] == Byte.MIN_VALUE){break;}
				mSprite.setAction(number[i],false);
				mSprite.paint(g, drawX - w * (i + 1), drawY);
			}
			drawTestRect(g, x, y);
		}

	}
	
	@Override
    public void onDestroy()
	{
		super.onDestroy();
		if(mRect!=null){
			mRect =null;
			mRectF =null;
			
		}
		number = null;
	
	}
	public BufferImage DrawScale(MyGraphics g,int drawX,int drawY){
		BufferImage bufimg = null;
		// Returns null when either factor is 0 or the screen-clipped size is under 1 pixel;
		// otherwise the buffer holds the unscaled digits drawn from its origin.
		if(mScaleSizeX!=0&&mScaleSizeY!=0)
		{
			int alph=g.getAlpha();
			g.setAlpha(255);
			int img_w = getW();
			int img_h = getH();
			int drawImage_W = img_w>Tools.getScreenW()?Tools.getScreenW(): img_w;
			int drawImage_H =img_h>Tools.getScreenH()? Tools.getScreenH(): img_h;
			if(drawImage_W >= 1 && drawImage_H >= 1){
				bufimg = new BufferImage(drawImage_W,drawImage_H,true);
				DrawContent(bufimg.getBufferGraphics(), 0, 0);
				g.setAlpha(alph);
			}
		}
		return bufimg;
	}
}
