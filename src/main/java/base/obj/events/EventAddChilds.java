/*
 * Spawns child objects and attaches them to a target reached from the source through a chain of
 * relations. Every per-entry array is indexed in parallel by entry. For each entry, doEvent
 * evaluates a count. Each spawn fetches an object, places it using optional x and y ranges plus an
 * offset chosen by place type, runs the child's own events, sets it live, and adds it to the
 * target under the entry's index.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants.LiveType;
import base.platform.BaseConstants.PlaceType;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

/**
 * 向当前元素添加子元素
 * @param relationParams 寻址所需的关系
 * @param objIndexList 添加进元素列表的索引
 * @param addObjList 被添加对象的key
 * @param numbers 生成数量
 * @param placeType 生成位置类型
 * @param outParamFlag 范围参数的值map下标
 * @param areaXList x坐标范围
 * @param areaYList y坐标范围
 * @param childsEvents 被添加对象的事件
 * @param returnValue 返回值
 */
public class EventAddChilds extends BaseEvent {

	private int[][] mRelationParams;
	private short[] mObjIndexList;
	private short[][] mAddObjList;
	private short[][] mNumbers;
	private byte[] mPlaceType;
	private int[] mOutParamFlag;
	private short[][][] mAreaXList;
	private short[][][] mAreaYList;
	private short[][][] mChildsEvents;
	
	/**
	 * 添加基本信息
	 * @param pageId 数据所在页id
	 * @param rowId 数据所在行id
	 */
	public EventAddChilds(short pageId,short rowId) {
		super((short)123,pageId,rowId);
	}
	
	/**
	 * 初始化
	 * @param data
	 */
	protected void initAction(AllUseData data){
		// The fields are read by position, so this order must match the data layout, and the
		// return byte comes last.
		int i=0;
		mRelationParams=data.getIntArray2(i++);
		mObjIndexList=data.getShortArray(i++);
		mAddObjList=data.getShortArray2(i++);
		mNumbers=data.getShortArray2(i++);
		mPlaceType=data.getByteArray(i++);
		mOutParamFlag=data.getIntArray(i++);
		mAreaXList=data.getShortArray3(i++);
		mAreaYList=data.getShortArray3(i++);
		mChildsEvents=data.getShortArray3(i++);
		super.initReturn(data.getByte(i++));
	}
	
	/**
	 * 触发事件
	 * @param source 来源
	 * @return 返回值
	 */
	public final int doEvent(BaseObj source) {
		BaseObj destObj = source;
		// Each relation step starts from the previous result, so the steps chain from the source
		// outward.
		for (int i = 0; i < mRelationParams.length; i++) {
			destObj = Tools.getRelationObj(destObj, 0,
					mRelationParams[i]);
		}
		for (int i = 0; i < mAddObjList.length; i++) {
			// The count is evaluated against the source, not the target.
			int number=Tools.getCtrl().getValue(source,mNumbers[i]);
			for (int j = 0; j < number; j++) {
				// 类型4：在每个攻击对象处生成
				if(mPlaceType[i]!=PlaceType.PARRENT_ATTACK_LIST){
					addChilds(source,destObj,i,null);
				}else{
					ArrayList<BaseObj> attList=source.getAttackObjList();
					for (int m = 0; m < attList.size(); m++) {
						addChilds(source,destObj,i,attList.get(m));
					}
				}
			}
		}
		return mReturnValue;
	}
	
	
	/**
	 * 执行添加
	 * @param source
	 * @param destObj
	 * @param index
	 * @param attObj
	 */
	private final void addChilds(BaseObj source,BaseObj destObj,int index,BaseObj attObj){
		int x=0;
		int y=0;
		BaseObj bullet = Tools.getCtrl().getObj(destObj, mAddObjList[index]);
		int minX,maxX;
		// Without a range list, x stays 0 here and only the place-type offset sets it; a single
		// value is used as it is, and two values give a random pick between them.
		if(mAreaXList!=null){
			minX=Tools.getCtrl().getValue(source,mAreaXList[index][0]);
			if(mAreaXList[index].length>1){
				maxX=Tools.getCtrl().getValue(source,mAreaXList[index][1]);
				x=BaseMath.getRandom(minX,maxX);
			}else{
				x=minX;
			}
		}
		int minY,maxY;
		if(mAreaYList!=null){
			minY=Tools.getCtrl().getValue(source,mAreaYList[index][0]);
			if(mAreaYList[index].length>1){
				maxY=Tools.getCtrl().getValue(source,mAreaYList[index][1]);
				y=BaseMath.getRandom(minY,maxY);
			}else{
				y=minY;
			}
		}
		switch (mPlaceType[index]) {
			case PlaceType.DIRECT_ON_SCREEN:
				// Here the value is shifted by subtracting the target's view offset.
				x-=destObj.getViewX();
				y-=destObj.getViewY();
				break;
			case PlaceType.SHOOTER_PLACE:
				x+=source.getX();
				y+=source.getY();
				break;
			case PlaceType.OUT_AREA_CENTER:
				{
					// The area is used as x, y, width, height. With no range, a random point
					// inside it is chosen; with a range, the offset is added to its centre. For
					// example, area {100,50,40,20} with x range {5} gives 5+100+20=125.
					int[] crossArea=Tools.getCtrl().getSendParams().getIntArrayParam(mOutParamFlag[index]);
					if(mAreaXList==null){
						x=BaseMath.getRandom(crossArea[0], crossArea[0]+crossArea[2]);
					}else{
						x+=crossArea[0]+crossArea[2]/2;
					}
					if(mAreaYList==null){
						y=BaseMath.getRandom(crossArea[1], crossArea[1]+crossArea[3]);
					}else{
						y+=crossArea[1]+crossArea[3]/2;
					}
					x-=destObj.getViewX();
					y-=destObj.getViewY();
				}
				break;
			case PlaceType.PARRENT_ATTACK_LIST:
				// attObj is non-null only on this path, where doEvent passes each attack object.
				x+=attObj.getX();
				y+=attObj.getY();
				break;
			case PlaceType.SHOOTER_VIEW_PLACE:
				x+=source.getViewX();
				y+=source.getViewY();
				break;
			// Any other type leaves the ranged values unchanged.
			default:
		}
		// The position is set before the child's events run, so those events see it.
		bullet.initXY(x,y);
		if (mChildsEvents != null) {
			// Each row is a page and row pair that is resolved against the new child.
			for (int i = 0; i < mChildsEvents[index].length; i++) {
				BaseEvent event = Tools.getCtrl().getEvents(bullet,
						mChildsEvents[index][i][0], mChildsEvents[index][i][1]);
				Tools.doEvent(bullet, event);
			}
		}
		// The child is made NORMAL only after its events have run, and it is attached to the
		// target last.
		bullet.changeLiveType(LiveType.NORMAL, false);
		destObj.addChilds(mObjIndexList[index], bullet);
	}
}
