/*
 * Runs a prop effect that crushes board cells one at a time, walking each row and taking every
 * CrushInterval-th column, with a pause of frames between picks. SetVisbly arms it, and each later
 * Logic call drives it. The first call resets the cursor and puts the game into crushActionStatus.
 * Later calls hand cells to the game's elimination until all rows are walked and the game's crush
 * action reports done. At that point it clears the prop id, the global prop value and the touch
 * message.
 */
package base.obj.eliminationgame;

import base.platform.tools.Tools;

/**
 * 以列为单位依次消除
 * 
 */
public class CrushSeparatedCol {
	private boolean IsInit;
	/**
	 * Also used as the column step in GetNextMapobj, and as the number of idle calls between
	 * picks.
	 */
	static final int CrushInterval = 2;//列与列之间的隔数
	private Eliminationgame mEliminateGame;
	private byte mControlStep;//控制步骤
	private boolean mSpriteVisably;//控制是否有精灵需要播放
	private int mNowIntervalNum;//用于表示消除时的列之间的隔数
	private int mCrushedNowRow;
	private int mCrushedNowCol;

	public CrushSeparatedCol(Eliminationgame game) {
		mEliminateGame = game;
		mSpriteVisably = false;
		mNowIntervalNum = 0;
		mControlStep = 0;//控制步骤
		mCrushedNowRow = 0;
		mCrushedNowCol = 0;
	}
	public void SetInitContral(){
		if(!IsInit){
			mControlStep = 0;//控制步骤
			IsInit = true;
		}
	}
	public boolean GetVisbly(){
		return mSpriteVisably;
	}
	/**
	 * 设置当前控制器为需要消除状态
	 */
	public void SetVisbly() {
		mSpriteVisably = true;
		// Clearing IsInit makes the next Logic call reset mControlStep to 0, so the sweep restarts
		// from the first cell.
		IsInit = false;
	}

	public void Logic(){
		if(mSpriteVisably){
			SetInitContral();
			if(mControlStep == 0){
				mCrushedNowRow = 0;
				mCrushedNowCol = 0;
				mNowIntervalNum = 0;
				mSpriteVisably = true;
				mControlStep = 1;
				mEliminateGame.SetGameStat(GameStatat.crushActionStatus);
			}else if(mControlStep == 1){
				CrushObjLogic();
			}
		}
	
	}
	/**
	 * 每隔若干帧消除下一个物品，全部消除完成后结束道具效果
	 */
	public void CrushObjLogic() {
		if (mCrushedNowRow < mEliminateGame.ROW
				|| mCrushedNowCol < mEliminateGame.COL) {
			// The counter goes 0→1→2 and the pick happens on the third call, so one cell is
			// crushed every three Logic calls.
			if(mNowIntervalNum < CrushInterval){
				mNowIntervalNum++;
			}else{
				Mapobj tempObj = GetNextMapobj();
				if (tempObj != null) {
					mEliminateGame.GetElimination()
							.SetMapObjCrush(tempObj);
					mNowIntervalNum = 0;
				}
			}
		} 

		// Finishes only when every row has been walked and the game's own crush action is done;
		// until then the game is held in crushActionStatus.
		if (mEliminateGame.CrushActionLogic()
				&& mCrushedNowRow >= mEliminateGame.ROW) {
			IsInit = false;
			mSpriteVisably = false;
			mEliminateGame.SetPropNowId(0);
			Tools.getCtrl().getGlobalIntData(mEliminateGame.mGolabaIdProp).setValue(-1);
			mEliminateGame.GetTouchController().getTouchMessage().SetIsUsed();
		} else {
			mEliminateGame.SetGameStat(GameStatat.crushActionStatus);
		}
	}
	/**
	 * 获得消除列中的下一个MapObj对象
	 */
	public Mapobj GetNextMapobj(){
		Mapobj tempObj = null;
		if (mCrushedNowRow < mEliminateGame.ROW
				&& mCrushedNowCol < mEliminateGame.COL) {
			tempObj = mEliminateGame.GetMapObj(mCrushedNowRow, mCrushedNowCol);
			// Example with COL 9: columns 0, 2, 4, 6 and 8 are picked, then 10 ≥ 9 moves to the
			// next row at column 0.
			mCrushedNowCol += CrushInterval;
			if (mCrushedNowCol >= mEliminateGame.COL) {
				mCrushedNowRow++;
				mCrushedNowCol = 0;
			}
		}
		return tempObj;
	}
	public void onDestroy(){
		mEliminateGame = null;
	}
}
