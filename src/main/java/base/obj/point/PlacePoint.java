/*
 * Holds one 2D position in either a short pair or a float pair, chosen once by the constructor's
 * type byte. Every setter, adder and getter checks whether the short array is null and works on
 * whichever array exists. Reads always come back as short, so float positions are truncated on the
 * way out. onDetroy drops both arrays and the parent, so no method should be called afterwards.
 */
package base.obj.point;

import base.obj.BaseObj;

public class PlacePoint {

	private BaseObj mParrent;
	
	private short[] mShortPlace;
	private float[] mFloatPlace;
	
	/**
	 * Type 1 keeps short storage and type 3 keeps float storage; other values assign neither
	 * array.
	 */
	public PlacePoint(BaseObj parrent,byte pointType){
		mParrent = parrent;
		switch (pointType) {
		case 1:
			mShortPlace = new short[2];
			mFloatPlace = null;
			break;
		case 3:
			mFloatPlace = new float[2];
			mShortPlace = null;
			break;
		}
	}
	
	public final void initXY(int x,int y){
		setX(x);
		setY(y);
	}
	
	/**
	 * In short mode the int is narrowed, so values outside -32768..32767 wrap, e.g. 40000 is
	 * stored as -25536.
	 */
	public final void setX(int x){
		if(mShortPlace == null){
			if(mFloatPlace[0]!=x){
				mFloatPlace[0] = x;
			}
		}else{
			if(mShortPlace[0]!=x){
				mShortPlace[0] = (short) x;				
			}
		}
	}
	
	public final void setX(float x){
		if(mShortPlace == null){
			if(mFloatPlace[0]!=x){
				mFloatPlace[0] = x;
			}
		}else{
			if(mShortPlace[0]!=x){
				mShortPlace[0] = (short) x;				
			}
		}
	}
		
	public final void setY(int y){
		if(mShortPlace == null){
			if(mFloatPlace[1]!=y){
				mFloatPlace[1] = y;
			}
		}else{
			if(mShortPlace[1]!=y){
				mShortPlace[1] = (short) y;
			}
		}
	}
	
	public final void setY(float y){
		if(mShortPlace == null){
			if(mFloatPlace[1]!=y){
				mFloatPlace[1] = y;
			}
		}else{
			if(mShortPlace[1]!=y){
				mShortPlace[1] = (short) y;				
			}
		}
	}
		
	public final void addX(int x){
		if(0!=x){
			if(mShortPlace==null){
				mFloatPlace[0]+=x;
			}else{
				mShortPlace[0]+=x;
			}
		}
	}
	
	public final void addY(int y){
		if(0!=y){
			if(mShortPlace==null){
				mFloatPlace[1]+=y;
			}else{
				mShortPlace[1]+=y;
			}
		}
	}
	
	/**
	 * In short mode the compound add narrows the float sum toward zero, e.g. 5 + 0.7 gives 5.7 and
	 * stores 5, so steps smaller than 1 never move a short point.
	 */
	public final void addX(float x){
		if(0!=x){
			if(mShortPlace==null){
				mFloatPlace[0]+=x;
			}else{
				mShortPlace[0]+=x;
			}
		}
	}
	
	public final void addY(float y){
		if(0!=y){
			if(mShortPlace==null){
				mFloatPlace[1]+=y;
			}else{
				mShortPlace[1]+=y;
			}
		}
	}
	
	/**
	 * Float storage is truncated toward zero before narrowing, e.g. 12.9 reads as 12 and -0.5 as
	 * 0.
	 */
	public final short getX(){
		if(mShortPlace==null){
			return (short) mFloatPlace[0];
		}else{
			return mShortPlace[0];
		}
	}
	
	public final short getY(){
		if(mShortPlace==null){
			return (short) mFloatPlace[1];
		}else{
			return mShortPlace[1];
		}
	}
	
	/**
	 * mParrent is only stored and cleared in this class.
	 */
	public final void onDetroy(){
		mParrent = null;
		mShortPlace = null;
		mFloatPlace = null;
	}

}
