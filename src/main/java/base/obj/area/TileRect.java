/*
 * Describes a tile grid anchored at a parent-relative origin, read from its data row as origin,
 * row and column counts, tile size and a short array of tile data. Its extent is derived as counts
 * times tile size, it never reports a touch with another area, and drawing is empty; callers read
 * the grid through the getters.
 */
package base.obj.area;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.draw.MyGraphics;

/** 区域====Tile(地图) ********/
public class TileRect extends BaseArea {
	private short mRows;
	private short mCols;
	private short mTileW;
	private short mTileH;
	private short[] mTileData;

	public TileRect(BaseObj parrent, short pageId, short rowId) {
		super(parrent, (short) 82, pageId, rowId);

	}

	@Override
	public final void initAction() {
		final AllUseData data = super.getSelfData();
		short index=0;
		mX = data.getShort(index++);
		mY = data.getShort(index++);
		mRows = data.getShort(index++);
		mCols = data.getShort(index++);
		mTileW = data.getShort(index++);
		mTileH = data.getShort(index++);
		mTileData = data.getShortArray(index++);
	}

	@Override
	public final int getLeft() {
		return mX;
	}

	@Override
	public final int getRight() {
		// Width is columns times tile width, so 10 columns of 16 give a right edge of mX + 160;
		// the shorts are widened to int before multiplying.
		return mX + (mCols * mTileW);
	}

	@Override
	public final int getTop() {
		return mY;
	}

	@Override
	public final int getBottom() {
		return mY + (mRows * mTileH);
	}

	@Override
	public final int getW() {
		return mCols * mTileW;
	}

	@Override
	public final int getH() {
		return mRows * mTileH;
	}

	@Override
	public final boolean isTouchArea(BaseArea p_src) {
		return false;
	}

	public final short getRows() {
		return mRows;
	}

	public final short getCols() {
		return mCols;
	}

	public final short getTileW() {
		return mTileW;
	}

	public final short getTileH() {
		return mTileH;
	}

	/**
	 * Returns the stored array itself, so changes made by a caller change this grid's data.
	 */
	public final short[] getTileData() {
		return mTileData;
	}

	@Override
	public final void draw(MyGraphics p_img, int p_type) {

	}
}
