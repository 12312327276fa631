/*
 * Routes registry, resource, event, object, global-data and save/load requests to one of two
 * LocalCtrl instances. The APK-side one is built in init and lives until onDestroy; the SD-card
 * one may be null if its own init fails. Most methods pick a controller with Tools.getFileType(id)
 * == 0, while the doSave overloads compare against SD_DIS instead. The class also decodes packed
 * short[] and int[] parameter specs into ints or strings, and keeps per-side object lists, sound
 * and sent params. Call init first and initAgain once the surface exists, because sides, sound and
 * sent params are null until then.
 */
package base.platform;

import base.data.AllUseData;
import base.data.DataSide;
import base.data.ExcelData;
import base.data.ExtendsParam;
import base.data.IntArrayGlobalData;
import base.data.IntGlobalData;
import base.data.TxtStroke;
import base.obj.BaseElement;
import base.obj.BaseObj;
import base.obj.BaseSendParams;
import base.obj.events.BaseEvent;
import base.obj.point.PressControl;
import base.obj.point.PressPointShort;
import base.platform.draw.BaseImage;
import base.platform.draw.SpriteX;
import base.platform.tools.BaseSound;
import base.platform.tools.BaseSystem;
import base.platform.tools.FileUtil;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class GlobalController {

	/**
	 * One DataSide per side id, indexed by an object's SIDE_ID base param; null until initSides
	 * runs, and left null when MAX_SIDE_NUM is below 1.
	 */
	private DataSide[] mGlobalSides = null;

	/**
	 * Constructed with id 0 and used without null checks, so it must be non-null between init and
	 * onDestroy.
	 */
	private LocalCtrl mApkCtrl = null;

	/**
	 * Constructed with SD_DIS. Methods that call both controllers check it for null, but routed
	 * methods assume it exists whenever an id selects it.
	 */
	private LocalCtrl mSDCardCtrl = null;

	/**
	 * Created only in initAgain, so a non-null value tells initSDCardCtrl that surface-dependent
	 * setup has already happened.
	 */
	private BaseSound mSound;

	private BaseSendParams mSendParams;

	public GlobalController() {

	}

	/**
	 * The APK controller is built before the SD config path is created and the SD controller is
	 * initialised; surface-dependent setup waits for initAgain.
	 */
	public final void init() {
		mApkCtrl = new LocalCtrl((short) 0);
		mApkCtrl.init();

		FileUtil.createAbsSDFile( BaseConstants.BaseConfig.SD_CONFIG_PATH);
		initSDCardCtrl();
	}

	/**
	 * Any earlier SD controller is destroyed before it is replaced. If init fails, the field is
	 * left null, and methods that route a non-APK id then require it to be non-null. A reload after
	 * initAgain (EventSystem 100) also builds the new controller's globals.
	 */
	public final void initSDCardCtrl() {
		if (mSDCardCtrl != null) {
			mSDCardCtrl.onDestroy();
			mSDCardCtrl = null;
		}
		mSDCardCtrl = new LocalCtrl(BaseConstants.BaseConfig.SD_DIS);

		if (!mSDCardCtrl.init()) {
			mSDCardCtrl.onDestroy();
			mSDCardCtrl = null;
		} else if (mSound != null) {
			mSDCardCtrl.initAfterSurfaceCreated();
		}
	}

	/**
	 * Fires the SD controller's entrance events in order. The entrance array holds flat (page,
	 * row) pairs, so {5, 2, 7, 0} runs page 5 row 2 and then page 7 row 0. It needs mSDCardCtrl
	 * non-null and an even-length array.
	 */
	public final void doSDCtrlFirstEvent(BaseObj obj) {
		short[] entrance = mSDCardCtrl.getConfig().getEntranceView();
		for (int i = 0; i < entrance.length; i += 2) {
			BaseEvent e = getEvents(obj, entrance[i], entrance[i + 1]);
			e.doEvent(obj);
		}
	}

	public final BaseGameConfig getApkConfig() {
		return mApkCtrl.getConfig();
	}

	/**
	 * The routing rule used throughout: an id whose Tools.getFileType is 0 goes to the APK
	 * controller, and any other type goes to the SD controller, which must then be non-null.
	 */
	public final ExcelData getMainRegistryData(int id) {
		if (Tools.getFileType(id) == 0) {
			return mApkCtrl.getMainRegistryData(id);
		} else {
			return mSDCardCtrl.getMainRegistryData(id);
		}
	}

	/**
	 * Clears the APK controller always and the SD controller only when it exists.
	 */
	public final void clearExcelData(boolean isClearRegistry) {
		mApkCtrl.clearExcelData(isClearRegistry);
		if (mSDCardCtrl != null) {
			mSDCardCtrl.clearExcelData(isClearRegistry);
		}
	}

	public final BaseImage createImage(short register) {
		BaseImage img;
		if (Tools.getFileType(register) == 0) {
			img = mApkCtrl.createImage(register);
		} else {
			img = mSDCardCtrl.createImage(register);
		}

		return img;
	}

	public final SpriteX createSpx(short register) {
		SpriteX spx;
		if (Tools.getFileType(register) == 0) {
			spx = mApkCtrl.createSpx(register);
		} else {
			spx = mSDCardCtrl.createSpx(register);
		}

		return spx;
	}

	/**
	 * Routed by the image's own id, so the image goes back to the controller whose id range
	 * produced it.
	 */
	public final void removeNormalImage(BaseImage img) {
		short key = img.getId();

		if (Tools.getFileType(key) == 0) {
			mApkCtrl.removeNormalImage(img);
		} else {
			mSDCardCtrl.removeNormalImage(img);
		}
	}

	public final void removeSpx(SpriteX spx) {
		short key = spx.getId();

		if (Tools.getFileType(key) == 0) {
			mApkCtrl.removeSpriteX(spx);
		} else {
			mSDCardCtrl.removeSpriteX(spx);
		}
	}

	public final String getTotalString(int id) {
		if (Tools.getFileType(id) == 0) {
			return mApkCtrl.getTotalString(id);
		} else {
			return mSDCardCtrl.getTotalString(id);
		}
	}

	/**
	 * Must follow init. It creates sound and send params, finishes setup on each existing
	 * controller, then rebuilds the side lists, which drops any objects held by earlier sides.
	 */
	public final void initAgain() {
		mSound = new BaseSound(Tools.getActivity());
		mSendParams = new BaseSendParams();

		mApkCtrl.initAfterSurfaceCreated();

		if (mSDCardCtrl != null) {
			mSDCardCtrl.initAfterSurfaceCreated();
		}

		initSides();
	}

	/**
	 * Creates one empty DataSide per configured side, so a side id is valid only in 0 to
	 * MAX_SIDE_NUM - 1.
	 */
	private final void initSides() {
		int amount = BaseConstants.BaseConfig.MAX_SIDE_NUM;
		if (amount < 1) {
			mGlobalSides = null;
		} else {
			mGlobalSides = new DataSide[amount];
			for (int i = 0; i < mGlobalSides.length; i++) {
				mGlobalSides[i] = new DataSide();
			}
		}
	}

	/**
	 * The threshold here is SD_DIS, not getFileType: a page number below SD_DIS saves through the
	 * APK controller, and one at or above it through the SD controller.
	 */
	public final void doSave(int configPageNo) {
		if (configPageNo < BaseConstants.BaseConfig.SD_DIS) {
			mApkCtrl.doSave(configPageNo);
		} else {
			mSDCardCtrl.doSave(configPageNo);
		}
	}

	/**
	 * arr[0] alone chooses the controller, so arr must have at least one element; the whole array
	 * and off are passed on unchanged.
	 */
	public final void doSave(short[] arr, int off) {
		if (arr[0] < BaseConstants.BaseConfig.SD_DIS) {
			mApkCtrl.doSave(arr, off);
		} else {
			mSDCardCtrl.doSave(arr, off);
		}
	}

	/**
	 * gameNo, not configPageNo, decides which controller saves.
	 */
	public final void doSave(int configPageNo, int gameNo) {
		if (gameNo < BaseConstants.BaseConfig.SD_DIS) {
			mApkCtrl.doSave(configPageNo, gameNo);
		} else {
			mSDCardCtrl.doSave(configPageNo, gameNo);
		}
	}

	/**
	 * Saves both controllers and skips the SD one when it is absent; doLoad follows the same
	 * pattern.
	 */
	public final void doSave() {
		mApkCtrl.doSave();

		if (mSDCardCtrl != null) {
			mSDCardCtrl.doSave();
		}
	}

	public final void doLoad() {
		mApkCtrl.doLoad();
		if (mSDCardCtrl != null) {
			mSDCardCtrl.doLoad();
		}
	}

	/**
	 * A negative side id means the object belongs to no side and is ignored. A non-negative id
	 * must be in range, and initSides must already have run.
	 */
	public final void addObjToSide(BaseObj obj) {
		int side = obj.getBaseParam(BaseConstants.ObjBaseParams.SIDE_ID);
		if (side >= 0) {
			mGlobalSides[side].addObj(obj);
		}
	}

	/**
	 * Returns null only when no sides exist. An out-of-range side still throws.
	 */
	public final ArrayList<BaseObj> getSideObjList(int side) {
		if (mGlobalSides == null) {
			return null;
		} else {
			return mGlobalSides[side].getObjList();
		}
	}

	public final void removeObjSide(BaseObj obj) {
		int side = obj.getBaseParam(BaseConstants.ObjBaseParams.SIDE_ID);
		if (side >= 0) {
			mGlobalSides[side].remove(obj);
		}
	}

	public final void removeAllSideObjs() {
		if (mGlobalSides != null) {
			for (int i = 0; i < mGlobalSides.length; i++) {
				mGlobalSides[i].removeAllList();
			}
		}
	}

	public final BaseSound getSound() {
		return mSound;
	}

	/**
	 * Extends data is always read through the APK controller, whatever the page number.
	 */
	public final ExtendsParam getExtendsData(BaseObj parrent, short dataPageNo, short dataNumber) {
		return mApkCtrl.getExtendsParam(parrent, dataPageNo, dataNumber);
	}

	/**
	 * arr holds the data page at index 0 and the data number at index 1.
	 */
	public final ExtendsParam getExtendsData(BaseObj parrent, short[] arr) {
		if (arr == null) {
			return null;
		} else {
			return mApkCtrl.getExtendsParam(parrent, arr[0], arr[1]);
		}
	}

	/**
	 * A negative page id returns null without consulting either controller.
	 */
	public final TxtStroke getStroke(int pageId) {
		if (pageId < 0) {
			return null;
		} else {
			if (Tools.getFileType(pageId) == 0) {
				return mApkCtrl.getStroke(pageId);
			} else {
				return mSDCardCtrl.getStroke(pageId);
			}
		}
	}

	/**
	 * pageAndIndex holds the page at 0 and the row at 1; null returns null.
	 */
	public final BaseElement getElementFromRegistry(BaseObj parrent, short[] pageAndIndex) {
		if (pageAndIndex == null) {
			return null;
		}

		return getElementFromRegistry(parrent, pageAndIndex[0], pageAndIndex[1]);
	}

	public final int getValue(BaseObj parrent, short[] arr) {
		return getValue(parrent, 0, arr);
	}

	// Non-negative page ids read registry values; negative ones select constants,
	// system values, globals, sent params or object params.
	public final int getValue(BaseObj obj, int off, short[] arr) {
		// -128 is the result when no branch matches, such as an unknown negative type or an object
		// selector outside 0 to 7.
		int ret = -128;

		// A non-negative type is a registry page: arr[off] is the page, arr[off + 1] is the row,
		// and obj is handed on for the calculation.
		if (arr[off] >= 0) {
			if (Tools.getFileType(arr[off]) == 0) {
				ret = mApkCtrl.getCaculateValue(arr[off], arr[off + 1], obj);
			} else {
				ret = mSDCardCtrl.getCaculateValue(arr[off], arr[off + 1], obj);
			}
		} else if (arr[off] >= -4) {
			if (arr[off] == BaseConstants.ParamType.DIRECT_VALUE) {
				// For example {DIRECT_VALUE, 25} at off 0 returns 25.
				ret = arr[off + 1];
			} else if (arr[off] == BaseConstants.ParamType.SYSTEM_VALUE) {
				ret = getSystemValue(obj, (off + 1), arr);
			} else if (arr[off] == BaseConstants.ParamType.GLOBAL_INT_PARAM) {
				ret = getGlobalIntData(arr[off + 1]).getInt();
			} else if (arr[off] == BaseConstants.ParamType.GLOBAL_INT_ARRAY_PARAM) {
				// arr[off + 1] is the global array id and arr[off + 2] the element index.
				ret = getGlobalIntArrayData(arr[off + 1]).getInt(arr[off + 2]);
			}
		} else if (arr[off] == BaseConstants.ParamType.OUTSIDE_VALUE) {
			ret = getOutValue(obj, arr[off + 1]);
		} else if (arr[off] == BaseConstants.ParamType.OBJ_PARAM) {
			// arr[off + 1] selects which object's base param is read. The offset passed to
			// getBaseParam differs by case: off + 1 when the relation takes no argument, off + 2
			// after a child or target index, and off + 4 after the find-id fields that start at
			// off + 2.
			switch (arr[off + 1]) {
			case 0:
				ret = obj.getBaseParam((off + 1), arr);
				break;

			case 1:
				ret = obj.getParrent().getBaseParam((off + 1), arr);
				break;

			case 2:
				ret = obj.getChild(arr[off + 2]).getBaseParam((off + 2), arr);
				break;

			case 3:
				ret = obj.getResourceObj().getBaseParam((off + 1), arr);
				break;

			case 4:
				ret = obj.getChild(arr[off + 2]).getBaseParam((off + 2), arr);
				break;

			case 5:
				ret = obj.getTargetObj(arr[off + 2]).getBaseParam((off + 2), arr);
				break;

			case 6:
				ret = obj.getCollideObj().getBaseParam((off + 1), arr);
				break;

			case 7:
				BaseObj dest = Tools.getSurfaceView().getObjByFindId(obj, off + 2, arr);
				ret = dest.getBaseParam((off + 4), arr);
				break;
			}
		} else if (arr[off] == BaseConstants.ParamType.OBJ_EXTENDS_PARAM) {
			// The extends-int index follows the selector and its arguments. For
			// {OBJ_EXTENDS_PARAM, 2, 1, 5}, this reads extends int 5 of child 1. Case 7 reads
			// find-id fields from off + 2 and the index at off + 4.
			switch (arr[off + 1]) {
			case 0:
				ret = obj.getExtendsInt(arr[off + 2]);
				break;

			case 1:
				ret = obj.getParrent().getExtendsInt(arr[off + 2]);
				break;

			case 2:
				ret = obj.getChild(arr[off + 2]).getExtendsInt(arr[off + 3]);
				break;

			case 3:
				ret = obj.getResourceObj().getExtendsInt(arr[off + 2]);
				break;

			case 4:
				ret = obj.getChild(arr[off + 2]).getExtendsInt(arr[off + 3]);
				break;

			case 5:
				ret = obj.getTargetObj(arr[off + 2]).getExtendsInt(arr[off + 3]);
				break;

			case 6:
				ret = obj.getCollideObj().getExtendsInt(arr[off + 2]);
				break;

			case 7:
				BaseObj dest = Tools.getSurfaceView().getObjByFindId(obj, off + 2, arr);
				ret = dest.getExtendsInt(arr[off + 4]);
				break;
			}
		}

		return ret;
	}

	public final int getValue(BaseObj obj, int[] arr) {
		return getValue(obj, 0, arr);
	}

	/**
	 * int[] twin of the short[] overload, with the same layout, the same -128 default and the same
	 * cases. Keep the two in step when editing either.
	 */
	public final int getValue(BaseObj obj, int off, int[] arr) {
		int ret = -128;

		if (arr[off] >= 0) {
			if (Tools.getFileType(arr[off]) == 0) {
				ret = mApkCtrl.getCaculateValue(arr[off], arr[off + 1], obj);
			} else {
				ret = mSDCardCtrl.getCaculateValue(arr[off], arr[off + 1], obj);
			}
		} else if (arr[off] >= -4) {
			if (arr[off] == BaseConstants.ParamType.DIRECT_VALUE) {
				ret = arr[off + 1];
			} else if (arr[off] == BaseConstants.ParamType.SYSTEM_VALUE) {
				ret = getSystemValue(obj, (off + 1), arr);
			} else if (arr[off] == BaseConstants.ParamType.GLOBAL_INT_PARAM) {
				ret = getGlobalIntData(arr[off + 1]).getInt();
			} else if (arr[off] == BaseConstants.ParamType.GLOBAL_INT_ARRAY_PARAM) {
				ret = getGlobalIntArrayData(arr[off + 1]).getInt(arr[off + 2]);
			}
		} else if (arr[off] == BaseConstants.ParamType.OUTSIDE_VALUE) {
			ret = getOutValue(obj, arr[off + 1]);
		} else if (arr[off] == BaseConstants.ParamType.OBJ_PARAM) {
			switch (arr[off + 1]) {
			case 0:
				ret = obj.getBaseParam((off + 1), arr);
				break;

			case 1:
				ret = obj.getParrent().getBaseParam((off + 1), arr);
				break;

			case 2:
				ret = obj.getChild(arr[off + 2]).getBaseParam((off + 2), arr);
				break;

			case 3:
				ret = obj.getResourceObj().getBaseParam((off + 1), arr);
				break;

			case 4:
				ret = obj.getChild(arr[off + 2]).getBaseParam((off + 2), arr);
				break;

			case 5:
				ret = obj.getTargetObj(arr[off + 2]).getBaseParam((off + 2), arr);
				break;

			case 6:
				ret = obj.getCollideObj().getBaseParam((off + 1), arr);
				break;

			case 7:
				BaseObj dest = Tools.getSurfaceView().getObjByFindId(obj, off + 2, arr);
				ret = dest.getBaseParam((off + 4), arr);
				break;
			}
		} else if (arr[off] == BaseConstants.ParamType.OBJ_EXTENDS_PARAM) {
			switch (arr[off + 1]) {
			case 0:
				ret = obj.getExtendsInt(arr[off + 2]);
				break;

			case 1:
				ret = obj.getParrent().getExtendsInt(arr[off + 2]);
				break;

			case 2:
				ret = obj.getChild(arr[off + 2]).getExtendsInt(arr[off + 3]);
				break;

			case 3:
				ret = obj.getResourceObj().getExtendsInt(arr[off + 2]);
				break;

			case 4:
				ret = obj.getChild(arr[off + 2]).getExtendsInt(arr[off + 3]);
				break;

			case 5:
				ret = obj.getTargetObj(arr[off + 2]).getExtendsInt(arr[off + 3]);
				break;

			case 6:
				ret = obj.getCollideObj().getExtendsInt(arr[off + 2]);
				break;

			case 7:
				BaseObj dest = Tools.getSurfaceView().getObjByFindId(obj, off + 2, arr);
				ret = dest.getExtendsInt(arr[off + 4]);
				break;
			}
		}

		return ret;
	}

	public final BaseSendParams getSendParams() {
		return mSendParams;
	}

	/**
	 * arr[off] selects the object relative to parrent, and offNew advances past the selector and
	 * its arguments. An unknown selector keeps parrent itself and skips one slot. For example,
	 * PARENT_OBJ at off 0 reads the index at arr[1], and FIND_ID_OBJ reads find fields from arr[1]
	 * and the index at arr[3].
	 */
	public final String getString(BaseObj parrent, int off, int[] arr) {
		BaseObj obj = parrent;

		int offNew = off;

		switch (arr[off]) {
		case BaseConstants.RelationObj.PARENT_OBJ:
			obj = obj.getParrent();
			offNew++;
			break;

		case BaseConstants.RelationObj.CHILD_OBJ:
			obj = obj.getChild(arr[off + 1]);
			offNew += 2;
			break;

		case BaseConstants.RelationObj.RESOURCE_OBJ:
			obj = obj.getResourceObj();
			offNew++;
			break;

		case BaseConstants.RelationObj.DEPAND_OBJ:
			obj = obj.getDepandObj(arr[off + 1]);
			offNew += 2;
			break;

		case BaseConstants.RelationObj.TARGET_OBJ:
			obj = obj.getTargetObj(arr[off + 1]);
			offNew += 2;
			break;

		case BaseConstants.RelationObj.COLLIDE_OBJ:
			obj = obj.getCollideObj();
			offNew++;
			break;
		case BaseConstants.RelationObj.FIND_ID_OBJ:
			obj = Tools.getSurfaceView().getObjByFindId(parrent, off + 1, arr);
			offNew += 3;
			break;
		default:
			offNew++;
			break;
		}

		if (obj == null) {
			return null;
		} else {
			// offNew is the offset just past the selector and its arguments, where the spec holds
			// the extends string index. For example, off 0 with selector 2 reads arr[2].
			return obj.getExtendsString(arr[offNew]);
		}
	}

	/**
	 * Only the first element is checked, so arr must be non-empty.
	 */
	public final boolean isStringValue(int[] arr) {
		return (arr[0] == BaseConstants.ParamType.SELF_EXTENDS_STRING);
	}

	/**
	 * arr[off] selects a group: 0 pointer, with the action at off + 1 and the coordinate at off +
	 * 2; 1 frame or spend time; 2 current seconds; 3 used or total memory; 4 screen sizes. Unknown
	 * codes give 0 rather than -128.
	 */
	private final int getSystemValue(BaseObj obj, int off, short[] arr) {
		int ret = 0;

		switch (arr[off]) {
		case 0:
			ret = getSystemPointerValue(obj, arr[off + 1], arr[off + 2]);
			break;

		case 1:
			if (arr[off + 1] == 0) {
				ret = Tools.getSurfaceView().getFrameTime();
			} else if (arr[off + 1] == 1) {
				ret = Tools.getSurfaceView().getSpendTime();
			}
			break;

		case 2:
			ret = BaseSystem.getCurrentTimeSecond();
			break;

		case 3:
			if (arr[off + 1] == 0) {
				ret = BaseSystem.getUseMemory();
			} else if (arr[off + 1] == 1) {
				ret = BaseSystem.getTotalMemory();
			}
			break;

		// arr[off + 1] picks the real screen (0), the effect screen (1) or the configured
		// constants (2), and arr[off + 2] picks width (0) or height (1). For example {4, 1, 1}
		// returns getEffectScreenH.
		case 4:
			if (arr[off + 1] == 0) {
				if (arr[off + 2] == 0) {
					ret = Tools.getScreenW();
				} else if (arr[off + 2] == 1) {
					ret = Tools.getScreenH();
				}
			} else if (arr[off + 1] == 1) {
				if (arr[off + 2] == 0) {
					ret = Tools.getEffectScreenW();
				} else if (arr[off + 2] == 1) {
					ret = Tools.getEffectScreenH();
				}
			} else if (arr[off + 1] == 2) {
				if (arr[off + 2] == 0) {
					ret = BaseConstants.BaseConfig.SCREEN_W;
				} else if (arr[off + 2] == 1) {
					ret = BaseConstants.BaseConfig.SCREEN_H;
				}
			}
			break;
		}

		return ret;
	}

	/**
	 * int[] twin of the short[] system-value decoder, with identical codes and defaults.
	 */
	private final int getSystemValue(BaseObj obj, int off, int[] arr) {
		int ret = 0;

		switch (arr[off]) {
		case 0:
			ret = getSystemPointerValue(obj, arr[off + 1], arr[off + 2]);
			break;

		case 1:
			if (arr[off + 1] == 0) {
				ret = Tools.getSurfaceView().getFrameTime();
			} else if (arr[off + 1] == 1) {
				ret = Tools.getSurfaceView().getSpendTime();
			}
			break;

		case 2:
			ret = BaseSystem.getCurrentTimeSecond();
			break;

		case 3:
			if (arr[off + 1] == 0) {
				ret = BaseSystem.getUseMemory();
			} else if (arr[off + 1] == 1) {
				ret = BaseSystem.getTotalMemory();
			}
			break;

		case 4:
			if (arr[off + 1] == 0) {
				if (arr[off + 2] == 0) {
					ret = Tools.getScreenW();
				} else if (arr[off + 2] == 1) {
					ret = Tools.getScreenH();
				}
			} else if (arr[off + 1] == 1) {
				if (arr[off + 2] == 0) {
					ret = Tools.getEffectScreenW();
				} else if (arr[off + 2] == 1) {
					ret = Tools.getEffectScreenH();
				}
			} else if (arr[off + 1] == 2) {
				if (arr[off + 2] == 0) {
					ret = BaseConstants.BaseConfig.SCREEN_W;
				} else if (arr[off + 2] == 1) {
					ret = BaseConstants.BaseConfig.SCREEN_H;
				}
			}
			break;
		}

		return ret;
	}

	/**
	 * actionPart picks the down (0), up (1) or drag (2) point. pointPart 0 and 1 give raw x and y,
	 * 2 and 3 give the position relative to the drag start plus the object's first drag position,
	 * and 4 and 5 give movement since the last move.
	 */
	private static final int getSystemPointerValue(BaseObj obj, int actionPart, int pointPart) {
		BaseSystem.getCurrentTime();

		int ret = 0;

		PressControl pc = Tools.getSurfaceView().getPressCtrl();

		PressPointShort ps = null;
		switch (actionPart) {
		case 0:
			ps = pc.getPointDown();
			break;

		case 1:
			ps = pc.getPointUp();
			break;

		case 2:
			ps = pc.getPointDrag();
			break;
		}

		switch (pointPart) {
		case 0:
			ret = ps.getX();
			break;

		case 1:
			ret = ps.getY();
			break;

		case 2:
			// For example, drag x 150, start x 100 and the object's first drag x 40 give 150 - 100
			// + 40 = 90.
			ret = (ps.getX() - pc.getStartDragPoint().getX() + obj.getDragFirstX());
			break;

		case 3:
			ret = (ps.getY() - pc.getStartDragPoint().getY() + obj.getDragFirstY());
			break;

		case 4:
			ret = (ps.getX() - pc.getLastMove().getX());
			break;

		case 5:
			ret = (ps.getY() - pc.getLastMove().getY());
			break;
		}

		return ret;
	}

	/**
	 * off indexes the sent int params, which exist only after initAgain.
	 */
	private int getOutValue(BaseObj obj, int off) {
		return mSendParams.getIntParam(off);
	}

	public final IntGlobalData getGlobalIntData(int id) {
		if (Tools.getFileType(id) == 0) {
			return mApkCtrl.getGlobalIntData(id);
		} else {
			return mSDCardCtrl.getGlobalIntData(id);
		}
	}

	public final IntArrayGlobalData getGlobalIntArrayData(int id) {
		if (Tools.getFileType(id) == 0) {
			return mApkCtrl.getGlobalIntArrayData(id);
		} else {
			return mSDCardCtrl.getGlobalIntArrayData(id);
		}
	}

	public final BaseObj getObj(BaseObj parrent, short pageNo, short rowNo) {
		if (Tools.getFileType(pageNo) == 0) {
			return mApkCtrl.getObj(parrent, pageNo, rowNo);
		} else {
			return mSDCardCtrl.getObj(parrent, pageNo, rowNo);
		}
	}

	/**
	 * registerParam holds the page at 0 and the row at 1; null returns null.
	 */
	public final BaseObj getObj(BaseObj parrent, short[] registerParam) {
		if (registerParam == null) {
			return null;
		} else {
			return getObj(parrent, registerParam[0], registerParam[1]);
		}
	}

	/**
	 * No null check, unlike getObj. Both overloads build a new BaseObj directly instead of asking
	 * either controller.
	 */
	public final BaseObj createObj(BaseObj parrent, short[] registerParam) {
		return createObj(parrent, registerParam[0], registerParam[1]);
	}

	public final BaseObj createObj(BaseObj parrent, short pageNo, short rowNo) {
		return new BaseObj(parrent, pageNo, rowNo);
	}

	/**
	 * Each row supplies a page at index 0 and a row at index 1. A null row stays null at the same
	 * position in the result.
	 */
	public final BaseEvent[] getEvents(BaseObj parrent, short[][] arrayEvent) {
		BaseEvent[] ret;
		if (arrayEvent == null) {
			ret = null;
		} else {
			ret = new BaseEvent[arrayEvent.length];
			for (int i = 0; i < ret.length; i++) {
				if (arrayEvent[i] == null) {
					ret[i] = null;
				} else {
					ret[i] = getEvents(parrent, arrayEvent[i][0], arrayEvent[i][1]);
				}
			}
		}

		return ret;
	}

	public final BaseEvent[][] getArray2Events(short[][] arrayEvent) {
		return getArray2Events(null, arrayEvent);
	}

	/**
	 * Each row is a flat list of (page, row) pairs, so a row of length 4 yields two events; rows
	 * need an even length. Null rows stay null.
	 */
	public final BaseEvent[][] getArray2Events(BaseObj parrent, short[][] arrayEvent) {
		BaseEvent[][] ret;
		if (arrayEvent == null) {
			ret = null;
		} else {
			ret = new BaseEvent[arrayEvent.length][];

			for (int i = 0; i < ret.length; i++) {
				if (arrayEvent[i] == null) {
					ret[i] = null;
				} else {
					ret[i] = new BaseEvent[arrayEvent[i].length / 2];

					for (int j = 0; j < arrayEvent[i].length; j += 2) {
						ret[i][j / 2] = getEvents(parrent, arrayEvent[i][j], arrayEvent[i][j + 1]);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * With a null parent, any negative page yields null.
	 */
	public final BaseEvent getEvents(short pageNo, short rowNo) {
		return getEvents(null, pageNo, rowNo);
	}

	public final BaseEvent getEvents(BaseObj parrent, short pageNo, short rowNo) {
		BaseEvent ret;
		if (pageNo >= 0) {
			if (Tools.getFileType(pageNo) == 0) {
				ret = mApkCtrl.getEvents(pageNo, rowNo);
			} else {
				ret = mSDCardCtrl.getEvents(pageNo, rowNo);
			}

		} else {
			// Negative page: the event comes from the object's own out-events
			if (parrent == null) {
				ret = null;
			} else {
				ret = parrent.getOutEvent(rowNo);
			}
		}

		return ret;
	}

	public final BaseEvent[] getEvents(short[][] arrayEvent) {
		return getEvents(null, arrayEvent);
	}

	public final AllUseData getTotalObjData(short pageNo, short rowNo) {
		AllUseData aud;
		if (Tools.getFileType(pageNo) == 0) {
			aud = mApkCtrl.getTotalObjData(pageNo, rowNo);
		} else {
			aud = mSDCardCtrl.getTotalObjData(pageNo, rowNo);
		}

		return aud;
	}

	public final void delTotalObjData(short pageNo) {
		if (Tools.getFileType(pageNo) == 0) {
			mApkCtrl.delTotalObjData(pageNo);
		} else {
			mSDCardCtrl.delTotalObjData(pageNo);
		}
	}

	/**
	 * Routed by the object's page id, so removal must use the same page id to reach the same
	 * controller.
	 */
	public final void addToSleepBufferObj(BaseObj obj) {

		if (Tools.getFileType(obj.getPageId()) == 0) {
			mApkCtrl.addToSleepBufferObj(obj);
		} else {
			mSDCardCtrl.addToSleepBufferObj(obj);
		}
	}

	public final void removeFromSleepBufferObj(BaseObj obj) {
		if (Tools.getFileType(obj.getPageId()) == 0) {
			mApkCtrl.removeFromSleepBufferObj(obj);
		} else {
			mSDCardCtrl.removeFromSleepBufferObj(obj);
		}
	}

	/**
	 * Clears the APK buffer always and the SD buffer only when that controller exists.
	 */
	public final void removeAllSleepBufferObj() {
		mApkCtrl.removeAllSleepBufferObj();

		if (mSDCardCtrl != null) {
			mSDCardCtrl.removeAllSleepBufferObj();
		}
	}

	public final BaseElement getElementFromRegistry(BaseObj parrent, short pageNo, short rowNo) {
		BaseElement ret;

		if (Tools.getFileType(pageNo) == 0) {
			ret = mApkCtrl.getElementFromRegistry(parrent, pageNo, rowNo);
		} else {
			ret = mSDCardCtrl.getElementFromRegistry(parrent, pageNo, rowNo);
		}

		return ret;
	}

	/**
	 * Releases sound, then each controller, nulling the controllers. After this, routed methods
	 * have no controller to call.
	 */
	public final void onDestroy() {
		if (mSound != null) {
			mSound.onDestroy();
		}

		if (mApkCtrl != null) {
			mApkCtrl.onDestroy();
			mApkCtrl = null;
		}

		if (mSDCardCtrl != null) {
			mSDCardCtrl.onDestroy();
			mSDCardCtrl = null;
		}
	}

	/**
	 * Returns the APK controller, which is null before init and after onDestroy.
	 */
	public LocalCtrl GetApkCtrl() {
		return mApkCtrl;
	}
}
