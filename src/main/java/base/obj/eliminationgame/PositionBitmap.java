/*
 * Pairs an Android Bitmap with an x, y position, which defaults to 0,0 when none is given.
 * Ondestoy recycles the bitmap and drops it, so it needs a bitmap set first and must run at most
 * once.
 */
package base.obj.eliminationgame;

import android.graphics.Bitmap;

public class PositionBitmap {
	private int mPositionX;
	private int mPositionY;
	private Bitmap mBitmap;
	public PositionBitmap(){
		
	}
	public PositionBitmap(Bitmap tempBitmap){
		mBitmap=tempBitmap;
	}
	public PositionBitmap(Bitmap tempBitmap,int x,int y){
		mBitmap=tempBitmap;
		mPositionX=x;
		mPositionY=y;
	}
	public void SetPosition(int x,int y){
		mPositionX=x;
		mPositionY=y;
	}
	public void SetPositionBitmap(Bitmap tempBitmap,int x,int y){
		mBitmap=tempBitmap;
		mPositionX=x;
		mPositionY=y;
	}
	
	public int GetPositionX(){
		return mPositionX;
	}
	public int GetPositionY(){
		return mPositionY;
	}
	public Bitmap GetBitmap(){
		return mBitmap;
	}
	
	public void Ondestoy(){
		mBitmap.recycle();
		mBitmap=null;
	}
}
