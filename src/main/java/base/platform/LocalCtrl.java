/*
 * Loads the game's spreadsheet-driven tables and hands them to the rest of the engine: a config
 * sheet, a main registry of ExcelData, per-sheet tables of pre-built events and calculation
 * objects, buffers that reuse sleeping BaseObj instances, stroke text, strings, and image and
 * SpriteX resources built on demand. init reads the config first and builds the other tables only
 * if that works, in a fixed order. initAfterSurfaceCreated later opens the BaseRMS store and fills
 * the int, long and int-array global tables, which doSave and doLoad write and read back by name.
 * Most getters turn an outside page id into an array index with Tools.exchangePageId, while ids
 * given to created objects are built as mDis plus the table index. Element, event, calculation and
 * object classes are picked by numeric class ids read from the sheets.
 */
package base.platform;

import android.util.Log;

import base.data.AllUseData;
import base.data.ExcelData;
import base.data.ExtendsParam;
import base.data.IntArrayGlobalData;
import base.data.IntGlobalData;
import base.data.LongGlobalData;
import base.data.ObjBuffer;
import base.data.TileData;
import base.data.TxtStroke;
import base.obj.BaseElement;
import base.obj.BaseObj;
import base.obj.BaseState;
import base.obj.HitObj;
import base.obj.area.AreaRect;
import base.obj.area.TileRect;
import base.obj.boundle.BoundleObj;
import base.obj.boundle.BoundleObjArray;
import base.obj.draw.DrawCircle;
import base.obj.draw.DrawHollowRect;
import base.obj.draw.DrawImage;
import base.obj.draw.DrawNumber;
import base.obj.draw.DrawOval;
import base.obj.draw.DrawPageString;
import base.obj.draw.DrawPercentRect;
import base.obj.draw.DrawRect;
import base.obj.draw.DrawSnap;
import base.obj.draw.DrawSpriteX;
import base.obj.draw.DrawTile;
import base.obj.eliminationgame.Eliminationgame;
import base.obj.events.BaseEvent;
import base.obj.events.EventAddChilds;
import base.obj.events.EventAddLogic;
import base.obj.events.EventAddToSleepObjList;
import base.obj.events.EventChangeState;
import base.obj.events.EventCondition;
import base.obj.events.EventCrossObj;
import base.obj.events.EventDelChilds;
import base.obj.events.EventDoDrawAction;
import base.obj.events.EventInitObjArrayRowCol;
import base.obj.events.EventInitTileData;
import base.obj.events.EventLater;
import base.obj.events.EventMany;
import base.obj.events.EventNetwork;
import base.obj.events.EventNewThreadEvent;
import base.obj.events.EventObjArrayInitMember;
import base.obj.events.EventObjJudgeTileCollide;
import base.obj.events.EventOperateObjArryMember;
import base.obj.events.EventOperateObjBySide;
import base.obj.events.EventOperateObjListByOutside;
import base.obj.events.EventReplaceWhenCollide;
import base.obj.events.EventSaveOrLoad;
import base.obj.events.EventSearchCollideFromSide;
import base.obj.events.EventSendMessage;
import base.obj.events.EventSetBaseParam;
import base.obj.events.EventSetClip;
import base.obj.events.EventSetDrawDisTime;
import base.obj.events.EventSetExtendsObj;
import base.obj.events.EventSetExtendsParam;
import base.obj.events.EventSetFrameTime;
import base.obj.events.EventSetGlobalData;
import base.obj.events.EventSetParent;
import base.obj.events.EventSetPercentDrawAction;
import base.obj.events.EventSetSendParams;
import base.obj.events.EventSetSpxAction;
import base.obj.events.EventSetTarget;
import base.obj.events.EventSetTargetPoints;
import base.obj.events.EventSoundAbout;
import base.obj.events.EventSystem;
import base.obj.input.BaseInputPointer;
import base.obj.logic.LogicAlpha;
import base.obj.logic.LogicAngleMove;
import base.obj.logic.LogicBySpxFrame;
import base.obj.logic.LogicNormalMove;
import base.obj.logic.LogicRotate;
import base.obj.logic.LogicScale;
import base.obj.logic.LogicScroll;
import base.obj.logic.LogicScrollTargetIndex;
import base.obj.logic.LogicSearchAttackFromSide;
import base.obj.logic.LogicSpxUpdate;
import base.obj.logic.LogicTargetObjMove;
import base.obj.logic.LogicTargetPointsMove;
import base.obj.logic.LogicTimer;
import base.obj.number.BaseValue;
import base.obj.number.CaculateGetAngleFromTwoPoints;
import base.obj.number.CaculateGetDisFromTwoPoints;
import base.obj.number.CaculateNormal;
import base.obj.number.CaculateRandomMinMax;
import base.obj.number.GlobalValue;
import base.obj.number.ObjValue;
import base.platform.draw.BaseImage;
import base.platform.draw.SpriteX;
import base.platform.tools.BaseRMS;
import base.platform.tools.BaseSystem;
import base.platform.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Call init first and then initAfterSurfaceCreated: every table reader needs mConfig, and every
 * save and load call needs the mRms and global tables that only initAfterSurfaceCreated creates.
 */
public class LocalCtrl {
	//配置表
	private BaseGameConfig mConfig;
	
	//注册总表
	private ExcelData[] mMainRegistryData;
	
	//全局数字分表
	private IntGlobalData[] mGlobalIntData;
	/**
	 * Long globals live in their own table, filled by initLongGlobalData and saved and loaded
	 * under each entry's name.
	 */
	private LongGlobalData[] mGlobalLongData;
	/**
	 * Int-array globals live in their own table, which stays null when the sheet has no rows.
	 */
	private IntArrayGlobalData[] mGlobalIntArrayData;
	
	//对象数据表
	private ExcelData[] mTotalObjData;

	//对象创建表
	private ObjBuffer[][] mTotalObjBuffer;
	
	//对象事件表
	private BaseEvent[][] mTotalEvents;
	
	//对象的拓展参数表
	private ArrayList<ExtendsParam> mObjExtendsDataList;
	
	//普通图片
	//保存图片资源信息
	private AllUseData[] mNormalImgSpxData;
	//保存所有加载的图片
	private BaseImage[] mNormalImgList;
	//保存所有加载的Spx
	private HashMap<String, SpriteX> mSpxList;
	
	//文字分表
	//所有的描边文字
	private TxtStroke[] mStrokeList;
	//所有的文字
	private String[] mTotalStr;
	
	//RMS
	private BaseRMS mRms;
	
	//计算
	private BaseValue[][] mTotalCaculates;
	
	/**
	 * Used three ways: Tools.getFileType(mDis) picks where every sheet is read from, a value at or
	 * above SD_DIS picks the SD store for RMS, and mDis plus a table index forms the page id given
	 * to events and object buffers.
	 */
	private short mDis;
	/**
	 * Only stores mDis and clears the tables; nothing is loaded until init runs.
	 */
	public LocalCtrl(short dis) {
		mDis = dis;
		mMainRegistryData = null;
		mTotalEvents = null;
		mTotalStr = null;
		
		mNormalImgList = null;
		mNormalImgSpxData = null;
	}
	
	/**
	 * The config must load first because every later step reads its paths or pages from mConfig.
	 * If it fails, nothing else is built and false is returned. Events are built before objects,
	 * and images, strings and calculations come last.
	 */
	public final boolean init() {
		boolean isOk = initConfigObj();
		if (isOk) {
			//初始化注册表:真机需要从excel中读取
			initRegistry();
			
			//初始化在字库里，边框描边文字
			initStroke();
			
			//初始化事件
			initTotalEvents();
			
			//初始化所有对象数据
			initTotalObj();

			//初始化加载图片
			initTotalImgs();
			//初始化所有文字
			initStrData();
			
			//初始化计算表
			initTotalCaculate();
		}
		return isOk;
	}
	
	/**
	 * APK builds read the config from EXCEL_PATH_CONFIG and all other file types from
	 * SD_CONFIG_PATH. Only the first sheet of the result is used; a null result leaves mConfig
	 * unset and returns false.
	 */
	private final boolean initConfigObj() {
		boolean isOk = false;
		AllUseData[] resultList = null;
		if (Tools.getFileType(mDis) == BaseConstants.FILE_TYPE_IN_APK) {
			resultList = Tools.getExcelData(Tools.getFileType(mDis), BaseConstants.BaseConfig.EXCEL_PATH_CONFIG);
		} else {
			resultList = Tools.getExcelData(Tools.getFileType(mDis), BaseConstants.BaseConfig.SD_CONFIG_PATH);
		}
		if (resultList != null) {
			mConfig = new BaseGameConfig(resultList[0]);
			isOk = true;
		}
		return isOk;
	}
	
	//关于创建图片的管理操作
	/**
	 * 初始化加载图片
	 */
	private final void initTotalImgs() {
		// The guard keeps an existing image table. The two arrays always have the same length: one
		// row of resource data per slot, with every image slot left null until createImage fills
		// it.
		if (mNormalImgList == null) {
			AllUseData imgDataList = Tools.getData(mConfig.getImageResPage());
			mNormalImgSpxData = new AllUseData[imgDataList.getLength()];
			mNormalImgList = new BaseImage[imgDataList.getLength()];
			for (short i = 0; i < mNormalImgList.length; i++) {
				mNormalImgList[i] = null;
				mNormalImgSpxData[i] = imgDataList.getAllUseData(i);
			}
		}
	}
	
	/**
	 * 初始化所有的字符串数据
	 */
	private final void initStrData() {
		// Only column 0 of each row is read, so mTotalStr[i] is the first cell of row i. With no
		// string page the table stays null and getTotalString throws on any index.
		AllUseData data = Tools.getData(mConfig.getStringResPage());
		if (data != null) {
			mTotalStr = new String[data.getLength()];
			for (int i = 0; i < data.getLength(); i++) {
				AllUseData strData = data.getAllUseData(i);
				int index = 0;
				mTotalStr[i] = strData.getString(index++);
			}
		}
	}
	

	
	/**
	 * 根据索引获得字符串
	 */
	public final String getTotalString(int index) {
		// The index is used as given, with no page-id conversion and no range check.
		return mTotalStr[index];
	}
	
	/**
	 * A negative id means no image and gives null. A filled slot has its use count raised with
	 * addNum and is shared. An empty slot has its id converted with Tools.exchangePageId, and the
	 * row's first byte (zip id) and second cell (path) build a new BaseImage, which is stored and
	 * returned.
	 */
	public final BaseImage createImage(short id) {
		if (id < 0) {
			return null;
		} else {
			if (mNormalImgList[id] == null) {
				id = Tools.exchangePageId(id);
				//创建对象
				AllUseData data = mNormalImgSpxData[id];
				//获得压缩包名字
				int index = 0;
				byte zipId = data.getByte(index++);
				String path = data.getString(index++);
				mNormalImgList[id] = new BaseImage(id, zipId, path);
			} else {
				mNormalImgList[id].addNum();
			}
			return mNormalImgList[id];
		}
	}
	
	/**
	 * Each call returns a fresh SpriteX copied from one cached template per path, so callers never
	 * share animation state. createImage runs on every call, so the backing image's count rises
	 * once for each sprite handed out.
	 */
	public final SpriteX createSpx(short id) {
		if (id < 0) {
			return null;
		} else {
			if (mSpxList == null) {
				mSpxList = new HashMap<String, SpriteX>();
			}
			// The converted id is kept as realId before any id read from the path replaces it, so
			// the template still records its own resource row.
			id = Tools.exchangePageId(id);
			//创建对象
			AllUseData resData = mNormalImgSpxData[id];
			
			//获得压缩包名字
			int index = 0;
			byte zipId = resData.getByte(index++);
			String path = resData.getString(index++);
			
			short realId = id;
			
			// For these two zip types the path cell holds two parts split by NEW_LINE_STR: part 0
			// is the image row id, and part 1 is the sprite name that also serves as the cache
			// key.
			if (zipId == BaseConstants.IMG_TYPE_DEF_SPX_PNG || zipId == BaseConstants.IMG_TYPE_DEF_SPX_JPG) {
				//路径里带有图片id和spx名字
				String[] temp = Tools.split(path, BaseConstants.BaseConfig.NEW_LINE_STR);
				path = temp[1];
				id = Short.parseShort(temp[0]);
			}
			// Templates are keyed by path rather than id, so two rows with the same path share one
			// template.
			SpriteX sprite = mSpxList.get(path);
			
			BaseImage img = createImage(id);
			
			//解析出spx的动画
			
			if (sprite == null) {
				//从spx中获得帧
				sprite = new SpriteX(path, img, realId);
				mSpxList.put(path, sprite);
			}
			
			//创建同一份sprite
			return new SpriteX(sprite);
			
		}
		
	}
	
	/**
	 * Looks up the cached template by the sprite's name, which must be present; once decreaseNum
	 * returns true the template is dropped from the cache, so the next createSpx with that path
	 * builds a new one.
	 */
	public final void removeSpriteX(SpriteX sprite) {
		SpriteX oldSpx = mSpxList.get(sprite.getName());
		if (oldSpx.decreaseNum()) {
			mSpxList.remove(sprite.getName());
		}
	}
	
	/**
	 * Only clears the slot, so the next createImage for this id builds a new BaseImage. It does
	 * not call onDestroy on the image, and negative ids are ignored.
	 */
	public final void removeNormalImage(BaseImage img) {
		short id = img.getId();
		if (id >= 0) {
			mNormalImgList[id] = null;
		}
	}
	
	/**
	 * Debug listing of every loaded image with its use count; empty slots are skipped.
	 */
	public void PrintAllImage() {
		if (mNormalImgList != null) {
			for (int i = 0; i < mNormalImgList.length; i++) {
				BaseImage tempImg = mNormalImgList[i];
				if (tempImg != null) {
					Tools.println("PrintImage name = " + tempImg.getName() + " number =" + tempImg.getNum());
				}
			}
		}
	}
	
	/**
	 * Logs how many image slots are filled and how many sprite templates are cached. Nothing is
	 * logged unless both tables exist.
	 */
	public void printImageAndSpxNum() {
		if (mNormalImgList != null && mSpxList != null) {
			int count = 0;
			for (int i = 0; i < mNormalImgList.length; i++) {
				BaseImage tempImg = mNormalImgList[i];
				if (tempImg != null) {
					count++;
				}
			}
			Log.w("COUNT", "image count = " + count + "; sprx count = " + mSpxList.size());
		}
	}
	
	/**
	 * 销毁所有资源
	 */
	public final void clearAllImage() {
		if (mNormalImgList != null) {
			for (int i = 0; i < mNormalImgList.length; i++) {
				if (mNormalImgList[i] != null) {
					// onDestroy is called with true here; the flag's meaning belongs to BaseImage.
					mNormalImgList[i].onDestroy(true);
				}
				mNormalImgList[i] = null;
			}
			mNormalImgList = null;
			if (mSpxList != null) {
				Iterator<String> iter = mSpxList.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					SpriteX temp = mSpxList.get(key);
					temp.onDestroy();
				}
				mSpxList.clear();
			}
			// The GC request comes after all references are cleared, so the freed bitmaps can
			// actually be reclaimed.
			BaseSystem.doGc();
		}
	}
	
	/**
	 * 获得拓展参数
	 * @param parent
	 * @param pageId
	 * @param rowId
	 * @return
	 */
	public final ExtendsParam getExtendsParam(BaseObj parent, short pageId, short rowId) {
		if (mObjExtendsDataList == null) {
			mObjExtendsDataList = new ArrayList<ExtendsParam>();
		}
		ExtendsParam result = null;
		for (int i = 0; i < mObjExtendsDataList.size(); i++) {
			ExtendsParam param = mObjExtendsDataList.get(i);
			if (param.getPageId() == pageId && param.getRowId() == rowId) {
				return new ExtendsParam(parent, param);
			}
		}
		
		result =new ExtendsParam(parent, pageId, rowId);
		result.init(Tools.getData(pageId, rowId));
		return result;
	}
	
	
	/**
	 * 加载描边文字的资源
	 */
	private final void initStroke() {
		if (mStrokeList == null) {
			short page = mConfig.getStrokePage();
			AllUseData data = Tools.getData(page);
			if (data == null || data.getLength() < 1) {
				return;
			} else {
				mStrokeList = new TxtStroke[data.getLength()];
				for (short i = 0; i < mStrokeList.length; i++) {
					mStrokeList[i] = new TxtStroke(page, i);
					mStrokeList[i].init();
				}
			}
		}
	}
	
	public final TxtStroke getStroke(int index) {
		// Only the null table is handled; index must be within the stroke table.
		return (mStrokeList == null) ? null : mStrokeList[index];
	}
	
	/**
	 * Runs separately from init because it needs Tools.getActivity for BaseRMS. The store type is
	 * SD when mDis is at or above SD_DIS and APK otherwise. The three global tables are read from
	 * the sheets here, so doLoad has to come after this call to replace their sheet defaults with
	 * saved values.
	 */
	public final void initAfterSurfaceCreated() {
		byte fileType = BaseConstants.RMS_TYPE_APK;
		if (mDis >= BaseConstants.BaseConfig.SD_DIS) {
			fileType = BaseConstants.RMS_TYPE_SD;
		}
		mRms = new BaseRMS(Tools.getActivity(), fileType);
		initIntGlobalData();
		initLongGlobalData();
		initIntArrayGlobalData();
	}
	
	public final ExcelData getMainRegistryData(int registryId) {
		// The registry id is narrowed to short before conversion, so ids outside the short range
		// wrap.
		return mMainRegistryData[Tools.exchangePageId((short) registryId)];
	}
	
	/**
	 * isTotal is passed straight to clearData on every registry entry and every object-data entry.
	 */
	public final void clearExcelData(boolean isTotal) {
		//清除所有从excel中读取的数据
		int i;
		for (i = 0; i < mMainRegistryData.length; i++) {
			mMainRegistryData[i].clearData(isTotal);
		}
		for (i = 0; i < mTotalObjData.length; i++) {
			mTotalObjData[i].clearData(isTotal);
		}
	}
	
	/**
	 * nums[pos] holds the type code, and the remainder by SD_DIS strips any SD offset: a code
	 * equal to SD_DIS plus a type constant smaller than SD_DIS reduces to that constant. If
	 * nums[pos + 1] is zero or more, every entry from pos + 1 to the end is a global id saved one
	 * by one; a negative value saves that whole category instead. nums must hold at least pos + 2
	 * entries.
	 */
	public final void doSave(short[] nums, int pos) {
		int type = nums[pos] % BaseConstants.BaseConfig.SD_DIS;
		if (type == BaseConstants.ParamType.GLOBAL_INT_PARAM) {
			if (nums[pos + 1] >= 0) {
				for (int i = pos + 1; i < nums.length; i++) {
					IntGlobalData global = getGlobalIntData(nums[i]);
					String key = global.getName();
					int value = global.getInt();
					mRms.saveInt(key, value);
				}
			} else {
				//只是保存某一类的变量
				saveAllInt();
			}
		} else if (type == BaseConstants.ParamType.GLOBAL_INT_ARRAY_PARAM) {
			if (nums[pos + 1] >= 0) {
				for (int i = pos + 1; i < nums.length; i++) {
					IntArrayGlobalData global = getGlobalIntArrayData(nums[i]);
					String key = global.getName();
					ArrayList<Integer> value = global.getIntArrayList();
					mRms.saveIntArray(key, value);
				}
			} else {
				//只是保存某一类的变量
				saveAllIntArray();
			}
		} else if (type == BaseConstants.ParamType.GLOBAL_LONG_PARAM) {
			if (nums[pos + 1] >= 0) {
				for (int i = pos + 1; i < nums.length; i++) {
					LongGlobalData global = getGlobalLongData(nums[i]);
					String key = global.getName();
					long value = global.getLong();
					mRms.saveLong(key, value);
				}
			} else {
				//只是保存某一类的变量
				saveAllLong();
			}
		}
	}
	
	/**
	 * Same choice as the array form for a single id: index picks the category, pos at zero or
	 * above saves that one global, and a negative pos saves the whole category. An unknown index
	 * does nothing.
	 */
	public final void doSave(int index, int pos) {
		if (index == BaseConstants.ParamType.GLOBAL_INT_PARAM) {
			if (pos >= 0) {
				IntGlobalData global = getGlobalIntData(pos);
				String key = global.getName();
				int value = global.getInt();
				mRms.saveInt(key, value);
			} else {
				//只是保存某一类的变量
				saveAllInt();
			}
		} else if (index == BaseConstants.ParamType.GLOBAL_LONG_PARAM) {
			if (pos >= 0) {
				LongGlobalData global = getGlobalLongData(pos);
				String key = global.getName();
				long value = global.getLong();
				mRms.saveLong(key, value);
			} else {
				//只是保存某一类的变量
				saveAllLong();
			}
		} else if (index == BaseConstants.ParamType.GLOBAL_INT_ARRAY_PARAM) {
			if (pos >= 0) {
				IntArrayGlobalData global = getGlobalIntArrayData(pos);
				String key = global.getName();
				ArrayList<Integer> value = global.getIntArrayList();
				mRms.saveIntArray(key, value);
			} else {
				//只是保存某一类的变量
				saveAllIntArray();
			}
		}
	}
	
	/**
	 * Saves each int global under its name. A table that failed to load is null and is skipped.
	 */
	private final void saveAllInt() {
		if (mGlobalIntData != null) {
			for (int i = 0; i < mGlobalIntData.length; i++) {
				IntGlobalData val = mGlobalIntData[i];
				String iKey = val.getName();
				int iValue = val.getInt();
				mRms.saveInt(iKey, iValue);
			}
		}
	}
	
	private final void saveAllLong() {
		if (mGlobalLongData != null) {
			for (int i = 0; i < mGlobalLongData.length; i++) {
				LongGlobalData val = mGlobalLongData[i];
				String iKey = val.getName();
				long iValue = val.getLong();
				mRms.saveLong(iKey, iValue);
			}
		}
	}
	
	private final void saveAllIntArray() {
		if (mGlobalIntArrayData != null) {
			for (int i = 0; i < mGlobalIntArrayData.length; i++) {
				IntArrayGlobalData val = mGlobalIntArrayData[i];
				String iKey = val.getName();
				ArrayList<Integer> iValue = val.getIntArrayList();
				mRms.saveIntArray(iKey, iValue);
			}
		}
	}
	
	/**
	 * Saves all three categories, ints first, then longs, then int arrays, each under the entry's
	 * own name. Categories whose tables are null are skipped.
	 */
	public final void doSave() {
		//保存全部变量
		if (mGlobalIntData != null) {
			for (int i = 0; i < mGlobalIntData.length; i++) {
				IntGlobalData val = mGlobalIntData[i];
				String iKey = val.getName();
				int iValue = val.getInt();
				mRms.saveInt(iKey, iValue);
			}
		}
		if (mGlobalLongData != null) {
			for (int i = 0; i < mGlobalLongData.length; i++) {
				LongGlobalData val = mGlobalLongData[i];
				String iKey = val.getName();
				long iValue = val.getLong();
				mRms.saveLong(iKey, iValue);
			}
		}
		if (mGlobalIntArrayData != null) {
			for (int i = 0; i < mGlobalIntArrayData.length; i++) {
				IntArrayGlobalData val = mGlobalIntArrayData[i];
				String iKey = val.getName();
				ArrayList<Integer> iValue = val.getIntArrayList();
				mRms.saveIntArray(iKey, iValue);
			}
		}
	}
	
	/**
	 * Saves one whole category; any other value is ignored.
	 */
	public final void doSave(int value) {
		switch (value) {
		case BaseConstants.ParamType.GLOBAL_INT_PARAM:
			saveAllInt();
			break;
		case BaseConstants.ParamType.GLOBAL_INT_ARRAY_PARAM:
			saveAllIntArray();
			break;
		case BaseConstants.ParamType.GLOBAL_LONG_PARAM:
			saveAllLong();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each scalar load passes the current value as the default, so names never saved keep the
	 * value read from the sheet. An int array is replaced only when loadIntArray returns non-null.
	 */
	public final void doLoad() {
		int i;
		//全部变量修改
		//初始化所有游戏里定义用的数字
		if (mGlobalIntData != null) {
			for (i = 0; i < mGlobalIntData.length; i++) {
				String iKey = mGlobalIntData[i].getName();
				int iValue = mRms.loadInt(iKey, mGlobalIntData[i].getInt());
				mGlobalIntData[i].setValue(iValue);
			}
		}
		if (mGlobalLongData != null) {
			for (i = 0; i < mGlobalLongData.length; i++) {
				String iKey = mGlobalLongData[i].getName();
				long iValue = mRms.loadLong(iKey, mGlobalLongData[i].getLong());
				mGlobalLongData[i].setValue(iValue);
			}
		}
		
		if (mGlobalIntArrayData != null) {
			for (i = 0; i < mGlobalIntArrayData.length; i++) {
				String iKey = mGlobalIntArrayData[i].getName();
				ArrayList<Integer> iValue = mRms.loadIntArray(iKey);
				if (iValue != null)
					mGlobalIntArrayData[i].setValue(iValue);
			}
		}
	}
	
	/**
	 * Each row is a name in column 0 followed by an int value, and the row index becomes the
	 * global's id. The table is nulled first, so a failure before the array is built leaves it
	 * null. Any exception is reported through the surface view's error display instead of being
	 * thrown.
	 */
	private final void initIntGlobalData() {
		mGlobalIntData = null;
		try {
			AllUseData[] resultList = Tools.getExcelData(Tools.getFileType(mDis), mConfig.getIntGlobalDataPath());
			if (resultList != null) {
				AllUseData globalList = resultList[0];
				if (globalList != null) {
					mGlobalIntData = new IntGlobalData[globalList.getLength()];
					for (short i = 0; i < mGlobalIntData.length; i++) {
						AllUseData rowData = globalList.getAllUseData(i);
						int j = 0;
						String name = rowData.getString(j++);
						mGlobalIntData[i] = new IntGlobalData(i, name, rowData.getInt(j++));
					}
				}
			}
		} catch (Exception e) {
			String str = "创建全局int数据时,报错initIntGlobalData()。具体如下：";
			Tools.getSurfaceView().setError(Tools.contactErrorStr(str, e));
		}
	}
	
	private final void initLongGlobalData() {
		mGlobalLongData = null;
		try {
			AllUseData[] resultList = Tools.getExcelData(Tools.getFileType(mDis), mConfig.getLongGlobalDataPath());
			if (resultList != null) {
				AllUseData globalList = resultList[0];
				if (globalList != null) {
					mGlobalLongData = new LongGlobalData[globalList.getLength()];
					for (short i = 0; i < globalList.getLength(); i++) {
						AllUseData rowData = globalList.getAllUseData(i);
						int j = 0;
						String name = rowData.getString(j++);
						// The long value is read from its cell as a string and handed to
						// LongGlobalData to turn into a long.
						mGlobalLongData[i] = new LongGlobalData(i, name, rowData.getString(j++));
					}
				}
			}
		} catch (Exception e) {
			String str = "创建全局int数据时,报错initLongGlobalData()。具体如下：";
			Tools.getSurfaceView().setError(Tools.contactErrorStr(str, e));
		}
	}
	
	private final void initIntArrayGlobalData() {
		mGlobalIntArrayData = null;
		try {
			AllUseData[] resultList = Tools.getExcelData(Tools.getFileType(mDis), mConfig.getIntArrayGlobalDataPath());
			if (resultList != null) {
				AllUseData globalList = resultList[0];
				// At least one row is needed to build the table; an empty sheet leaves
				// mGlobalIntArrayData null, and the int-array save paths then skip it.
				if (globalList != null && globalList.getLength() >= 1) {
					mGlobalIntArrayData = new IntArrayGlobalData[globalList.getLength()];
					for (short i = 0; i < globalList.getLength(); i++) {
						AllUseData rowData = globalList.getAllUseData(i);
						int j = 0;
						String name = rowData.getString(j++);
						mGlobalIntArrayData[i] = new IntArrayGlobalData(i, name, rowData.getIntArray(j++));
					}
				}
			}
		} catch (Exception e) {
			String str = "创建全局int[]数据时,报错initIntArrayGlobalData()。具体如下：";
			Tools.getSurfaceView().setError(Tools.contactErrorStr(str, e));
		}
	}
	
	public final IntGlobalData getGlobalIntData(int id) {
		// id is cast to short before conversion, so values outside the short range wrap, e.g.
		// 40000 becomes -25536.
		return mGlobalIntData[Tools.exchangePageId((short)id)];
	}
	
	public final LongGlobalData getGlobalLongData(int id) {
		// Same short narrowing and page-id conversion as getGlobalIntData.
		return mGlobalLongData[Tools.exchangePageId((short)id)];
	}
	
	public final IntArrayGlobalData getGlobalIntArrayData(int id) {
		return mGlobalIntArrayData[Tools.exchangePageId((short)id)];
	}
	
	/**
	 * Sheet 0 of the registry file holds one control row per registry entry, and sheet 1 lists
	 * excel files as a name in column 0 and a file-type byte in column 1. excelList is passed to
	 * every getExcelData call here so the workbook loads share it. A negative name index, or a
	 * name row that is missing, gives an ExcelData with no name and file type -128.
	 */
	private final void initRegistry() {
		HashMap<String, AllUseData[]> excelList = null;
		
		AllUseData[] resultList = Tools.getExcelData(Tools.getFileType(mDis), mConfig.getTotalRegistryPath());
		AllUseData mainCtrl = resultList[0];
		AllUseData excelNameList = resultList[1];
		
		mMainRegistryData = new ExcelData[mainCtrl.getLength()];
		excelList =new HashMap<String, AllUseData[]>();
		
		for (int i = 0; i < mainCtrl.getLength(); i++) {
			mMainRegistryData[i] = null;
			AllUseData ctrl = mainCtrl.getAllUseData(i);
			int j = 0;
			// Each registry row holds the excel name index, sheetIndex and classId, read in that order.
			short excelNameIndex = ctrl.getShort(j++);  //名字index,0开始
			short sheetIndex = ctrl.getShort(j++);
			short classId = ctrl.getShort(j++);
			if (excelNameIndex >= 0) {
				AllUseData data = excelNameList.getAllUseData(excelNameIndex);
				if (data != null) {
					String excelName = data.getString(0);
					byte fileType = data.getByte(1);
					AllUseData[] tempList = Tools.getExcelData(Tools.getFileType(mDis), excelList, excelName);
					// When the sheets are available the ExcelData is built from that sheet;
					// otherwise it gets mDis and the excel name instead.
					if (tempList != null) {
						mMainRegistryData[i] = new ExcelData(tempList[sheetIndex], sheetIndex, classId, fileType);
					} else {
						mMainRegistryData[i] = new ExcelData(mDis, excelName, sheetIndex, classId, fileType);
					}
				} else {
					mMainRegistryData[i] = new ExcelData(mDis, null, sheetIndex, classId, (byte) -128);
				}
			} else {
				//放空的Excel
				mMainRegistryData[i] = new ExcelData(mDis, null, sheetIndex, classId, (byte) -128);
			}
		}
	}
	
	/**
	 * Follows the registry's layout: sheet 1 is copied into a name table and a file-type table,
	 * and each sheet 0 row names an excel file, a sheet and a class id. For each row that resolves
	 * to a sheet, one ObjBuffer is made per data row, with page id mDis + i and the row's class
	 * id. Rows that do not resolve leave both mTotalObjData[i] and mTotalObjBuffer[i] null.
	 */
	private final void initTotalObj() {
		mTotalObjData = null;
		AllUseData[] resultList = Tools.getExcelData(Tools.getFileType(mDis), mConfig.getObjRegistryPath());
		AllUseData excelNameList = resultList[1];
		
		String[] excelNameTable = new String[excelNameList.getLength()];
		byte[] excelFileType = new byte[excelNameTable.length];
		for (int i = 0; i < excelNameList.getLength(); i++) {
			excelNameTable[i] = excelNameList.getAllUseData(i).getString(0);
			excelFileType[i] = excelNameList.getAllUseData(i).getByte(1);
		}
		
		AllUseData mainCtrl = resultList[0];
		mTotalObjData = new ExcelData[mainCtrl.getLength()];
		mTotalObjBuffer = new ObjBuffer[mTotalObjData.length][];
		
		for (short i = 0; i < mTotalObjData.length; i++) {
			if (i == 150) {
				Tools.printError(0);
			}
			AllUseData ctrl = mainCtrl.getAllUseData(i);
			int j = 0;
			int excelNameIndex = ctrl.getShort(j++);
			
			ExcelData e = null;
			if (excelNameIndex >= 0) {
				String excelName = excelNameTable[excelNameIndex];
				if (excelName != null) {
					short sheetIndex = ctrl.getShort(j++);
					short classId = ctrl.getShort(j++);
					
					AllUseData[] data = Tools.getExcelData(Tools.getFileType(mDis), excelName);
					// A null workbook gives a null sheet, which takes the same path as a missing
					// sheet.
					AllUseData temp = data == null ? null : data[sheetIndex];
					if (temp != null) {
						e = new ExcelData(temp, sheetIndex, classId, excelFileType[excelNameIndex]);
						
						mTotalObjBuffer[i] = new ObjBuffer[temp.getLength()];
						
						for (short k = 0; k < mTotalObjBuffer[i].length; k++) {
							mTotalObjBuffer[i][k] = new ObjBuffer((short)(mDis + i), k, classId);
						}
					} else {
						mTotalObjBuffer[i] = null;
					}
				} else {
					mTotalObjBuffer[i] = null;
				}
			} else {
				mTotalObjBuffer[i] = null;
			}
			mTotalObjData[i] = e;
		}
	}
	
	/**
	 * Every fetch raises the sheet's user count, so each call should be matched by delTotalObjData
	 * for the same excelId. The row index is used without conversion.
	 */
	public final AllUseData getTotalObjData(short excelId, short rowId) {
		mTotalObjData[Tools.exchangePageId(excelId)].addUser();
		return mTotalObjData[Tools.exchangePageId(excelId)].getPageData().getAllUseData(rowId);
	}
	
	public final void delTotalObjData(short excelId) {
		mTotalObjData[Tools.exchangePageId(excelId)].delUser();
	}
	
	/**
	 * Works in two passes: the first builds every event object of every table, and the second
	 * calls init on each with its own sheet row. Every event therefore exists before any init
	 * runs. Any exception stops the whole build, and the error message names the table then being
	 * read.
	 */
	private final void initTotalEvents() {
		mTotalEvents = null;
		String eventCtrlPath = mConfig.getEventRegistryPath();
		
		if (eventCtrlPath != null) {
			
			String excelName = null;
			// excelName and tableIndex live outside the try so the error message names the table
			// being read when the exception was thrown; tableIndex stays -1 if the failure comes
			// before the loop.
			int tableIndex = -1;
			
			try {
				// The same registry is read twice, once for the control sheet and once for the
				// name list.
				AllUseData totalEventsDir = Tools.getExcelData(Tools.getFileType(mDis), eventCtrlPath)[0];
				AllUseData excelNameList = Tools.getExcelData(Tools.getFileType(mDis), eventCtrlPath)[1];
				if (totalEventsDir == null || totalEventsDir.getLength() < 1) {
					return;
				}
				mTotalEvents = new BaseEvent[totalEventsDir.getLength()][];
				HashMap<String, AllUseData[]> eventExcelList =new HashMap<String, AllUseData[]>();
				short i, j;
				for (i = 0; i < mTotalEvents.length; i++) {
					tableIndex = i;
					AllUseData ctrl = totalEventsDir.getAllUseData(i);
					int k = 0;
					int eventExcelNameIndex = ctrl.getShort(k++);
					
					if (eventExcelNameIndex < 0) {
						mTotalEvents[i] = null;
					} else {
						excelName = excelNameList.getAllUseData(eventExcelNameIndex).getString(0);
						short sheetIndex = ctrl.getShort(k++);
						short classId = ctrl.getShort(k++);
						
						AllUseData[] datas = Tools.getExcelData(Tools.getFileType(mDis), eventExcelList, excelName);
						AllUseData data = null;
						if (datas != null) {
							data = datas[sheetIndex];
						}
						if (data != null) {
							// One event per sheet row, typed by the row's class id; event j of
							// table i gets excel id mDis + i and row j.
							mTotalEvents[i] = new BaseEvent[data.getLength()];
							for (j = 0; j < mTotalEvents[i].length; j++) {
								mTotalEvents[i][j] = createEvents(classId, (short) (mDis + i), j);
							}
						} else {
							mTotalEvents[i] = null;
						}
					}
				}
				for (i = 0; i < mTotalEvents.length; i++) {
					if (mTotalEvents[i] != null) {
						for (j = 0; j < mTotalEvents[i].length; j++) {
							// The second pass reads the control row again and takes the sheet from
							// eventExcelList by excel name. This relies on the first pass's
							// getExcelData call having filled that map under the same name.
							AllUseData ctrl = totalEventsDir.getAllUseData(i);
							int k = 0;
							String eventExcelName = excelNameList.getAllUseData(ctrl.getShort(k++)).getString(0);
							short sheetIndex = ctrl.getShort(k++);
							AllUseData data = eventExcelList.get(eventExcelName)[sheetIndex];
							// createEvents gives null for class ids it does not know, and such
							// slots are skipped here.
							if (mTotalEvents[i][j] != null) {
								mTotalEvents[i][j].init(data.getAllUseData(j));
							}
						}
					}
				}
			} catch (Exception e) {
				String str = "初始化事件总表里第 " + tableIndex + " 个表: " + excelName + " 时，报错:";
				Tools.getSurfaceView().setError(Tools.contactErrorStr(str, e));
			}
		}
	}
	
	/**
	 * Maps a class id from the event registry to its event class; ids 120 to 143, 146, 147, 200 to
	 * 209, 230 and 231 are known, and any other id gives null.
	 */
	public final BaseEvent createEvents(int classId, short excelId, short rowId) {
		BaseEvent result = null;
		switch (classId) {
		case 120:
			result = new EventChangeState(excelId, rowId);
			break;
		case 121:
			result = new EventSetSpxAction(excelId, rowId);
			break;
		case 122:
			result = new EventCrossObj(excelId, rowId);
			break;
		case 123:
			result = new EventAddChilds(excelId, rowId);
			break;
		case 124:
			result = new EventDelChilds(excelId, rowId);
			break;
		case 125:
			result = new EventSetGlobalData(excelId, rowId);
			break;
		case 126:
			result = new EventCondition(excelId, rowId);
			break;
		case 127:
			result = new EventMany(excelId, rowId);
			break;
		case 128:
			result = new EventSetBaseParam(excelId, rowId);
			break;
		case 129:
			result = new EventSearchCollideFromSide(excelId, rowId);
			break;
		case 130:
			result = new EventReplaceWhenCollide(excelId, rowId);
			break;
		case 131:
			result = new EventAddLogic(excelId, rowId);
			break;
		case 132:
			result = new EventSetExtendsParam(excelId, rowId);
			break;
		case 133:
			result = new EventSetTarget(excelId, rowId);
			break;
		case 134:
			result = new EventAddToSleepObjList(excelId, rowId);
			break;
		case 135:
			result = new EventDoDrawAction(excelId, rowId);
			break;
		case 136:
			result = new EventOperateObjBySide(excelId, rowId);
			break;
		case 137:
			result = new EventObjJudgeTileCollide(excelId, rowId);
			break;
		case 138:
			result = new EventSetClip(excelId, rowId);
			break;
		case 139:
			result = new EventSetTargetPoints(excelId, rowId);
			break;
		case 140:
			result = new EventInitTileData(excelId, rowId);
			break;
		case 141:
			result = new EventOperateObjListByOutside(excelId, rowId);
			break;
		case 142:
			result = new EventSetParent(excelId, rowId);
			break;
		case 143:
			result = new EventSetPercentDrawAction(excelId, rowId);
			break;
		case 146:
			result = new EventSetExtendsObj(excelId, rowId);
			break;
		case 147:
			result = new EventSetSendParams(excelId, rowId);
			break;
		case 200:
			result = new EventSetFrameTime(excelId, rowId);
			break;
		case 201:
			result = new EventSystem(excelId, rowId);
			break;
		case 202:
			result = new EventNetwork(excelId, rowId);
			break;
		case 203:
			result = new EventSaveOrLoad(excelId, rowId);
			break;
		case 204:
			result = new EventSoundAbout(excelId, rowId);
			break;
		case 205:
			result = new EventSendMessage(excelId, rowId);
			break;
		case 206:
			result = new EventSetDrawDisTime(excelId, rowId);
			break;
		case 207:
			result = new EventInitObjArrayRowCol(excelId, rowId);
			break;
		case 208:
			result = new EventOperateObjArryMember(excelId, rowId);
			break;
		case 209:
			result = new EventObjArrayInitMember(excelId, rowId);
			break;
		case 230:
			result = new EventNewThreadEvent(excelId, rowId);
			break;
		case 231:
			result = new EventLater(excelId, rowId);
			break;
		default:
			break;
		}
		return result;
	}
	
	public final BaseEvent getEvents(short excelId, short eventId) {
		// The excel id is converted to a table index, but eventId is used as the row directly. A
		// table that was never built is null and throws here.
		return mTotalEvents[Tools.exchangePageId(excelId)][eventId];
	}
	
	/**
	 * The registry row supplies the class id, and reId and rowId are passed on unchanged to the
	 * new element.
	 */
	public final BaseElement getElementFromRegistry(BaseObj parent, short reId, short rowId) {
		int classId = getMainRegistryData(reId).getClassId();
		return getObjByClassId(parent, classId, reId, rowId);
	}
	
	/**
	 * Class ids 20 to 33 give draw elements, 40 to 52 logic elements, 60 pointer input, 80 and 82
	 * areas, 90 and 91 bundles, 100 a state, 105 a hit object and 400 tile data. Any other id
	 * gives null. TileData is the only one built without the parent.
	 */
	private static final BaseElement getObjByClassId(BaseObj parent, int desClassId, short pageId, short rowId) {
		BaseElement result = null;
		switch (desClassId) {
		case 20:
			result = new DrawRect(parent, pageId, rowId);
			break;
		case 21:
			result = new DrawCircle(parent, pageId, rowId);
			break;
		case 22:
			result = new DrawImage(parent, pageId, rowId);
			break;
		case 23:
			result = new DrawSpriteX(parent, pageId, rowId);
			break;
		case 25:
			result = new DrawNumber(parent, pageId, rowId);
			break;
		case 27:
			result = new DrawPageString(parent, pageId, rowId);
			break;
		case 28:
			result = new DrawTile(parent, pageId, rowId);
			break;
		case 30:
			result = new DrawPercentRect(parent, pageId, rowId);
			break;
		case 31:
			result = new DrawSnap(parent, pageId, rowId);
			break;
		case 32:
			result = new DrawOval(parent, pageId, rowId);
			break;
		case 33:
			result = new DrawHollowRect(parent, pageId, rowId);
			break;
		case 40:
			result = new LogicSpxUpdate(parent, pageId, rowId);
			break;
		case 41:
			result = new LogicNormalMove(parent, pageId, rowId);
			break;
		case 42:
			result = new LogicAlpha(parent, pageId, rowId);
			break;
		case 43:
			result = new LogicScale(parent, pageId, rowId);
			break;
		case 44:
			result = new LogicScroll(parent, pageId, rowId);
			break;
		case 45:
			result = new LogicScrollTargetIndex(parent, pageId, rowId);
			break;
		case 46:
			result = new LogicTimer(parent, pageId, rowId);
			break;
		case 47:
			result = new LogicSearchAttackFromSide(parent, pageId, rowId);
			break;
		case 48:
			result = new LogicBySpxFrame(parent, pageId, rowId);
			break;
		case 49:
			result = new LogicAngleMove(parent, pageId, rowId);
			break;
		case 50:
			result = new LogicTargetPointsMove(parent, pageId, rowId);
			break;
		case 51:
			result = new LogicRotate(parent, pageId, rowId);
			break;
		case 52:
			result = new LogicTargetObjMove(parent, pageId, rowId);
			break;
		case 60:
			result = new BaseInputPointer(parent, pageId, rowId);
			break;
		case 80:
			result = new AreaRect(parent, pageId, rowId);
			break;
		case 82:
			result = new TileRect(parent, pageId, rowId);
			break;
		case 90:
			result = new BoundleObj(parent, pageId, rowId);
			break;
		case 91:
			result = new BoundleObjArray(parent, pageId, rowId);
			break;
		case 100:
			result = new BaseState(parent, pageId, rowId);
			break;
		case 105:
			result = new HitObj(parent, pageId, rowId);
			break;
		case 400:
			result = new TileData(pageId, rowId);
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * @return 返回配置数据
	 */
	public final BaseGameConfig getConfig() {
		return mConfig;
	}
	
	/**
	 * Same registry layout as the object table. A missing registry leaves mTotalCaculates null,
	 * and a row that does not resolve to a sheet leaves its slot null. Each data row gets one
	 * calculation object, given the table index i and row k, and is initialised from that row at
	 * once.
	 */
	private final void initTotalCaculate() {
		mTotalCaculates = null;
		AllUseData[] resultList = Tools.getExcelData(Tools.getFileType(mDis), mConfig.getCaculateRegistryPath());
		
		if (resultList == null) return;
		AllUseData excelNameList = resultList[1];
		String[] excelNameTable = new String[excelNameList.getLength()];
		
		for (int i = 0; i < excelNameList.getLength(); i++) {
			excelNameTable[i] = excelNameList.getAllUseData(i).getString(0);
		}
		
		AllUseData mainCtrl = resultList[0];
		mTotalCaculates = new BaseValue[mainCtrl.getLength()][];
		
		for (short i = 0; i < mTotalCaculates.length; i++) {
			AllUseData ctrl = mainCtrl.getAllUseData(i);
			int j = 0;
			int excelNameIndex = ctrl.getShort(j++);
			if (excelNameIndex >= 0) {
				String excelName = excelNameTable[excelNameIndex];
				if (excelName != null) {
					short sheetIndex = ctrl.getShort(j++);
					short classId = ctrl.getShort(j++);
					
					// Unlike the object and event tables, sheetIndex is converted with
					// Tools.exchangePageId before picking the sheet here.
					AllUseData data = Tools.getExcelData(Tools.getFileType(mDis), excelName)[Tools.exchangePageId(sheetIndex)];
					if (data != null) {
						mTotalCaculates[i] = new BaseValue[data.getLength()];
						
						for (short k = 0; k < mTotalCaculates[i].length; k++) {
							// classId must be one of 300 to 305; getCaculate returns null for any
							// other id.
							mTotalCaculates[i][k] = getCaculate(classId, i, k);
							mTotalCaculates[i][k].init(data.getAllUseData(k));
						}
					} else {
						mTotalCaculates[i] = null;
					}
				} else {
					mTotalCaculates[i] = null;
				}
			} else {
				mTotalCaculates[i] = null;
			}
		}
	}
	
	/**
	 * Maps calculation class ids 300 to 305 to their value classes; the page and row passed in are
	 * the table indexes used in initTotalCaculate.
	 */
	private static final BaseValue getCaculate(int classId, short resPage, short resRow) {
		BaseValue result = null;
		switch (classId) {
		case 300:
			result = new ObjValue(resPage, resRow);
			break;
		case 301:
			result = new GlobalValue(resPage, resRow);
			break;
		case 302:
			result = new CaculateRandomMinMax(resPage, resRow);
			break;
		case 303:
			result = new CaculateNormal(resPage, resRow);
			break;
		case 304:
			result = new CaculateGetAngleFromTwoPoints(resPage, resRow);
			break;
		case 305:
			result = new CaculateGetDisFromTwoPoints(resPage, resRow);
			break;
		default:
			break;
		}
		return  result;
	}
	
	public final int getCaculateValue(int page, int row, BaseObj src) {
		// The page is narrowed to short and converted, while row is used directly; the value is
		// computed against src by the calculation object.
		return mTotalCaculates[Tools.exchangePageId((short) page)][row].getValue(src);
	}
	
	//与Buffer Obj相关的操作
	public final void addToSleepBufferObj(BaseObj obj) {
		// The buffer is indexed with getEffectPageId as it stands, so that id must already be a
		// table index, unlike getObjBuffer, which converts its page id.
		mTotalObjBuffer[obj.getEffectPageId()][obj.getRowId()].addSleepObj(obj);
	}
	
	public final void removeFromSleepBufferObj(BaseObj obj) {
		mTotalObjBuffer[obj.getEffectPageId()][obj.getRowId()].removeSleepObj(obj);
	}
	
	/**
	 * Empties the sleep list of every buffer; rows left null by initTotalObj are skipped.
	 */
	public final void removeAllSleepBufferObj() {
		final int row = mTotalObjBuffer.length;
		for (int i = 0; i < row; i++) {
			if (mTotalObjBuffer[i] != null) {
				final int col = mTotalObjBuffer[i].length;
				for (int j = 0; j < col; j++) {
					mTotalObjBuffer[i][j].removeAllSleepObj();
				}
			}
		}
	}
	
	public final ObjBuffer getObjBuffer(short pageId, short rowId) {
		return mTotalObjBuffer[Tools.exchangePageId(pageId)][rowId];
	}
	
	//得到对象
	private final BaseObj getObjFromBuffer(BaseObj parent, short page, short row) {
		// The unconverted page id is kept so new objects are built with the id the caller used,
		// while the buffer lookup uses the converted index.
		short selfPage = page;
		page = Tools.exchangePageId(page);
		BaseObj result = mTotalObjBuffer[page][row].getSleepObj();
		if (result == null) {
			//创建新对象
			short classId = mTotalObjBuffer[page][row].getClassId();
			switch (classId) {
			case 0:
				result = new BaseObj(parent, selfPage, row);
				break;
			case 1:
				result = new Eliminationgame(parent, selfPage, row);
				break;
			default:
				break;
			}
			result.init();
			if (page == 106 && row == 84) {
				Log.w("Fire", "CREATE NEW OBJ");
			}
		} else {
			result.reInit(parent);
			mTotalObjBuffer[page][row].removeSleepObj(result);
			if (page == 106 && row == 84) {
				Log.w("Fire", "OBJ GET FROM BUFFER");
			}
		}
		return result;
	}
	
	/**
	 * Entry point for getting objects; every object comes from getObjFromBuffer, so sleeping
	 * instances are reused before new ones are made.
	 */
	public final BaseObj getObj(BaseObj parent, short selfPage, short row) {
		return getObjFromBuffer(parent, selfPage, row);
	}
	
	/**
	 * Releases the RMS store, the strings and the config; images and sprites are freed only by
	 * clearAllImage. Each field is set to null after release, so a second call does nothing.
	 */
	public final void onDestroy() {
		//RMS
		if (mRms != null) {
			mRms.onDestroy();
			mRms = null;
		}
		
		//DATA
		//销毁字符串
		if (mTotalStr != null) {
			for (int i = 0; i < mTotalStr.length; i++) {
				mTotalStr[i] = null;
			}
			mTotalStr = null;
		}
		//CONFIG
		if (mConfig != null) {
			mConfig.onDestroy();
			mConfig = null;
		}
	}
}
