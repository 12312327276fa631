/*
 * Pushes the source object, and optionally the collided object, apart after their collision areas
 * intersect. The collided object and both areas are read from the shared send params at configured
 * indices; each area holds left, top, width and height offsets from its object's position. doEvent
 * decides per axis, from the previous frame's positions, whether the overlap came in along X, Y or
 * both. It then computes the overlap beyond what getCrossX or getCrossY allow and splits that
 * excess by each object's quality parameter.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.BaseSendParams;
import base.platform.BaseConstants.ObjBaseParams;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

/// <summary>
/// 冲撞替换事件<br>
/// 注意：需要在SendParam中设置当前碰撞对象<br>
/// 当对象的碰撞域发生相交时<br>
/// 根据相交位置，调整对象位置，直到互相脱离
/// </summary>
public class EventReplaceWhenCollide extends BaseEvent {
	/**
	 * Replace type value that moves only the source; any other value lets the collided object
	 * share the push.
	 */
	private static final byte ONLY_REPLACE_SOURCE = 0;// 只替换源对象
	private byte mReplaceType;

	/**
	 * When positive, this is passed with the collided area's width or height to
	 * BaseMath.getPercentValue as a minimum allowed penetration.
	 */
	private byte mCanGoInBeCollideObjPercent;

	private short mSendParamObjIndex;
	private short mSendParamSourceAreaIndex;
	private short mSendParamDestAreaIndex;

	public EventReplaceWhenCollide(short pageId, short rowId) {
		super((short) 130, pageId, rowId);
	}

	@Override
	protected void initAction(AllUseData allUseData) {
		int i = 0;
		mReplaceType = allUseData.getByte(i++);
		mCanGoInBeCollideObjPercent = allUseData.getByte(i++);
		mSendParamObjIndex = allUseData.getShort(i++);
		mSendParamSourceAreaIndex = allUseData.getShort(i++);
		mSendParamDestAreaIndex = allUseData.getShort(i++);
		super.initReturn(allUseData.getByte(i++));
	}

	@Override
	public final int doEvent(BaseObj sourceObj) {
		BaseSendParams sendParam = Tools.getCtrl().getSendParams();
		BaseObj destObj = sendParam.getObjParam(mSendParamObjIndex);
		int[] sourceRect = sendParam.getIntArrayParam(mSendParamSourceAreaIndex);
		int[] destRect = sendParam.getIntArrayParam(mSendParamDestAreaIndex);

		int sourceX = sourceObj.getX() + sourceRect[0];
		int sourceY = sourceObj.getY() + sourceRect[1];
		int sourcePreX = sourceObj.getPreX() + sourceRect[0];
		int sourcePreY = sourceObj.getPreY() + sourceRect[1];
		int destX = destObj.getX() + destRect[0];
		int destY = destObj.getY() + destRect[1];
		int destPreX = destObj.getPreX() + destRect[0];
		int destPreY = destObj.getPreY() + destRect[1];

		int offX = 0;
		int offY = 0;
		// The previous frame was separated along X, so the source came in from the left or right
		// and X is pushed. If it was also separated along Y, it came in at a corner and both axes
		// are pushed.
		if (sourcePreX + sourceRect[2] <= destPreX || sourcePreX >= destPreX + destRect[2]) {
			if (sourcePreY + sourceRect[3] <= destPreY || sourcePreY >= destPreY + destRect[3]) {
				int tempMaxCrossY = getCrossY(sourceObj, destObj, sourcePreY, destPreY, sourceRect, destRect);
				if (sourcePreY + sourceRect[3] <= destPreY) {
					if (sourceRect[3] + sourceY - destY > tempMaxCrossY) {
						offY = sourceRect[3] + sourceY - destY - tempMaxCrossY;
					}
				} else {
					if (destRect[3] + destY - sourceY > tempMaxCrossY) {
						// From this side offX is negative: it is minus the overlap beyond the
						// allowance, so subtracting it later moves the source the other way.
						offY = sourceY + tempMaxCrossY - (destY + destRect[3]);
					}
				}
				int tempMaxCrossX = getCrossX(sourceObj, destObj, sourcePreX, destPreX, sourceRect, destRect);
				if (sourcePreX + sourceRect[2] <= destPreX) {
					if (sourceRect[2] + sourceX - destX > tempMaxCrossX) {
						offX = sourceRect[2] + sourceX - destX - tempMaxCrossX;
					}
				} else {
					if (destRect[2] + destX - sourceX > tempMaxCrossX) {
						offX = sourceX + tempMaxCrossX - (destX + destRect[2]);
					}
				}
			} else {
				int tempMaxCrossX = getCrossX(sourceObj, destObj, sourcePreX, destPreX, sourceRect, destRect);
				if (sourcePreX + sourceRect[2] <= destPreX) {
					// Example with zero offsets and zero allowance: source width 10 at preX 0,
					// dest width 10 at preX and x 20, source now at x 15. The overlap is 10+15-20
					// = 5, so offX = 5 and the source is moved back to x 10.
					if (sourceRect[2] + sourceX - destX > tempMaxCrossX) {
						offX = sourceRect[2] + sourceX - destX - tempMaxCrossX;
					}
				} else {
					if (destRect[2] + destX - sourceX > tempMaxCrossX) {
						offX = sourceX + tempMaxCrossX - (destX + destRect[2]);
					}
				}
			}
		} else {
			if (sourcePreY + sourceRect[3] <= destPreY || sourcePreY >= destPreY + destRect[3]) {
				int tempMaxCrossY = getCrossY(sourceObj, destObj, sourcePreY, destPreY, sourceRect, destRect);
				if (sourcePreY + sourceRect[3] <= destPreY) {
					if (sourceRect[3] + sourceY - destY > tempMaxCrossY) {
						offY = sourceRect[3] + sourceY - destY - tempMaxCrossY;
					}
				} else {
					if (destRect[3] + destY - sourceY > tempMaxCrossY) {
						offY = sourceY + tempMaxCrossY - (destY + destRect[3]);
					}
				}
			} else {
				// The objects already overlapped on both axes in the previous frame. Only an axis
				// the source moved along is pushed, away from the side its previous position was
				// on; equal previous positions give no push.
				if (sourceObj.getX() != sourceObj.getPreX()) {
					int tempMaxCrossX = getCrossX(sourceObj, destObj, sourcePreX, destPreX, sourceRect, destRect);
					
					if (sourceObj.getPreX() < destObj.getPreX()) {
						if (sourceRect[2] + sourceX - destX > tempMaxCrossX) {
							offX = sourceRect[2] + sourceX - destX - tempMaxCrossX;
						}
					} else if (sourceObj.getPreX() > destObj.getPreX()) {
						if (destRect[2] + destX - sourceX > tempMaxCrossX) {
							offX = sourceX + tempMaxCrossX - (destX + destRect[2]);
						}
					}					
				}

				if (sourceObj.getY() != sourceObj.getPreY()) {
					int tempMaxCrossY = getCrossY(sourceObj, destObj, sourcePreY, destPreY, sourceRect, destRect);
					
					if (sourceObj.getPreY() < destObj.getPreY()) {
						if (sourceRect[3] + sourceY - destY > tempMaxCrossY) {
							offY = sourceRect[3] + sourceY - destY - tempMaxCrossY;
						}
					} else if (sourceObj.getPreY() > destObj.getPreY()) {
						if (destRect[3] + destY - sourceY > tempMaxCrossY) {
							offY = sourceY + tempMaxCrossY - (destY + destRect[3]);
						}
					}					
				}
			}
		}

		// 13: 质量参数
		int qualitySource = sourceObj.getBaseParam(ObjBaseParams.QUALITY);
		int qualityDest = destObj.getBaseParam(ObjBaseParams.QUALITY);
		// In this mode the collided object's quality becomes -1 so only the source moves; a
		// quality of -1 read from the object has the same effect.
		if (mReplaceType == ONLY_REPLACE_SOURCE) {
			qualityDest = -1;
		}

		if (offX != 0) {
			if (qualityDest == -1) {
				sourceObj.addX(-offX);
			} else {
				// The source takes the share weighted by the other object's quality and the
				// collided object takes the rest, with truncating integer division. Example: offX
				// 6, source quality 1 and collided quality 2 give tx = -12/3 = -4, so the source
				// moves -4 and the collided object +2.
				int tx = -offX * qualityDest / (qualitySource + qualityDest);
				sourceObj.addX(tx);
				destObj.addX(offX + tx);
			}
		}

		if (offY != 0) {
			if (qualityDest == -1) {
				sourceObj.addY(-offY);
			} else {
				int ty = -offY * qualityDest / (qualitySource + qualityDest);
				sourceObj.addY(ty);
				destObj.addY(offY + ty);
			}
		}
		return mReturnValue;
	}

	/**
	 * 获取当前碰撞方向最大相交值
	 */
	private int getCrossX(BaseObj sourceObj, BaseObj destObj, int sourcePreX, int destPreX, int[] sourceArea, int[] destArea) {
		// The allowed penetration is the larger of the percent allowance and the previous frame's
		// overlap along the source's X motion. When the source moves toward the area from a clear
		// position, that overlap is zero or negative, so only the percent counts. With no X motion
		// it is 0.
		int tempMaxCrossX1 = 0;
		if (mCanGoInBeCollideObjPercent > 0) {
			tempMaxCrossX1 = BaseMath.getPercentValue(destArea[2], mCanGoInBeCollideObjPercent);
		}
		int tempMaxCrossX2 = 0;
		if (sourceObj.getX() < sourceObj.getPreX()) {
			tempMaxCrossX2 = destArea[2] + destPreX - sourcePreX;
		} else if (sourceObj.getX() > sourceObj.getPreX()) {
			tempMaxCrossX2 = sourceArea[2] + sourcePreX - destPreX;
		}
		int tempMaxCrossX = 0;
		if (tempMaxCrossX1 <= tempMaxCrossX2) {
			tempMaxCrossX = tempMaxCrossX2;
		} else {
			tempMaxCrossX = tempMaxCrossX1;
		}
		return tempMaxCrossX;
	}

	/**
	 * 获取当前碰撞方向最大相交值
	 */
	private int getCrossY(BaseObj sourceObj, BaseObj destObj, int sourcePreY, int destPreY, int[] sourceArea, int[] destArea) {
		// Same rule as getCrossX, using heights and Y motion.
		int tempMaxCrossY1 = 0;
		if (mCanGoInBeCollideObjPercent > 0) {
			tempMaxCrossY1 = BaseMath.getPercentValue(destArea[3], mCanGoInBeCollideObjPercent);
		}
		int tempMaxCrossY2 = 0;
		if (sourceObj.getY() < sourceObj.getPreY()) {
			tempMaxCrossY2 = destArea[3] + destPreY - sourcePreY;
		} else if (sourceObj.getY() > sourceObj.getPreY()) {
			tempMaxCrossY2 = sourceArea[3] + sourcePreY - destPreY;
		}
		int tempMaxCrossY = 0;
		if (tempMaxCrossY1 <= tempMaxCrossY2) {
			tempMaxCrossY = tempMaxCrossY2;
		} else {
			tempMaxCrossY = tempMaxCrossY1;
		}
		return tempMaxCrossY;
	}
}
