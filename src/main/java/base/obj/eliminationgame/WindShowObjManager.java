/*
 * Keeps a pool of SpriteShowOverCrushMapObj objects split between a buffer list of idle objects
 * and a used list of active ones. SetInitDate takes an object from the pool, which moves it into
 * the used list, and then seeds its position, action id and map object. Logic advances every used
 * object once per call and puts finished ones back in the buffer. draw renders only the used
 * objects. When a move logic is given, each pooled object gets its own clone of it.
 */
package base.obj.eliminationgame;

import base.platform.draw.MyGraphics;

import java.util.ArrayList;

public class WindShowObjManager extends BaseNomalobjManager {
	/*******************构造函数********************/
	public WindShowObjManager(byte totalNumber, Eliminationgame game,
			String classname, short objPageid, short objRowId,
			BaseMoveLogic tmovelogic) {
		super(totalNumber, game, classname, objPageid, objRowId,
				tmovelogic);
	}

	/**
	 * This overload has no explicit super call, so the parent's no-argument constructor runs
	 * first; it then sets the shared fields itself and fills the buffer with mMaxInitNumber idle
	 * objects.
	 */
	public WindShowObjManager(byte totalNumber, Eliminationgame game,
			short objPageid, short objRowId, BaseMoveLogic tmovelogic) {
		mGame = game;
		mMaxInitNumber = totalNumber;
		mObjPageid = objPageid;
		mObjRowid = objRowId;
		mBaseMoveLogic = tmovelogic;
		mUsedArray = new ArrayList<BaseNomalObj>();
		mBufferArray = new ArrayList<BaseNomalObj>();
		if (mBaseMoveLogic != null) {
			for (int i = 0; i < mMaxInitNumber; i++) {
				// Each object gets its own clone, so objects never share movement state.
				mBufferArray.add(new SpriteShowOverCrushMapObj(mObjPageid,
						mObjRowid, mBaseMoveLogic.GetCloneObj(), mGame));
			}
		} else {
			for (int i = 0; i < mMaxInitNumber; i++) {
				mBufferArray.add(new SpriteShowOverCrushMapObj(mObjPageid,
						mObjRowid, null, mGame));
			}
		}

	}

	public void SetInitDate(int spritex, int spritey, int spriteActionid,
			Mapobj crushmapobj) {
		// The cast holds for objects this class creates, and GetBufferNormalObj has already put
		// the object in the used list.
		SpriteShowOverCrushMapObj tmpobj = (SpriteShowOverCrushMapObj) GetBufferNormalObj();
		tmpobj.SetInitMoveDate(spritex, spritey, spriteActionid, crushmapobj);

	}

	@Override
	public void draw(MyGraphics g, int x, int y) {
		for (int i = 0; i < mUsedArray.size(); i++) {
			SpriteShowOverCrushMapObj temptobj = (SpriteShowOverCrushMapObj) mUsedArray.get(i);
			temptobj.draw(g, x, y);
		}
	}

	@Override
	public boolean Logic() {
		// The result stays true only if the used list was empty when the call began; for example,
		// if two active objects both finish in this call, it returns false now and true on the
		// next call.
		boolean isover = true;
		for (int i = 0; i < mUsedArray.size(); i++) {
			isover=false;
			SpriteShowOverCrushMapObj temptObj = (SpriteShowOverCrushMapObj) mUsedArray.get(i);
			if (temptObj.Logic()) {
				mUsedArray.remove(i);
				mBufferArray.add(temptObj);
				// Stepping back after the removal keeps the element that shifted into slot i from
				// being skipped.
				i--;
			}
		}
		return isover;
	}

	@Override
	BaseNomalObj GetBufferNormalObj() {
		BaseNomalObj temptCrushAct = null;
		int bufferSize = mBufferArray.size();
		if (bufferSize > 0) {
			// Taking from the end avoids shifting the rest of the list.
			temptCrushAct = mBufferArray.get(bufferSize - 1);
			mBufferArray.remove(bufferSize - 1);
		}
		// When the buffer is empty a new object is built, so the pool grows past its initial size
		// and objects are never dropped.
		if (temptCrushAct == null) {
			if (mBaseMoveLogic != null) {
				temptCrushAct =
					new SpriteShowOverCrushMapObj(mObjPageid, mObjRowid, mBaseMoveLogic.GetCloneObj(),mGame);
			} else {
				temptCrushAct = new SpriteShowOverCrushMapObj(mObjPageid,mObjRowid, null,mGame);
			}
		}
		mUsedArray.add(temptCrushAct);
		return temptCrushAct;
	}

}
