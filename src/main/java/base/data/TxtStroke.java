/*
 * Reads one row of the stroke sheet, class 103, once in initAction into per-layer alpha and color
 * pairs and per-layer offsets. The getters return the arrays stored in the row itself.
 */
package base.data;

import base.obj.BaseElement;

/**
 * <b>名&#160;称：</b>TxtStroke<br/>
 * <b>描&#160;述：</b>文字描边（ClassId 103），描边表页的一行，按层绘制<br/>
 * 列：0 int[][] 每层 {alpha, rgb}；1 short[][] 每层 {dx, dy}（需要按屏幕缩放时用 shortA[][]）<br/>
 */
public class TxtStroke extends BaseElement {

	private int[][] mStrokeParam;
	private short[][] mDisXY;

	public TxtStroke(short page, short row) {
		super((short) 103, page, row);
	}

	@Override
	protected final void initAction() {
		AllUseData data = getSelfData();
		// The column order here must match the sheet: the layer parameters come first, then the
		// offsets.
		int index = 0;
		mStrokeParam = data.getIntArray2(index++);
		mDisXY = data.getShortArray2(index++);
	}

	/** 每层 {alpha, rgb} */
	public final int[][] getStrokeParam() {
		return mStrokeParam;
	}

	/** 每层 {dx, dy} */
	public final short[][] getDisXY() {
		return mDisXY;
	}
}
