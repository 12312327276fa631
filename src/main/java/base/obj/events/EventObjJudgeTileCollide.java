/*
 * Checks the owner's rectangle area of one type against the tile-map areas of objects in the
 * configured sides. For each such object, judgeTileCollide scans only the tiles under the owner's
 * rectangle. At the first non-empty tile touched, it matches the tile value and move direction
 * against the configuration rows, optionally pushes the owner to the tile edge, runs that row's
 * events, and stops with that object.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.area.AreaRect;
import base.obj.area.BaseArea;
import base.obj.area.TileRect;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

/**
 * 判断自身矩形碰撞体与目标地形区域中的tile是否接触，
 * 接触时按需要将自身移动到tile的边缘，并执行对应的事件
 */
public class EventObjJudgeTileCollide extends BaseEvent{

	private short mSelfCollideType;
	/**
	 * mTileValueList, mDirection, mNeedMoveToEdge and mEventList are parallel rows sharing one
	 * index; mTargetCollideTypes is indexed alongside mTargetSides.
	 */
	private byte [] mNeedMoveToEdge;
	private short[] mTargetSides;
	private short[] mTargetCollideTypes;
	private byte[] mDirection;
	private short[] mTileValueList;
	private BaseEvent[][] mEventList;
	
	public EventObjJudgeTileCollide(short group, short param){
		super((short)137, group, param);
	}
	
	protected void initAction(AllUseData auStringData){
		int index = 0;
		mSelfCollideType = auStringData.getShort(index ++);
		mTargetSides = auStringData.getShortArray(index ++);
		mTargetCollideTypes = auStringData.getShortArray(index ++);
		mTileValueList = auStringData.getShortArray(index ++);
		mDirection = auStringData.getByteArray(index ++);
		mNeedMoveToEdge = auStringData.getByteArray(index ++);
		mEventList = Tools.getCtrl().getArray2Events(auStringData.getShortArray2(index ++));
	}
	
	public final int doEvent(BaseObj owner){
		BaseArea areaSelf = owner.getCurStateAreaByType(mSelfCollideType);
		//自身没有该类型的碰撞体时直接返回
		if(areaSelf == null){
			return mReturnValue;
		}
		for(int i = 0; i < mTargetSides.length; i++){
			ArrayList<BaseObj> desList = Tools.getCtrl().getSideObjList(mTargetSides[i]);
			if(desList == null || desList.size() < 1){
				continue;
			}
			
			for(int j = 0; j < desList.size(); j++){
				BaseObj oneDes = desList.get(j);
				//目标的碰撞体必须为地形区域
				BaseArea areaDes = oneDes.getCurStateAreaByType(mTargetCollideTypes[i]);
				// Only areas with class id 82 are handled. judgeTileCollide casts such areas to TileRect,
				// and the self area to AreaRect.
				if(areaDes == null || areaDes.getClassId() != BaseConstants.ClassId.RECT_TILE_SHORT){
					continue;
				}
				//处理与目标地形区域的碰撞
				judgeTileCollide(owner, oneDes, (AreaRect)areaSelf);
			}
			
		}
		
		return mReturnValue;
	}
	
	private final void judgeTileCollide(BaseObj owner, BaseObj destObj, AreaRect areaSelf){
		// World positions are object position plus area offset. They are taken now and at the
		// previous position, so the push below can tell which side the owner came from.
		int selfActualX = owner.getX() + areaSelf.getLeft();
		int selfActualY = owner.getY() + areaSelf.getTop();
		int preActualX = owner.getPreX() + areaSelf.getLeft();
		int preActualY = owner.getPreY() + areaSelf.getTop();
		
		int desX = destObj.getX();
		int desY = destObj.getY();
		// Bit 3 is tested with the owner previously above the tile, bit 1 below it, bit 2 to its
		// left and bit 0 to its right.
		int direction = Tools.getDirection(owner.getX(), owner.getY(), owner.getPreX(), owner.getPreY());
		BaseArea []areas = destObj.getCurStateAreaList();
		for(int i = 0; i < areas.length; i++){
			if(areas[i].getClassId() != BaseConstants.ClassId.RECT_TILE_SHORT){
				continue;
			}
			TileRect tile = (TileRect)areas[i];
			int desActualX = desX + tile.getLeft();
			int desActualY = desY + tile.getTop();
			int desPreActualX = destObj.getPreX() + tile.getLeft();
			int desPreActualY = destObj.getPreY() + tile.getTop();
			short []tileData = tile.getTileData();
			short rows = tile.getRows();
			short cols = tile.getCols();
			short tileW = tile.getTileW();
			short tileH = tile.getTileH();
			
			// Integer division finds the columns under the owner. For example, owner x 70, map x
			// 10, tileW 32 and width 40 give columns 60/32=1 through 100/32=3, clamped to the
			// grid; past the map's end the start exceeds the end and nothing is visited.
			int colStart = (selfActualX - desActualX) / tileW;
			if(colStart < 0)
				colStart = 0;
			int colEnd = (areaSelf.getW() + selfActualX - desActualX) / tileW;
			if(colEnd > cols - 1)
				colEnd = cols - 1;
			
			int rowStart = (selfActualY - desActualY) / tileH;
			if(rowStart < 0)
				rowStart = 0;
			int rowEnd = (areaSelf.getH() + selfActualY - desActualY) / tileH;
			if(rowEnd > rows - 1)
				rowEnd = rows - 1;
			
			for(int j = rowStart; j <= rowEnd; j++){
				int curRowIndex = j * cols;
				for(int k = colStart; k <= colEnd; k++){
					int index = tileData[curRowIndex + k];
					if(index > 0) {
						int tileX = k * tileW;
						int tileY = j * tileH;
						int curTileActualX = desActualX + tileX;
						int curTileActualY = desActualY + tileY;

						// The first touched tile with a value above 0 ends this target, whether or
						// not its value appears in mTileValueList.
						if(Tools.isRectTouch(curTileActualX, curTileActualY, tileW, tileH, selfActualX, selfActualY, areaSelf.getW(), areaSelf.getH())){
							//说明两者之间已经碰撞, 则继续判断拐角问题
							for(int m = 0; m < mTileValueList.length; m++) {
								if(mTileValueList[m] == index){
									// A row applies only if its direction mask shares a bit with
									// the current move; otherwise later rows with the same value
									// are tried.
									if((mDirection[m] & direction) == 0){
										continue;
									}
									//需要时将自身移动到tile的边缘
									if(mNeedMoveToEdge[m] == 1) {
										// At most one push is applied, moving the owner so its
										// edge meets the tile edge. For example, an owner bottom
										// at 105 against a tile top at 96 gives addY(-9).
										boolean isNotMoved = true;
										//上
										if((tileY + desPreActualY >= preActualY + areaSelf.getH())
											&& BaseMath.getBitValue(direction, 3) > 0){
											isNotMoved = false;
											owner.addY(curTileActualY - (selfActualY + areaSelf.getH()));
										}
										
										//下
										if(isNotMoved && (tileY + desPreActualY + tileH <= preActualY)
											&& BaseMath.getBitValue(direction, 1) > 0){
											isNotMoved = false;
											owner.addY(curTileActualY + tileH - selfActualY);
										}
										
										//左
										if(isNotMoved && (tileX + desPreActualX >= preActualX + areaSelf.getW())
											&& BaseMath.getBitValue(direction, 2) > 0){
											isNotMoved = false;
											owner.addX(curTileActualX - (selfActualX + areaSelf.getW()));
										}
										
										//右
										if(isNotMoved && (tileX + desPreActualX + tileW <= preActualX)
											&& BaseMath.getBitValue(direction, 0) > 0){
											owner.addX(curTileActualX + tileW - selfActualX);
										}
									}
									
									//执行接触的特殊做法
									if(mEventList != null){
										Tools.doEvent(owner, mEventList[m]);
									}
									return;
								}
							}
							return;
						}
					}
				}
			}
		}
	}
}
