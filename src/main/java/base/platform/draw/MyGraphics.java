/*
 * Wraps an Android Canvas with helpers for drawing text, rectangles, circles, ovals and bitmaps.
 * All of them paint through one shared static array of Paint objects that serves as both the font
 * table and the brush. The constructor builds that array from a font data page once the effective
 * screen width is known. The current index then picks which Paint every later call changes and
 * draws with. Shape helpers switch the Paint's style and stroke width and put the style back
 * afterwards; text helpers align the text, draw any offset stroke layers and then the main text. A
 * static instance count lets onDestroy release the shared Paints only when the last instance goes
 * away.
 */
package base.platform.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region.Op;

import base.data.AllUseData;
import base.data.LightString;
import base.data.TxtStroke;
import base.platform.tools.Tools;

final public class MyGraphics {

	/**
	 * Set through setCanvas. Every draw and clip call dereferences it, so it must be set before
	 * drawing, and onDestroy nulls it.
	 */
	private Canvas mCanvas;

	/**
	 * Shared by all instances. Each entry takes its text size and bold flag from one font record.
	 * The selected entry also carries the current color, alpha, style and stroke width used by
	 * shapes and bitmaps, so a color set here stays in place for the next call.
	 */
	private static Paint []fonts;
	/**
	 * Static like fonts, so setFont on any instance changes the font used by all of them.
	 */
	private static short mCurrentFontIndex;
	public final static byte DEFAULT_ERROR_TXT_SIZE=36; 
	/**
	 * Counts live instances so that onDestroy frees fonts only when the count reaches zero.
	 */
	private static int mGraphicsNum=0;
	/**
	 * Scratch rectangles that drawScale and drawRegion reuse instead of allocating on each draw.
	 * The first constructor creates them once.
	 */
	private static Rect mRect;
	private static RectF mRectF;
		
	public MyGraphics() {
		if(mRect == null){
			mRect = new Rect();
			mRectF = new RectF();
		}
		// Fonts are built only once and only after the screen width is known. Until then fonts
		// stays null, and a later instance or initErrorTxtSize fills it.
		initFonts();
		mGraphicsNum++;
	}
	
	public final void initFonts(){
		if (Tools.getEffectScreenW()>=1) {
			if (fonts == null) {
				initFont();
			}
		}
	}
	
	private final void initFont(){
		// Each record of the font page gives one Paint. Byte 0 is the text size, scaled for the
		// screen by Tools.getScreenExchangeDirection. Byte 1 is the bold flag: 0 and 1 set fake
		// bold off or on, and any other value keeps the Paint default.
		short fontPage=Tools.getCtrl().getApkConfig().getFontPage();
		AllUseData dataList =Tools.getData(fontPage);
		fonts = new Paint[dataList.getLength()];
		
		for(int i=0;i<dataList.getLength();i++){
			int offset=0;
 			AllUseData data=dataList.getAllUseData(i);
 			byte size=data.getByte(offset++);
 			byte bold=data.getByte(offset++);
 			fonts[i]=new Paint();
		    fonts[i].setTextSize(Tools.getScreenExchangeDirection(size));
			if(bold==0){
				fonts[i].setFakeBoldText(false);
			}else if(bold==1){
				fonts[i].setFakeBoldText(true);
			}	
		}
		// Selects the first Paint, so index 0 is the default font after loading.
		setFont((short)0);
	}
	
	private final void initFontWhenStartError(){
		
	 	// Builds the fallback used when the font page was never loaded: one non-bold Paint at
	 	// DEFAULT_ERROR_TXT_SIZE, scaled for the screen like the normal fonts.
	 	fonts = new Paint[1];
	 	byte bold=0;
	 	fonts[0]=new Paint();
	    fonts[0].setTextSize(Tools.getScreenExchangeDirection(DEFAULT_ERROR_TXT_SIZE));
		if(bold==0){
			fonts[0].setFakeBoldText(false);
		}
		setFont((short)0);
		
	}

	public final void initErrorTxtSize(){
		// Ensures a usable font for showing an error. If fonts are already loaded it keeps them
		// and selects index 0; otherwise it builds the single fallback Paint.
		if(fonts!=null){
			setFont((short)0);
		}else{
			initFontWhenStartError();
		}
		
	}
	
	public final void setCanvas(Canvas source){
		this.mCanvas=source;
	}
	
	public final short getCurrentFontIndex(){
		return mCurrentFontIndex;
	}
	
	public final void setFont(short index) {
		// There is no range check. index must be below fonts.length, or every later call that
		// reads fonts[mCurrentFontIndex] throws.
		mCurrentFontIndex = index;
	}
	
	public final Canvas getCanvas(){
		return this.mCanvas;
	}
	
	public final int getClipX(){
		return mCanvas.getClipBounds().left;
		
	}
	
	public final int getClipY(){
		return mCanvas.getClipBounds().top;
		
	}
	
	public final int getClipW(){
		return mCanvas.getClipBounds().width();
		
	}
	
	public final int getClipH(){
		return mCanvas.getClipBounds().height();
		
	}
	
	public final Rect getClipRect(){
		return mCanvas.getClipBounds();
	}
	
	public final void setClip(int x,int y,int w,int h){
		// Op.REPLACE discards the current clip, so this can widen it past earlier clips, unlike
		// setClipNoMoreThanCurrent.
		mCanvas.clipRect(x, y, x+w, y+h, Op.REPLACE);
	}
	
	public final void setClipNoMoreThanCurrent(int[]xywh){
		// The array is read as x, y, w, h.
		setClipNoMoreThanCurrent(xywh[0], xywh[1], xywh[2], xywh[3]);
		
	}
	
	public final void setClipNoMoreThanCurrent(short[]xywh){
		setClipNoMoreThanCurrent(xywh[0], xywh[1], xywh[2], xywh[3]);
		
	}
	
	
	/**
	 * Clamps the requested rectangle to the current clip bounds before replacing the clip, so the
	 * clip never grows past its edges. Example: current clip 0..100, x 80, w 50 gives width 20,
	 * and x -10, w 50 gives x 0 and width 40.
	 */
	public final void setClipNoMoreThanCurrent(int x,int y,int w,int h){
		Rect rect=mCanvas.getClipBounds();
		int clipX,clipY;
		int clipW,clipH;
		if(x<rect.left){
			clipX=rect.left;
			w-=rect.left-x;
		}else{
			clipX=x;
		}
		if(clipX+w>rect.left+rect.width()){
			clipW=(rect.left+rect.width()-clipX);
		}else{
			clipW=w;
		}
		
		// The vertical edges are clamped the same way as the horizontal ones above.
		if(y<rect.top){
			clipY=rect.top;
			h-=rect.top-y;
		}else{
			clipY=y;
		}
		
		if(clipY+h>rect.top+rect.height()){
			clipH=(rect.top+rect.height()-clipY);
		}else{
			clipH=h;
		}
		mCanvas.clipRect(clipX, clipY, clipX+clipW, clipY+clipH, Op.REPLACE);
	}
	
	public final void setClip(short[]clip){
		// Width and height in clip[2] and clip[3] are turned into right and bottom edges.
		mCanvas.clipRect(clip[0], clip[1], clip[0]+clip[2], clip[1]+clip[3], Op.REPLACE);
	}
	
	public final void setClip(int[]clip){
		mCanvas.clipRect(clip[0], clip[1], clip[0]+clip[2], clip[1]+clip[3], Op.REPLACE);
	}
	
	public Paint getFont(){
		return fonts[mCurrentFontIndex];
	}
	
	public final int getStringWidth(String str){
		return (int) getFont().measureText(str);
	}
	
	public final int getStringWidth(String str,int start,int length){
		// start is the start index and start+length the exclusive end of the measured
		// characters.
		return (int) getFont().measureText(str,start,start+length);

	}
	
	public final int getStringHeight(){
		return (int)getFont().getFontSpacing();
	}
	
    public final void setColor(int rgb){
        // Changes the shared Paint, so text, shapes and bitmaps drawn afterwards keep this color,
        // and its alpha, until another call sets one.
        fonts[mCurrentFontIndex].setColor(rgb);
    }
    
    public final void setAlpha(int alpha){
    	// Bitmaps are drawn with the same Paint, so this alpha also fades images drawn after it.
    	// The next setColor replaces it with the alpha in that color.
    	fonts[mCurrentFontIndex].setAlpha(alpha);
    }
    
    public final int getAlpha(){
    	return fonts[mCurrentFontIndex].getAlpha();
    }
    
    public final void drawRect(byte mode,int color,int x,int y,int w,int h,short[]param){
    	// mode picks the shape and how param is read. Modes 0 (outline) and 1 (fill) ignore param.
    	// Mode 2 uses param[0] as the stroke width. Modes 3 and 4 use param[0] and param[1] as
    	// corner radii. Mode 5 uses param[0] and param[1] as radii and param[2] as the width. Any
    	// changed width is restored right after drawing and the style at the end; an unknown mode
    	// draws nothing.
    	Style preStyle=fonts[mCurrentFontIndex].getStyle();
    	switch(mode){
    	case 0:/*0空心方框*/
    		fonts[mCurrentFontIndex].setStyle(Style.STROKE); 
    		drawRectAPI(color,x,y,w,h);
    		break;
    	case 1:/*1实心方框*/
    		fonts[mCurrentFontIndex].setStyle(Style.FILL); 
    		drawRectAPI(color,x,y,w,h);
    		break;
    	case 2:/*2空心粗框*/
    		float preWidth=fonts[mCurrentFontIndex].getStrokeWidth();
    		fonts[mCurrentFontIndex].setStyle(Style.STROKE); 
    		setStrokeWidth(param[0]);
    		drawRectAPI(color,x,y,w,h);
    		setAbsStrokeWidth(preWidth);
    		break;
    	case 3:/*3空心圆角框*/
    		fonts[mCurrentFontIndex].setStyle(Style.STROKE); 
    		drawRoundRect(color,x,y,w,h,param[0],param[1]);
    		break;
    	case 4:/*4实心圆角框*/
    		fonts[mCurrentFontIndex].setStyle(Style.FILL);
    		drawRoundRect(color,x,y,w,h,param[0],param[1]);
    		break;
    	case 5:/*5空心粗圆角框*/
    		float preWidth2=fonts[mCurrentFontIndex].getStrokeWidth();
    		fonts[mCurrentFontIndex].setStyle(Style.STROKE); 
    		setStrokeWidth(param[2]);
    		drawRoundRect(color,x,y,w,h,param[0],param[1]);
    		setAbsStrokeWidth(preWidth2);
    		break;
    	
    	}
    	fonts[mCurrentFontIndex].setStyle(preStyle); 
    }
    /**
     * Both stroke-width setters write the width unchanged. One applies a new width and the other
     * restores the saved one.
     */
    private final void setStrokeWidth(float width){
    	fonts[mCurrentFontIndex].setStrokeWidth(width);
    }
    private final void setAbsStrokeWidth(float width){
    	fonts[mCurrentFontIndex].setStrokeWidth(width);
    }
    
    public final void drawRect(int alpha,int color,int x,int y,int w,int h){
		// Folds alpha into color with Tools.exchangeColorAlpha and draws an outline.
		drawRect((byte)0,Tools.exchangeColorAlpha(alpha, color),x,y,w,h,null);
    }
    public final void drawRect(int color,int x,int y,int w,int h){
		drawRect((byte)0,color,x,y,w,h,null);
    }
    
    public final void fillAlphaRect(int alpha,int color,int x,int y,int w,int h){
    	fillRect(Tools.exchangeColorAlpha(alpha, color), x, y, w, h);
    }
    
    public final void fillRect(int color,int x,int y,int w,int h){
    	drawRect((byte)1,color,x,y,w,h,null);

    }
    
    public final void drawLine(int color,int startX,int startY,int endX,int endY){
    	// Uses whatever style and stroke width the shared Paint currently has.
    	setColor(color);
    	mCanvas.drawLine(startX, startY, endX, endY, fonts[mCurrentFontIndex]);
    }
    
    public final void fillScreen(int color){
    	// Covers the whole screen from the origin, using the screen size from Tools.
    	fillAbsRect(color, 0, 0, Tools.getScreenW(), Tools.getScreenH());
    }
	
    public final void drawCircle(int color,int x,int y,int randius){
    	Style preStyle=fonts[mCurrentFontIndex].getStyle();
    	fonts[mCurrentFontIndex].setStyle(Style.STROKE); 
    	drawCircleAPI(color,x,y,randius);
    	fonts[mCurrentFontIndex].setStyle(preStyle);

    }
    
    public final void drawCircleWidth(int color,int x,int y,int randius,int width){
    	// Saves both style and stroke width and restores them after drawing.
    	Style preStyle=fonts[mCurrentFontIndex].getStyle();
    	float preWidth=fonts[mCurrentFontIndex].getStrokeWidth();
    	fonts[mCurrentFontIndex].setStyle(Style.STROKE); 
    	setStrokeWidth(width);
    	drawCircleAPI(color,x,y,randius);
    	setAbsStrokeWidth(preWidth);
    	fonts[mCurrentFontIndex].setStyle(preStyle);

    }
    
    private final void fillCircle(int color,int x,int y,int randius){
    	Style preStyle=fonts[mCurrentFontIndex].getStyle();
    	fonts[mCurrentFontIndex].setStyle(Style.FILL); 
    	drawCircleAPI(color,x,y,randius);
    	fonts[mCurrentFontIndex].setStyle(preStyle);
    }
    
    /*绘制圆*/
    public final void drawCircle(byte mode,int color,int x,int y,int randius){
    	// Mode 0 draws an outline; any other mode fills.
    	if(mode==0){
    		drawCircle(color,x,y,randius);
    	}else{
    		fillCircle(color,x,y,randius);
    	}

    }
    /*绘制圆带宽度*/
    public final int drawCircleWidth(byte mode,int color,int x,int y,short[] data,int offset){
    	// Reads the radius at data[offset] and, for mode 2, the stroke width at data[offset+1],
    	// then returns the index of the last element read. Example: offset 4 returns 4 for modes 0
    	// and 1 and 5 for mode 2, so a caller walking the array adds one to continue. An unknown
    	// mode draws nothing and returns offset.
    	switch(mode){
    	case 0://空心圆
    	{
			drawCircle(color,x,y,data[offset]);
    		break;
    	}
    	case 1://实心圆
    	{
    		
    		fillCircle(color,x,y,data[offset]);

    		break;
    	}
    	case 2://粗圆
    	{
    		drawCircleWidth( color,x, y, data[offset], data[offset+1]);
    		offset+=1;
         	break;
    	}
    	
    	}
    	return offset;
    }
    
    /*绘制圆带宽度*/
    public final void drawCircleWidth(byte mode,int color,int x,int y,int randius,int width){
    	
    	// Same modes as the array form, but the width is passed directly and only mode 2 uses it.
    	switch(mode){

    	case 0://空心圆
    	{
    		drawCircle(color,x,y,randius);

    		break;
    	}
    	case 1://实心圆
    	{
    		
    		fillCircle(color,x,y,randius);

    		break;
    	}
    	case 2://粗圆
    	{
    		drawCircleWidth( color,x, y, randius, width);
         	break;
    	}
    	
    	}

    }

    
	private final void drawAbsRectAPI(int color,int x,int y,int w,int h){
		setColor(color);
		mCanvas.drawRect(x, y, x+w, y+h, fonts[mCurrentFontIndex]);
	}
	
	public final void fillAbsRect(int color,int x,int y,int w,int h){
		// Calls drawAbsRect with size 0; only mode 2 reads size.
		drawAbsRect((byte)1,color,x,y,w,h,0);
	}
	
	public final void drawAbsRect(byte mode,int color,int x,int y,int w,int h,int size){
		// Same modes 0 to 2 as drawRect, but the mode 2 stroke width comes from size. Each case
		// restores the style itself, so an unknown mode leaves the Paint untouched.
		Style preStyle=fonts[mCurrentFontIndex].getStyle();
    	switch(mode){
    	case 0:/*0空心方框*/
    		fonts[mCurrentFontIndex].setStyle(Style.STROKE);
    		drawAbsRectAPI(color,x,y,w,h);
    		fonts[mCurrentFontIndex].setStyle(preStyle);

    		break;
    	case 1:/*1实心方框*/
    		fonts[mCurrentFontIndex].setStyle(Style.FILL); 
    		drawAbsRectAPI(color,x,y,w,h);
    		fonts[mCurrentFontIndex].setStyle(preStyle);

    		break;
    	case 2:/*2空心粗框*/
    		float preWidth=fonts[mCurrentFontIndex].getStrokeWidth();
    		fonts[mCurrentFontIndex].setStyle(Style.STROKE); 
    		setStrokeWidth(size);
    		drawAbsRectAPI(color,x,y,w,h);
    		setAbsStrokeWidth(preWidth);
    		fonts[mCurrentFontIndex].setStyle(preStyle);

    		break;
    	
    	}
	}
    
    
	private final void drawRectAPI(int color,int x,int y,int w,int h){
		setColor(color);
		mCanvas.drawRect(x, y, x+w, y+h, fonts[mCurrentFontIndex]);
	}
    /*绘制圆角矩形*/
	
	public final void drawRoundRect(int color,int x,int y,int w,int h,int arcX,int arcY){
		drawRoundRectAPI(color,x,y,w,h,arcX,arcY);
	}
	
	private final void drawRoundRectAPI(int color,int x,int y,int w,int h,int arcX,int arcY){
		setColor(color);
		// Allocates a new RectF on every call, unlike drawScale and drawRegion, which reuse the
		// static scratch rectangles.
		RectF r=new RectF( x,y, x+w,y+h ); //矩形区域
        mCanvas.drawRoundRect(r,arcX, arcY, fonts[mCurrentFontIndex]);

	}
	
	private final void drawCircleAPI(int color,int x,int y,int randius){
		setColor(color);
		
		mCanvas.drawCircle(x, y, randius, fonts[mCurrentFontIndex]);
	}
	
	
	public final void drawOval(byte mode,int alpha,int color,int x,int y,int w,int h,int size){
		// Modes match drawAbsRect: 0 outline, 1 fill, 2 outline with stroke width size. The oval
		// is inscribed in x, y, w, h, and alpha is merged into color before drawing.
		int exColor=Tools.exchangeColorAlpha(alpha, color);
		Style preStyle=fonts[mCurrentFontIndex].getStyle();
    	switch(mode){
    	case 0://空心方框
    		fonts[mCurrentFontIndex].setStyle(Style.STROKE); 
    		drawOvalAPI(exColor,x,y,w,h);
    		break;
    	case 1:/*1实心方框*/
    		fonts[mCurrentFontIndex].setStyle(Style.FILL); 
    		drawOvalAPI(exColor,x,y,w,h);
    		break;
    	case 2:/*2空心粗框*/
    		float preWidth=fonts[mCurrentFontIndex].getStrokeWidth();
    		fonts[mCurrentFontIndex].setStyle(Style.STROKE); 
    		setStrokeWidth(size);
    		drawOvalAPI(exColor,x,y,w,h);
    		setAbsStrokeWidth(preWidth);
    		break;
    	
    	}
		fonts[mCurrentFontIndex].setStyle(preStyle);
	}
	
	private final void drawOvalAPI(int color,int x,int y,int w,int h){
		setColor(color);
		  RectF r=new RectF( x,y, x+w,y+h); //矩形区域
		 
		  mCanvas.drawOval(r, fonts[mCurrentFontIndex]);
	}
	
	private final void drawOvalAPI(int color,int x,int y,int w,int h,int size){
		setColor(color);
		  RectF r=new RectF( x,y, x+w,y+h ); //矩形区域
		 
		  mCanvas.drawOval(r, fonts[mCurrentFontIndex]);
	}
	
	// showLen: number of characters still to show, or -128 to draw every line in full
	public final void drawStrArray(int alpha,int color,String[] strArray,TxtStroke stroke,
			int x,int y,int h,int showLen){

		// Each line uses up its length from the showLen budget. Example: lines "abc","defg" with
		// 5 draws "abc", then "de", and the budget drops to -2, so later lines are skipped. -128
		// is the only negative value that keeps drawing.
		for(int i=0;i<strArray.length;i++){
			if(showLen>=0){
				drawStrOnScreen((byte)0,(byte)0,alpha,color,strArray[i], stroke, x ,y+h*i, h,showLen);
				showLen-=strArray[i].length();
			}else if(showLen!=-128){
				return;
			}else{
				drawStrOnScreen((byte)0,(byte)0,alpha,color,strArray[i], stroke, x ,y+h*i, h,showLen);
			}
		}		
	}
	
	public final void drawLightStrArray(byte alignX,byte alignY,int alpha,int color,
			String[] txt,TxtStroke stroke,LightString[][]lightStrArray
			,int x,int y,int h,int showLen){
		// Draws the base text first so the highlight segments end up on top.
		drawStrArray(alignX, alignY, alpha, color, txt, stroke, x, y, h, showLen);
		
		// Highlight segments are drawn over the base text in full, whatever showLen is. They are
		// aligned by the width of the whole line txt[i], so getDisX offsets are measured from the
		// aligned line start.
		for(int i=0;i<lightStrArray.length;i++){
			if(lightStrArray[i]==null){
				continue;
			}
			int tempY=y+i*h;
			for(int j=0;j<lightStrArray[i].length;j++){
				// Each segment uses its own color and -128, so showLen never cuts it short.
				drawStrOnScreen(alignX,alignY,alpha,lightStrArray[i][j].getColor(),
						txt[i], lightStrArray[i][j].getLightStr(), stroke,
						x+lightStrArray[i][j].getDisX(),tempY,h, -128);
			}
		}
		
	}
	
	public final void drawLightStrArray(int alpha,int color,TxtStroke stroke,
			String[] txt,LightString[][]lightStrArray
			,int x,int y,int h,int showLen){
		drawLightStrArray((byte)0,(byte)0, alpha, color, txt, stroke, lightStrArray, x, y, h, showLen);
	}

	/**
	 * Unlike the other overloads, every line gets the same showLen, so no budget is used up
	 * across lines.
	 */
	public final void drawStrArray(int alpha,int color,String[] strArray,int x,int y,int h,int showLen){
		for(int i=0;i<strArray.length;i++){
			drawStrOnScreen(alpha,color,strArray[i], x ,y+h*i, h,showLen);
		}	
	}
	
	public final void drawStrArray(byte alignX,byte alignY,int alpha,int color,String[] strArray,TxtStroke stroke,
			int x,int y,int h,int showLen){
		// Uses the same showLen budget as the first drawStrArray, with alignment applied to each
		// line.
		for(int i=0;i<strArray.length;i++){
			if(showLen>=0){
				drawStrOnScreen(alignX,alignY,alpha,color,strArray[i], stroke, x ,y+h*i, h,showLen);
				showLen-=strArray[i].length();
			}else if(showLen!=-128){
				return;
			}else{
				drawStrOnScreen(alignX,alignY,alpha,color,strArray[i], stroke, x ,y+h*i, h,showLen);
			}
		}		
	}
	
	public final void drawStrArray(byte alignX,byte alignY,int alpha,int color,String[] strArray,int x,int y,int h,int showLen){
		// Same as the overload above but without stroke layers.
		for(int i=0;i<strArray.length;i++){
			if(showLen>=0){
				drawStrOnScreen(alignX,alignY,alpha,color,strArray[i], x ,y+h*i, h,showLen);
				showLen-=strArray[i].length();
			}else if(showLen!=-128){
				return;
			}else{
				drawStrOnScreen(alignX,alignY,alpha,color,strArray[i], x ,y+h*i, h,showLen);
			}
		}	
	}
	public final void drawString(int alpha,int color,String str,int x,int y,int showLen){
		// Passes the font spacing as the line height; it matters only for vertical alignment.
		drawStrOnScreen(alpha, color, str, x, y, getStringHeight(), showLen);
	}
	
	public final void drawString(byte alignX,byte alignY,int alpha,int color,String str,int x,int y,int showLen){
		drawStrOnScreen(alignX,alignY,alpha, color, str, x, y, getStringHeight(), showLen);
	}
	
	public final void drawString(byte alignX,byte alignY,int alpha,int color,long num,int x,int y,int h,int showLen){
		// Formats num in decimal with String.valueOf before drawing.
		drawString(alignX,alignY,alpha, color, String.valueOf(num), x, y, showLen);
	}

	private final void drawStrOnScreen(int alpha,int color,String str,int x,int y,int h,int showLen){
		drawStrOnScreen((byte)0,(byte)0,alpha, color, str, x, y, h, showLen);
	}
	
	
	private final void drawStrOnScreen(byte alignX,byte alignY,int alpha,int color,String shadowStr,String str,TxtStroke stroke,int x,int y,int h,int showLen){
		
		// alignX 1 centers on x and 2 right-aligns on x, using the width of shadowStr rather than
		// str; other values keep x as the left edge. Example: shadowStr 120 wide, alignX 1 and x
		// 200 give x 140.
		switch (alignX) {
		case 1:
			x-=getStringWidth(shadowStr)/2;
			break;
		case 2:
			x-=getStringWidth(shadowStr);
			break;
		}
		// alignY 1 centers within h and 2 bottom-aligns within h; other values keep y as the top.
		switch (alignY) {
		case 1:
			y-=h/2;
			break;
		case 2:
			y-=h;
			break;
		}
		// ascent is negative, so this moves y from the top of the text box down to the baseline
		// that drawText expects. Example: ascent -28 turns top 100 into baseline 128.
		y-=fonts[mCurrentFontIndex].ascent();
		int preColor=0;
		if(stroke!=null){
			// Each stroke layer i has an alpha and color in strokeParam[i] and an offset in
			// disXY[i]. Layers are drawn before the main text so the text covers them.
			int[][]strokeParam=stroke.getStrokeParam();
			short[][]disXY=stroke.getDisXY();
			for(int i=0;i<strokeParam.length;i++){
				int tempAlpha=strokeParam[i][0];
				// When the text is translucent, each layer's alpha is scaled by the text alpha.
				// Example: layer alpha 200 with text alpha 128 gives 200*128/255 = 100.
				if(alpha<255){
					tempAlpha=tempAlpha*alpha/255;
				}
				int tempColor=Tools.exchangeColorAlpha(tempAlpha, strokeParam[i][1]);
				// Skips setColor when consecutive layers share a color.
				if(tempColor!=preColor){
					setColor(tempColor);
					preColor=tempColor;
				}
				// If str is shorter than showLen, the whole string is drawn. Otherwise only its
				// first showLen characters are drawn.
				if(showLen==-128||str.length()<showLen){
					mCanvas.drawText(str, disXY[i][0]+x,disXY[i][1]+y, fonts[mCurrentFontIndex]);
				}else{
					mCanvas.drawText(str, 0, showLen,disXY[i][0]+x,disXY[i][1]+y, fonts[mCurrentFontIndex]);
				}
			}
		}

		int exColor=Tools.exchangeColorAlpha(alpha, color);
		// preColor 0 means no layer set a color during this call. In that case the color is always
		// set, even if exColor itself is 0.
		if(preColor!=exColor||preColor==0){
			setColor(exColor);
		}
		
		// showLen 0 draws nothing. showLen equal to the length takes the substring branch, which
		// draws the whole string.
		if(showLen==-128||str.length()<showLen){
			mCanvas.drawText(str, x,y, fonts[mCurrentFontIndex]);
		}else{
			mCanvas.drawText(str, 0, showLen, x,y, fonts[mCurrentFontIndex]);
		}
	}
	
	private final void drawStrOnScreen(byte alignX,byte alignY,int alpha,int color,String str,TxtStroke stroke,int x,int y,int h,int showLen){
		// The line itself also serves as the alignment string.
		drawStrOnScreen(alignX, alignY,alpha, color, str, str, stroke, x, y, h, showLen);
	}
	
	private final void drawStrOnScreen(byte alignX,byte alignY,int alpha,int color,String str,int x,int y,int h,int showLen){
		// Draws no stroke layers.
		drawStrOnScreen(alignX, alignY,alpha, color, str, null, x, y, h, showLen);
	}
	
	
	public final void drawImage(BufferImage bImage,int x,int y){
		drawImage(bImage.getBufferImage(), x, y);
	}
	
	public final void drawImage(BaseImage bImage,int x,int y){
		drawImage(bImage.getImage(),x,y);
	}
	
	public final void drawImage(BaseImage bImage){
		drawImage(bImage.getImage(),0,0);
	}
	
	public final void drawImage(BufferImage bImage){
		drawImage(bImage.getBufferImage());
	}
	public final void drawImage(Bitmap bitmap,int x,int y){
		// Drawn with the shared Paint, so its current alpha and anti-alias setting apply to the
		// bitmap.
		mCanvas.drawBitmap(bitmap, x, y, fonts[mCurrentFontIndex]);	
	}

	public final void drawAbsImage(BaseImage image,int x,int y){
		drawAbsImage(image.getImage(), x, y);
	}
	
	public final void drawAbsImage(Bitmap bitmap,int x,int y){
		mCanvas.drawBitmap(bitmap, x,y , fonts[mCurrentFontIndex]);	
	}
   
	public final void drawImage(BaseImage bitmap ,Matrix matrix){
		// matrix gives the full transform from bitmap to canvas coordinates.
		mCanvas.drawBitmap(bitmap.getImage(), matrix, fonts[mCurrentFontIndex]);	
	}
	
	
	
	
	
	/**
	 * Scales the bitmap about the point (x+centerX, y+centerY), which stays fixed. Example: width
	 * 100, centerX 50, scaleX 2 gives width 200 and disX -50, so the image spans x-50 to x+150.
	 */
	public final void drawScale(BaseImage bitmap ,int x,int y,float scaleX,float scaleY , int centerX, int centerY){

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int disX = -centerX;
		int disY = -centerY;
		
		w = (int)(w*scaleX);
		// The offset grows only by the extra size. Scale 1 gives disX 0; scale 0.5 with centerX 50
		// gives -50*(0.5-1) = 25.
		disX = (int)(disX*(scaleX - 1.0f));
		h = (int)(h*scaleY);
		disY = (int)(disY*(scaleY - 1.0f));
		
		int desX = x + disX;
		int desY = y + disY;
		
		// Uses the whole bitmap as the source and the scaled rectangle as the destination, both
		// held in the shared scratch rectangles.
		mRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		mRectF.set(desX, desY, desX + w , desY + h);
		mCanvas.drawBitmap(bitmap.getImage(),mRect,mRectF, fonts[mCurrentFontIndex]);	
	}
	
	/**
	 * 
	 * @param bitmap 源
	 * @param cX 截取的绝对坐标x（基于source）
	 * @param cY 截取的绝对坐标y（基于source）
	 * @param cW
	 * @param cH
	 * @param trans 旋转
	 * @param x 屏幕上放置的位置
	 * @param y
	 * @param dx  偏移量
	 * @param dy
	 * 
	 */
	public final void drawRegion(BaseImage bitmap,int cX,int cY,int cW,int cH,int trans,int x,int y,int dx,int dy){
		// dx and dy only shift where the region is placed on screen.
		x+=dx;
		y+=dy;
		// trans 2 mirrors horizontally; every other value draws the region without a transform.
		switch(trans){
		default:
		{
    		
    		// Source and destination rectangles are the same size, so the region is copied
    		// unscaled to x, y.
    		mRect.set(cX, cY,cX + cW, cY + cH);
    		
    		mRectF.set( x, y,x+cW,y+cH);

    		mCanvas.drawBitmap(bitmap.getImage(), mRect, mRectF,fonts[mCurrentFontIndex] );

    		break;
		}
		case 2://水平翻转
		{
			// save and restore bracket the mirror and the clip so neither affects later drawing.
			mCanvas.save();
			// Mirrors about the vertical line at x. After this, canvas x coordinates run leftward
			// on screen from that line.
			mCanvas.scale(-1, 1, x, y);
			// In mirrored coordinates, the range x-cW to x maps to screen x to x+cW, so the
			// flipped region lands where the unflipped one would. Example: x 100 and cW 40 draw on
			// screen from 100 to 140, with source column cX at 140.
			x-=cW;
			// Turns on anti-aliasing in the shared Paint; it stays on for later draws with this
			// font.
			fonts[mCurrentFontIndex].setAntiAlias(true);
			// Clips to the region so the rest of the bitmap, which is drawn whole below, stays
			// hidden.
			mCanvas.clipRect(x, y, x+cW, y+cH);
			// Shifting by cX and cY places the region's source corner at the clip's corner.
			mCanvas.drawBitmap(bitmap.getImage(), x-cX, y-cY, fonts[mCurrentFontIndex]);
			mCanvas.restore();
			break;
		}

		}
	}
	
	public final void onDestroy(){
		mCanvas = null;
		// The count drops only while fonts exist. When the last instance is destroyed, the Paints
		// are dropped and the next constructor rebuilds them.
		if(fonts!=null){
			mGraphicsNum--;
			if(mGraphicsNum==0){
				for(int i=0;i<fonts.length;i++){
					fonts[i]=null;
				}
				fonts=null;
			}
		}
		
		
	}
	
}
