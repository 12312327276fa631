/*
 * Draws a non-negative integer with sprite frames, one frame per digit, where frame actions 0 to 9
 * are digits and 10 is an extra symbol. The value comes from a game data object, a literal or a
 * controller lookup; each draw refreshes it, rebuilds the digit array only when it changes,
 * resizes the view area and paints digits right to left.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.data.BaseGameObjData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

/** 画 菜单界面上用的数字 ********/
public class DrawNumber extends DrawSpriteX {
	/**
	 * Ten digits cover any positive int, plus one slot for the symbol frame.
	 */
	private static final byte MAX_NUMBER_BIT = 11;
	private int[] mDataParam;
	/**
	 * Digits are stored least significant first; -128 marks an unused slot.
	 */
	protected byte[] number = new byte[MAX_NUMBER_BIT];
	protected byte supply_bit;
	private byte mAddOrDecType;
	private BaseGameObjData mData;
	private int mCurrentNumber;
	/** 是否已经绘制了第一个数字，初始化的方面 */
	private boolean mHaveFirstDrawNumber;

	public DrawNumber(BaseObj parent, short pageId, short rowId) {
		super(parent, (short) 25, pageId, rowId);
	}

	@Override
	protected final void initAction() {
		AllUseData data = super.getSelfData();
		short index = 0;
		short spxId = data.getShort(index++);
		mSprite = Tools.getCtrl().createSpx(spxId);
		supply_bit = data.getByte(index++);
		mAddOrDecType = data.getByte(index++);
		super.initAlignType(data.getByteArray(index++));
		mDataParam = data.getIntArray(index++);
		mData = null;
		update();
		clearNumberArray();
		mHaveFirstDrawNumber = false;
	}

	@Override
	public final void update() {
		mData = Tools.getGameData(mParent,mDataParam);
	}

	private final void clearNumberArray() {
		mCurrentNumber = 0;
		for (int i = 0; i < number.length; i++) {
			if (i < supply_bit) {
				// The first supply_bit slots are zero so short values still show leading zeros,
				// e.g. supply_bit 3 draws 7 as 007.
				number[i] = 0;
			} else {
				number[i] = -128;
			}
		}
	}

	/** 刷新数字数组 */
	private final void refreshNumberArray(int p_src) {
		if (p_src < 0) {
			p_src = 0;
		}
		// Rebuild only when the value changes or nothing has been drawn yet; 305 fills slots as 5,
		// 0, 3.
		if (mCurrentNumber != p_src || !mHaveFirstDrawNumber) {
			clearNumberArray();
			mCurrentNumber = p_src;
			int t = 0;
			while (p_src > 9) {
				number[t] = (byte) (p_src % 10);
				p_src = p_src / 10;
				t++;
			}
			number[t] = (byte) p_src;
			// Type 1 places action 10 right after the top digit, so it is painted to the left of
			// the number.
			if (mAddOrDecType == 1) {
				number[t + 1] = 10;
			}
			if (supply_bit > 0) {
				int i = supply_bit - 1;
				while (i > 0 && number[i] == -128) {
					number[i] = 0;
					i--;
				}
			}
			mHaveFirstDrawNumber = true;
			refreshViewAreaWH();
			refreshViewAreaXY();
		}
	}

	@Override
	protected final void refreshViewAreaXY() {
		super.refreshViewAreaXY(getAlignX(mSprite.getFrameLeftPos()), getAlignY(mSprite.getFrameTopPos()));
	}

	@Override
	protected final void refreshViewAreaWH() {
		int useBit = getMaxBit();
		int w = mSprite.getFrameWidth();
		// Width is the count of used slots times the frame width, so three digits of 12 pixels
		// give 36.
		int maxW = useBit*w;
		super.refreshViewAreaWH(maxW,mSprite.getFrameHeight());
	}

	private final int getMaxBit() {
		int useBit = 0;
		for (int i = 0; i < number.length; i++) {
			if (number[i] != -128) {
				useBit++;
			}
		}
		return useBit;
	}

	/** 刷新数字 ，使用int作为数字刷新 */
	private final void refreshNumber() {
		if (mData != null) {
			int value;
			if (mData.getClassId() == BaseConstants.ClassId.GLOBAL_INT) {
				value = mData.getInt();
			}else if (mData.getClassId() == BaseConstants.ClassId.GLOBAL_LONG) {
				// Long values are narrowed to int, keeping only the low 32 bits.
				value = (int) mData.getLong();
			}else if (mData.getClassId() == BaseConstants.ClassId.GLOBAL_INT_ARRAY) {
				value = mData.getInt(mDataParam[2]);
			}else {
				value = mData.getInt(mDataParam[mDataParam.length-1]);
			}
			refreshNumberArray(value);
		}else {
			// With no data object, a first entry of -1 means the second entry is the literal to
			// show.
			if (mDataParam[0] == -1) {
				refreshNumberArray(mDataParam[1]);
			}else {
				int value = Tools.getCtrl().getValue(mParent,mDataParam);
				refreshNumberArray(value);
			}
		}
	}
	
	@Override
	protected final void drawTestRect(MyGraphics p_img, final int p_disX,final int p_disY) {
		if (!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE) {
			super.drawTestRect(p_img, super.getAlignX(p_disX),super.getAlignY(p_disY));
		}
	}

	@Override
	public final void draw(final MyGraphics g, final int p_disX, final int p_disY) {
		if (isLive()) {
			refreshNumber();
			int w = mSprite.getFrameWidth();
			int maxW = getW();
			// x is the right end of the number; with width 30 and frame 10, digit 0 is painted at
			// x-10 and digit 2 at x-30, the aligned left.
			int x = super.getAlignX(p_disX)+maxW;
			int y = super.getAlignY(p_disY);
			if (!super.isOutScreen(x-maxW, y)) {
				for (int i = 0; i < number.length; i++) {
					if (number[i] == -128) {
						break;
					}
					mSprite.setAction(number[i], false);
					mSprite.paint(g, x-(i+1)*w, y);
				}
				this.drawTestRect(g, p_disX, p_disY);
			}
		}
	}
	
	@Override
	public final void onDestroy() {
		number = null;
		if (mSprite != null) {
			mSprite.onDestroy();
			mSprite = null;
		}
		super.onDestroy();
	}
}
