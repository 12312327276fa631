/*
 * Lays out a configured text string as pages of wrapped rows and draws one page at a time, with
 * optional placeholder expansion and "^"-delimited highlights. initAction reads the settings in a
 * fixed order and calls update. update fetches the text, expands placeholders in
 * exchangeSourceStr, then refreshLightAbout records highlight positions, strips the markers,
 * splits the text to fit mW by mH and cuts each highlight into per-row pieces with pixel offsets.
 * draw renders mContent and mLightStr for mPageIndex. setTextIndex and setPageIndex together turn
 * an index over the whole text into one relative to the shown page, which draw passes to the
 * graphics calls.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.data.LightString;
import base.data.TxtStroke;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class DrawPageString extends BaseDraw {
	/********************Param********************/
	private static final byte BIT_LIGHT = 0;
	private static final byte BIT_VARIATE = 1;
	
	/**
	 * Passed to getTotalString in update to fetch the source text.
	 */
	private short mStrIndex;
	private int mColor;
	private short mFontIndex;
	private TxtStroke mStroke;
	/**
	 * mW and mH bound both the row splitting and the view area.
	 */
	private short mW;
	private short mH;
	/**
	 * Extra pixels added to the font height between rows.
	 */
	private short mDisRowH;
	
	private byte mLightOrVariate;
	private int mLightColor;
	private short mStrokeIndex;
	
	/*********************************************/
	private String[][] mContent;
	/**
	 * Indexed by page, then row, then highlight piece; a null row entry means that row has no
	 * highlights, and the whole array is null when highlighting is off.
	 */
	private LightString[][][] mLightStr;
	/**
	 * Total characters on the pages before mPageIndex; draw subtracts it from mDefaultTextIndex.
	 */
	private int mCurViewMinTextIndex;
	/**
	 * A negative value makes draw pass -128 instead of a page-relative index.
	 */
	private int mDefaultTextIndex;
	private int mPageIndex;
	
	public DrawPageString(BaseObj parent, short pageId, short rowId){
		super(parent, (short) 27, pageId, rowId);
	}

	@Override
	protected final void initAction() {
		AllUseData data = getSelfData();
		byte pos = 0;
		
		mDefaultTextIndex =  (-128);
		mCurViewMinTextIndex = 0;
		// The reads must stay in this order, since pos advances one slot per field to match the
		// data layout.
		mStrIndex = data.getShort(pos++);
		mColor = data.getInt(pos++);
		mFontIndex = data.getShort(pos++);
		mStroke = Tools.getCtrl().getStroke(data.getShort(pos++));
		mW = data.getShort(pos++);
		mH = data.getShort(pos++);
		mDisRowH = data.getShort(pos++);
		mLightOrVariate = data.getByte(pos++);
		mLightColor = data.getInt(pos++);
		mStrokeIndex = data.getShort(pos++);
		initAlignType(data.getByteArray(pos++));
		mPageIndex = 0;
		// Runs last because splitting needs mW, mH, mFontIndex and mDisRowH already read.
		update();
	}
	
	public final void setTextIndex(int textIndex){
		mDefaultTextIndex = textIndex;
	}
	
	public final void addTextIndex(int add){
		mDefaultTextIndex += add;
	}
	
	/**
	 * setTextIndex does not refresh the offset, so when both change, call it before this. A text
	 * index of 0 leaves the old offset in place.
	 */
	public final void setPageIndex(int pageIndex){
		this.mPageIndex = pageIndex;
		// Recomputed only when a text index has been set. It sums the row lengths of pages below
		// mPageIndex, and draw subtracts the result from mDefaultTextIndex.
		if(mDefaultTextIndex > 0){
			mCurViewMinTextIndex = 0;
			for(int i=0; i<mPageIndex; i++){
				for(int j=0; j<mContent[i].length; j++){
					mCurViewMinTextIndex += mContent[i][j].length();
				}
			}
		}
	}
	
	public final void addPageIndex(int add){
		setPageIndex(mPageIndex + add);
	}
	
	protected final void refreshViewAreaXY() {
		refreshViewAreaXY(getAlignX(0), getAlignY(0));
	}
	
	protected final void refreshViewAreaWH() {
		refreshViewAreaWH(mW, mH);
	}
	
	protected final int getAlignY(int h) {
		return super.getAlignY(h);
	}
	
	public final void update() {
		String str = Tools.getCtrl().getTotalString(mStrIndex);
		str = exchangeSourceStr(str);
		refreshLightAbout(str);
	}
	
	private final void refreshLightAbout(String str){
		ArrayList<LightString> lightStr = initLightStr(str);
		
		if(lightStr != null){
			// Each pass removes the first pair of markers and keeps the text between them, so
			// "a^bc^d" becomes "abcd"; positions from initLightStr already assume this stripped
			// text.
			int start = str.indexOf("^");
			int end = str.substring(start + 1).indexOf("^") + start + 1;
			while(start >= 0){
				str = (str.substring(0, start) + (str.substring(start + 1, end)) + str.substring(end + 1));
				start = str.indexOf("^");
				end = str.substring(start + 1).indexOf("^") + start + 1;
			}
		}
		

		MyGraphics g = Tools.getSurfaceView().getGraphics();
		short preFont = g.getCurrentFontIndex();
		g.setFont(mFontIndex);
		// The font is set before splitting because row breaks depend on its measurements; preFont
		// is restored at the end.
		mContent = Tools.splitString(str, mW, mH, g.getStringHeight() + mDisRowH);
		
		if(lightStr != null){
			int[] pageStartStringIndex = new int[mContent.length];
			int i;
			int j;
			int k;
			for(i=0; i< pageStartStringIndex.length; i++){
				int strLen = 0;
				for(j=0; j<mContent[i].length; j++){
					strLen += mContent[i][j].length();
				}
				
				// Running totals first: page lengths {10, 8, 5} give {10, 18, 23} before the shift
				// below.
				pageStartStringIndex[i] = strLen + (i > 0 ? pageStartStringIndex[i - 1] : 0);
			}
			
			// Shifts the running totals right by one page, so entry i holds the length of the
			// pages before page i. Example: page lengths {10, 8, 5} give {0, 10, 18}.
			for(i = pageStartStringIndex.length - 1; i>= 0; i--){
				if (i > 0) {
					pageStartStringIndex[i] = pageStartStringIndex[i - 1];
				}
				else {
					pageStartStringIndex[i] = 0;
				}
			}
			
			mLightStr = new LightString[mContent.length][][];
			for(i=0; i< mContent.length; i++){
				// start is the offset of the current row's first character in the stripped text,
				// advanced after each row.
				int start = pageStartStringIndex[i];
				mLightStr[i] = new LightString[mContent[i].length][];
				for(j=0; j< mContent[i].length; j++){
					int count = 0;
					
					for (k = 0; k < lightStr.size(); k++) {
						LightString light = lightStr.get(k);
						
						// The overlap test is inclusive at both ends, so a highlight ending
						// exactly at the row start is counted. The first pass only sizes the
						// array; the second pass fills it.
						if ((light.getStartIndex() <= start + mContent[i][j].length())
								&& (light.getStartIndex() + light.getLightStr().length() >= start)) {
							count++;
						}
					}
					
					if (count > 0) {
						mLightStr[i][j] = new LightString[count];
						
						int count1 = 0;
						
						for (k = 0; k < lightStr.size(); k++) {
							LightString light = lightStr.get(k);
							
							if ((light.getStartIndex() <= start + mContent[i][j].length())
									&& (light.getStartIndex() + light.getLightStr().length() >= start)) {
								
								// Negative when the highlight began on an earlier row.
								int disIdx = light.getStartIndex() - start;
								
								// The highlight lies wholly inside the row: it keeps its full text
								// and is drawn at the pixel width of the row text before it.
								if ((light.getStartIndex() + light.getLightStr().length() <= start + mContent[i][j].length())
										&& (start <= light.getStartIndex())) {
									mLightStr[i][j][count1++] = new LightString(light.getLightStr(),
																				light.getStartIndex(),
																				light.getColor(),
																				light.getStroke(),
																				g.getStringWidth(mContent[i][j].substring(0, disIdx)));
									
								}
								else if (light.getStartIndex() + light.getLightStr().length() > start + mContent[i][j].length()) {
									// The highlight runs past the row end. Row start 0 and length
									// 10 with a highlight at 7 of length 5 keep substring(0, 5 -
									// (12 - 10)), so 3 characters are drawn at the width of the
									// first 7.
									if (j < mContent[i].length - 1) {
										// The highlight started at or before this row and
										// continues past it, so the piece is taken from the row
										// start and drawn at x 0.
										if ((light.getStartIndex() + light.getLightStr().length() > start + mContent[i][j + 1].length())
												&& (start >= light.getStartIndex())) {
											if (light.getStartIndex() + light.getLightStr().length() - start <= mContent[i][j + 1].length()) {
												mLightStr[i][j][count1++] = new LightString(light.getLightStr().substring(start - light.getStartIndex()),
																							light.getStartIndex(),
																							light.getColor(),
																							light.getStroke(),
																							0);
												
											}
											else {
												mLightStr[i][j][count1++] = new LightString(light.getLightStr().substring(start - light.getStartIndex(), start - light.getStartIndex() + mContent[i][j].length()),
																							light.getStartIndex(),
																							light.getColor(),
																							light.getStroke(),
																							0);
												
											}
										}
										else {
											// The highlight starts inside a row that is not the
											// page's last; this cuts it the same way as on a last
											// row.
											mLightStr[i][j][count1++] = new LightString(light.getLightStr().substring(0, light.getLightStr().length() - (light.getStartIndex() + light.getLightStr().length() - start - mContent[i][j].length())),
																						light.getStartIndex(),
																						light.getColor(),
																						light.getStroke(),
																						g.getStringWidth(mContent[i][j].substring(0, disIdx)));
											
										}
									}
									else {
										mLightStr[i][j][count1++] = new LightString(light.getLightStr().substring(0, light.getLightStr().length() - (light.getStartIndex() + light.getLightStr().length() - start - mContent[i][j].length())),
																					light.getStartIndex(),
																					light.getColor(),
																					light.getStroke(),
																					g.getStringWidth(mContent[i][j].substring(0, disIdx)));
										
									}
								}
								else if (start > light.getStartIndex()) {
									// The highlight began on an earlier row and ends here. A
									// highlight at 7 of length 5 on a row starting at 10 keeps
									// substring(3), its last 2 characters, drawn at x 0.
									mLightStr[i][j][count1++] = new LightString(light.getLightStr().substring(start - light.getStartIndex()),
																				light.getStartIndex(),
																				light.getColor(),
																				light.getStroke(),
																				0);
									
								}
							}
						}
						
					}
					else {
						// A null entry makes the row draw as plain text.
						mLightStr[i][j] = null;
					}
					
					start += mContent[i][j].length();
				}
			}
		}

		g.setFont(preFont);
	}
	
	public final String exchangeSourceStr(String source){
		if(BaseMath.getBitValue(mLightOrVariate, BIT_VARIATE) != 0){
				String temp = source;
				String dest = temp;
				int startIdx = temp.indexOf(BaseConstants.BaseConfig.SPECIAL_STR_START_FLAG);
				int endIdx;
				int startLen = BaseConstants.BaseConfig.SPECIAL_STR_START_FLAG.length();
				int endLen = BaseConstants.BaseConfig.SPECIAL_STR_END_FLAG.length();
				String dataStr;
				int[] array;
				String destValue;
				
				// Each pass searches dest from the beginning, so inserted text that contains the
				// start flag is expanded again.
				while(startIdx >= 0){
					temp = dest.substring(startIdx + 1);
					endIdx = temp.indexOf(BaseConstants.BaseConfig.SPECIAL_STR_END_FLAG);
					dataStr = temp.substring(0, endIdx);
					// The text between the flags is parsed into an int array using the separator.
					// If it yields null, the placeholder is removed with nothing in its place.
					array = Tools.getArrayFromString(dataStr, BaseConstants.BaseConfig.SEPARATED_ARRAY);
					if(array != null){
						if(!Tools.getCtrl().isStringValue(array)){
							// The value is cast to long before formatting, so a fractional value
							// loses its fraction.
							destValue = String.valueOf((long)(Tools.getCtrl().getValue(mParent, array)));
						}
						else{
							destValue = Tools.getCtrl().getString(mParent, 1, array);
						}
						
						// Replaces the whole placeholder, both flags included, with the looked-up
						// text.
						dest = (dest.substring(0, startIdx) + destValue + dest.substring(startIdx + endIdx + startLen + endLen));
					}
					else{
						dest = (dest.substring(0, startIdx) + dest.substring(startIdx + endIdx + startLen + endLen));
					}
					startIdx = dest.indexOf(BaseConstants.BaseConfig.SPECIAL_STR_START_FLAG);
				}
				
			source = dest;
		}
		
		return source;
	}
	
	// Text between a pair of "^" marks is highlighted with the light color and stroke
	private final ArrayList<LightString> initLightStr(String str){
		if(BaseMath.getBitValue(mLightOrVariate, BIT_LIGHT) != 0){
			// The alpha is added once and shared by every highlight.
			int color = Tools.addColorAlpha(mLightColor);
			ArrayList<LightString> lightStr = new ArrayList<LightString>();
			
			String lStr = str;
			int startIdx = lStr.indexOf("^");
			int endIdx;
			int preStartIdx;
			// Tracks where the highlight starts in the text once the markers are stripped and
			// newline strings are not counted.
			int totalStartIdx = startIdx;
			int count = 1;
			String temp;
			int enterIdx;
			String enterTemp;
			LightString lightData;
			int newLine;
			int selfCount;
			
			while(startIdx >= 0){
				preStartIdx = startIdx;
				endIdx = lStr.substring(startIdx + 1).indexOf("^") + startIdx + 1;
				temp = lStr.substring(startIdx + 1, endIdx);
				enterTemp = lStr.substring(0, startIdx + 1);
				enterIdx = enterTemp.indexOf(BaseConstants.BaseConfig.NEW_LINE_STR);
				
				// Each newline string before the marker moves the start back by one.
				while(enterIdx >= 0){
					totalStartIdx--;
					enterTemp = enterTemp.substring(enterIdx + 1);
					enterIdx = enterTemp.indexOf(BaseConstants.BaseConfig.NEW_LINE_STR); 
				}
				
				newLine = temp.indexOf(BaseConstants.BaseConfig.NEW_LINE_STR);
				selfCount = 0;
				
				// Newlines inside the highlight are removed and counted in selfCount, so the next
				// start is reduced by the same amount.
				while(newLine >= 0){
					selfCount++;
					temp = temp.substring(0, newLine) + temp.substring(newLine + 1);
					newLine = temp.indexOf(BaseConstants.BaseConfig.NEW_LINE_STR);
				}
				
				lightData = new LightString(temp, totalStartIdx, color, 
					       						Tools.getCtrl().getStroke(mStrokeIndex), 0);
				lightStr.add(lightData);
				
				// Stops when the closing marker is the last character.
				if(endIdx >= lStr.length() - 1){
					return lightStr;
				}
				else{
					lStr = lStr.substring(endIdx + 1);
				}
				startIdx = lStr.indexOf("^");
				// For "ab^cd^ef^g^", the first start is 2; after the tail becomes "ef^g^" it adds
				// (5-2)+(2+1)-1-1-0 = 4, giving 6, the position of g in "abcdefg".
				totalStartIdx += (endIdx - preStartIdx) + (startIdx + 1) - "^".length() - "^".length() - selfCount;
				count++;
			}
			
			return lightStr;
		}
		else {
			// With highlights off, old pieces are dropped, so refreshLightAbout leaves mLightStr
			// null and draw uses the plain calls.
			if (mLightStr != null) {
				clearLightData();
			}
		}
		
		return null;
	}
	
	private final void clearLightData() {
		if (mLightStr != null) {
			mLightStr = null;
		}
	}
	
	public void draw(MyGraphics g, int x, int y) {
		if(!isLive()){
			return ;
		}
		int preX = x;
		int preY = y;
		x += mDisX;
		y += mDisY;
		// Returns before the font changes, so there is nothing to restore.
		if(super.isOutScreen(x, y))
			return ;
		
		int strHeight;
		int rowHeight;
		int viewIndex;
		int pageHeight;
		int alpha;
		int[] parrentAlpha;
		short preFont = g.getCurrentFontIndex();
		boolean haveChangeFont = false;
		
		// The font is switched only if it differs, and it is restored at the end.
		if(preFont != mFontIndex){
			haveChangeFont = true;
			g.setFont(mFontIndex);
		}
			
		strHeight = g.getStringHeight();
		rowHeight = strHeight + mDisRowH;
		// The last row adds no spacing: 3 rows of height 20 with a gap of 4 give 2*24+20 = 68.
		pageHeight = (mContent[mPageIndex].length - 1) * rowHeight + strHeight;
		parrentAlpha = mParent.getAlpha();
		alpha = 255;
		
		if(parrentAlpha != null){
			// Only the first entry of the parent's alpha is used; without one, drawing is opaque.
			alpha = parrentAlpha[0];
		}
		
		viewIndex = -128;
		if(mDefaultTextIndex >= 0){
			viewIndex = mDefaultTextIndex -  mCurViewMinTextIndex;
		}
		
		if(mAlignType != null){
			// mAlignType[1] of 1 centres the page vertically on y, and 2 puts its bottom at y;
			// other values keep y as the top. mAlignType[0] is passed through for horizontal
			// alignment.
			switch(mAlignType[1]){
			case 1:
				y -= pageHeight/2;
				break;
				
			case 2:
				y -= pageHeight;
				break;
			}

			if(mLightStr != null){
				g.drawLightStrArray(mAlignType[0], (byte)0, alpha,
						mColor, mContent[mPageIndex], mStroke, mLightStr[mPageIndex],
						x, y, rowHeight, viewIndex);
			}
			else {
				g.drawStrArray(mAlignType[0], (byte)0, alpha,
						mColor, mContent[mPageIndex], mStroke,
						x, y, rowHeight, viewIndex);
			}
		}
		else {
			// Without align data, the overloads that take no alignment are used.
			if(mLightStr != null){
				g.drawLightStrArray(alpha, mColor, mStroke, mContent[mPageIndex], mLightStr[mPageIndex], x, y, rowHeight, viewIndex);
			}
			else {
				g.drawStrArray(alpha, mColor, mContent[mPageIndex], mStroke, x, y, rowHeight, viewIndex);
			}
		}
		
		// The test rectangle is placed from the position before mDisX and mDisY were added, offset
		// by the view area.
		preX += mViewArea[0];
		preY += mViewArea[1];
		
		drawTestRect(g, preX, preY);
		
		
		// After a partly transparent draw, the colour is reset to opaque black.
		if(alpha != 255){
			g.setColor(0xff000000);
		}
		
		if(haveChangeFont){
			g.setFont(preFont);
		}
	}

	@Override
	public void onDestroy() {
		// Clears each page's rows before dropping the outer array, then lets the base class
		// finish.
		if(mContent != null){
			for(int i=0; i<mContent.length; i++){
				mContent[i] = null;
			}
			
			mContent = null;
		}
		
		super.onDestroy();
	}
	
}
