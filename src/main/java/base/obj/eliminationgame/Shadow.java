/*
 * Keeps the most recent mShadowNum bitmaps in a list, oldest first, and draws them as a trail
 * whose opacity rises toward the newest. AddShadow appends a bitmap and evicts the oldest when the
 * list is over capacity. Draw paints the trail, and both cleanup methods release every stored
 * bitmap.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

/**
 * 可调整的残影类
 * 负责生成对应的影子，完成影子的逐次清除
 *
 */
public class Shadow {
	
	/**
	 * 残影数量
	 */
	private byte mShadowNum;
	
	/**
	 *  透明量
	 */
	private int[] mAlphaValue;
	
	/**
	 * 缓存所有的bitmap残影
	 */
	private ArrayList<PositionBitmap> mBitmapArrayList;
	
	/**
	 * 开启对应的残影数
	 * @param shadowNum 残影数量
	 */
	public Shadow(byte shadowNum){
			// shadowNum must be positive, because 0 makes 255/mShadowNum throw
			// ArithmeticException. For 5 shadows, the alphas are 51, 102, 153, 204 and 255.
			mShadowNum=shadowNum;
		mAlphaValue=new int[mShadowNum];
		int addValue=255/mShadowNum;
		for(int i=0;i<mShadowNum;i++){
			mAlphaValue[i]=addValue*(i+1);
		}
		
         mBitmapArrayList=new ArrayList<PositionBitmap>();

	}
	
	/**
	 * 加入影子
	 * @param tPositionbitmap
	 */
	public void AddShadow (PositionBitmap tPositionbitmap){
		mBitmapArrayList.add(tPositionbitmap);
		
		// Once the list is full, each add evicts and releases the oldest entry. This keeps the
		// size at most mShadowNum, so Draw can index mAlphaValue by position.
		if(mBitmapArrayList.size()>mShadowNum){
			PositionBitmap tempPositionBitmap=mBitmapArrayList.get(0);
			mBitmapArrayList.remove(0);
			tempPositionBitmap.Ondestoy();
		}
		
	}
	

	/**
	 * 显示绘画
	 * @param g
	 * @param x
	 * @param y
	 */
	public void Draw(MyGraphics g,int x,int y){
		int size=mBitmapArrayList.size();

		// Saves the paint's alpha because every bitmap is drawn with the shared font paint.
		int alpha=g.getFont().getAlpha();
		
		/**
		 * 按顺序画下去
		 */
		PositionBitmap tempPositionBitmap;
		for(int i=0;i<size;i++){
			tempPositionBitmap=mBitmapArrayList.get(i);
			// Index 0 holds the oldest shadow, so it gets the faintest alpha and the newest gets
			// the strongest.
			g.getFont().setAlpha(mAlphaValue[i]);
			g.getCanvas().drawBitmap(tempPositionBitmap.GetBitmap(), x+tempPositionBitmap.GetPositionX(), y+tempPositionBitmap.GetPositionY(),
					g.getFont());
		}
		//结束还原透明度
		g.getFont().setAlpha(alpha);
	}
	
	
	/**
	 * 清除残影
	 */
	public void CleanBitmapArrayListContent () {
		int size=mBitmapArrayList.size();
       
		PositionBitmap tempPositionBitmap;
		for(int i=0;i<size;i++){
			tempPositionBitmap=mBitmapArrayList.get(i);
			if(tempPositionBitmap!=null){
				tempPositionBitmap.Ondestoy();
			}
		}
		
		mBitmapArrayList.clear();
	}
 
	
	/**
	 * 释放
	 */
	public void Ondetroy(){
		int size=mBitmapArrayList.size();
		PositionBitmap tempPositionBitmap;
		for(int i=0;i<size;i++){
			tempPositionBitmap=mBitmapArrayList.get(i);
			if(tempPositionBitmap!=null){
				tempPositionBitmap.Ondestoy();
			}
		}
		mBitmapArrayList.clear();
		mBitmapArrayList=null;
		mAlphaValue=null;
	}
	
	
}
