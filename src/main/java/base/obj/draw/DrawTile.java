/*
 * Draws a tile map. initAction loads the tile image and the TileData element from the registry.
 * The view area is the column count times the tile width by the row count times the tile height.
 * draw visits only the tiles that can lie on screen and copies each non-negative tile's cell from
 * the image. onDestroy releases both the image and the tile data.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.data.TileData;
import base.obj.BaseObj;
import base.platform.draw.BaseImage;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

/**
 * <b>名&#160;称：</b>DrawTile<br/>
 * <b>描&#160;述：</b>图块地图<br/>
 * <b>功&#160;能：</b>行数据列: 0 short 图块图片的图片行 · 1 short[] 图块数据 {表页, 行}(TileData 400) ·
 * 2 byte[] 对齐. 图片按行排满图块宽高的格子, 格子k (TileData里的值, 负数为空) 在第 k / 每行格数 行、
 * 第 k % 每行格数 列<br/>
 */
public class DrawTile extends BaseDraw {
	private BaseImage mImage;
	private TileData mTile;

	public DrawTile(BaseObj parent, short pageId, short rowId) {
		super(parent, (short) 28, pageId, rowId);
	}

	@Override
	protected final void initAction() {
		AllUseData data = super.getSelfData();
		int index = 0;
		mImage = Tools.getCtrl().createImage(data.getShort(index++));
		// The TileData is initialized here so that its sizes and cells are ready when the view
		// area and drawing read them.
		mTile = (TileData) Tools.getCtrl().getElementFromRegistry(null, data.getShortArray(index++));
		mTile.init();
		super.initAlignType(data.getByteArray(index++));
	}

	@Override
	protected final void refreshViewAreaWH() {
		super.refreshViewAreaWH(mTile.getCols() * mTile.getTileW(), mTile.getRows() * mTile.getTileH());
	}

	@Override
	public final void draw(MyGraphics g, int p_disX, int p_disY) {
		int x = p_disX + mViewArea[0];
		int y = p_disY + mViewArea[1];
		if (isLive() && !super.isOutScreen(x, y)) {
			short[][] tiles = mTile.getTileData();
			int tw = mTile.getTileW();
			int th = mTile.getTileH();
			// A 160-pixel-wide image with 32-pixel tiles has 5 cells per row, so tile 7 is cut
			// from (64, 32).
			int perRow = mImage.getWidth() / tw;
			// Only the rows and columns on screen are drawn.
			int r1 = Math.min(tiles.length, (Tools.getScreenH() - y) / th + 1);
			int c1 = Math.min(mTile.getCols(), (Tools.getScreenW() - x) / tw + 1);
			for (int i = Math.max(0, -y / th); i < r1; i++) {
				for (int j = Math.max(0, -x / tw); j < c1; j++) {
					int v = tiles[i][j];
					// A negative value marks an empty tile, so nothing is drawn for it.
					if (v >= 0) {
						g.drawRegion(mImage, v % perRow * tw, v / perRow * th, tw, th, 0, x + j * tw, y + i * th, 0, 0);
					}
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		if (mImage != null) {
			mImage.onDestroy(false);
			mImage = null;
		}
		// The tile data is owned by this draw and destroyed with it.
		if (mTile != null) {
			mTile.onDestroy();
			mTile = null;
		}
		super.onDestroy();
	}
}
