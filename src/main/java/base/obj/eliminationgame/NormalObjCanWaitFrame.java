/*
 * Holds back an object's drawing and sprite updates for six frames after RefreshWaitFrame. The
 * frame counter advances only inside IsActonOver, which returns false until the delay has passed.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

public class NormalObjCanWaitFrame extends NormalObj {
	private byte mWaitFrame;
	private static byte WaitFrame=6;
	public NormalObjCanWaitFrame(short pageId, short rowId,
			BaseMoveLogic moveLogic) {
		super(pageId, rowId, moveLogic);
	}
	public void RefreshWaitFrame(){
		mWaitFrame=0;
	}
	@Override
	public void draw(MyGraphics g, int x, int y) {
		if(mWaitFrame>=WaitFrame){
			super.draw(g, x, y);
		}
	}
	@Override
	public void UpdateSprite() {
		if(mWaitFrame>=WaitFrame){
			super.UpdateSprite();
		}
	}
	/**
	 * Each call during the delay counts one frame, so the caller must poll this once per frame for
	 * the delay to end.
	 */
	@Override
	public boolean IsActonOver() {
		boolean actionover=false;
		if (mWaitFrame<WaitFrame){
			mWaitFrame++;
		}else{
			actionover=super.IsActonOver();
		}
		return actionover;
	}
}
