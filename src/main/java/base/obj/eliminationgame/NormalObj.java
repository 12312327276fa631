/*
 * Concrete BaseNomalObj that hands its arguments to the superclass and does nothing in
 * DoFinishEnvent.
 */
package base.obj.eliminationgame;

public class NormalObj extends BaseNomalObj {

	public NormalObj(short pageId, short rowId, BaseMoveLogic moveLogic) {
		super(pageId, rowId, moveLogic);
	}
	public NormalObj() {
	}

	@Override
	public void DoFinishEnvent() {
	}
	
	
}
