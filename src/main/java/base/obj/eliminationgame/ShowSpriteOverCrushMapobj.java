/*
 * A NormalObj that keeps the map object it was built with. Its finish event is empty, so
 * completing does nothing.
 */
package base.obj.eliminationgame;

/**
 * 动画播放完成以后的显示对象,调用NormalObj的基本类
 *
 */
public class ShowSpriteOverCrushMapobj extends NormalObj{

	private Mapobj mCrushMapObj;
	
	
	public ShowSpriteOverCrushMapobj(short pageid, short rowid,
			BaseMoveLogic logic,Mapobj crushobj) {
		super(pageid, rowid, logic);
		mCrushMapObj=crushobj;
	}

	@Override
	public void DoFinishEnvent() {
	}

}
