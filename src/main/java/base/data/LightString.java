/*
 * Describes one highlighted run of text: its string, start position, color, stroke and x offset.
 * Every field is final and set in the constructor, so an instance never changes after it is built.
 */
package base.data;

/**
 * <b>名&#160;称：</b>LightString<br/>
 * <b>描&#160;述：</b>一段高亮文字：文字、起始位置、颜色、描边和x偏移<br/>
 */
public class LightString {

	private final String mLightStr;
	private final int mStartIndex;
	private final int mColor;
	private final TxtStroke mStroke;
	private final int mDisX;

	public LightString(String text, int startIndex, int color, TxtStroke stroke, int disX) {
		mLightStr = text;
		mStartIndex = startIndex;
		mColor = color;
		mStroke = stroke;
		mDisX = disX;
	}

	public final String getLightStr() {
		return mLightStr;
	}

	public final int getStartIndex() {
		return mStartIndex;
	}

	public final int getColor() {
		return mColor;
	}

	public final TxtStroke getStroke() {
		return mStroke;
	}

	public final int getDisX() {
		return mDisX;
	}
}
