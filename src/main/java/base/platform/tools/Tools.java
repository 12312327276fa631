/*
 * Keeps one shared instance that holds the activity, the global controller, the loaded config text
 * and the screen scale, and offers static helpers built on them. getInstance builds that instance;
 * its constructor loads config/config.txt and initConfigParams copies the values it finds into the
 * BaseConstants statics. initScreenScale has to run afterwards, because it reads the SCREEN_W and
 * SCREEN_H values set there, and initTotalExcel builds the GlobalController that getCtrl, getData
 * and getGameData depend on. Almost every static method reads mTools, so getInstance must come
 * first, and onDestroy clears the instance again. The other helpers copy arrays, cut and parse
 * strings, test rectangles and circles, run events, and print debug output that final mode turns
 * off.
 */
package base.platform.tools;

import base.data.AllUseData;
import base.data.BaseGameObjData;
import base.data.ExcelData;
import base.data.NetworkSaveData;
import base.obj.BaseObj;
import base.obj.draw.BaseDraw;
import base.obj.events.BaseEvent;
import base.platform.BaseActivity;
import base.platform.BaseConstants;
import base.platform.BaseSurfaceView;
import base.platform.GlobalController;
import base.platform.draw.MyGraphics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class Tools {

	//	判断大括号提示警告是否仍需要
	static boolean mBraceWarningPending = true;
	
	private BaseActivity mActivity;
	private GlobalController mGlobalCtrl;
	private String mConfigStr;
	/**
	 * The one instance in the process. The constructor sets it, every static accessor reads it,
	 * and onDestroy sets it back to null.
	 */
	private static Tools mTools;
	
	/**
	 * Stays 0 until initScreenScale runs. getScreenExchangeDirection treats both 0 and 1 as
	 * meaning no conversion.
	 */
	private float mScreenScale;
	
	/**
	 * The configured design width and height after scaling to the device, filled in by
	 * initScreenScale.
	 */
	private int mScreenEffectW;
	private int mScreenEffectH;
	
	private NetworkSaveData mNetworkParramCtrl;
	
	private Tools(BaseActivity activity)
	{
		mActivity  = activity;
		// This assignment has to come before initConfigParams, because getConfigStr and
		// getConfigInt are static and read mTools.mConfigStr; with mTools still null they would
		// throw.
		mTools  = this;
		mScreenScale  = 0.0F;
		mScreenEffectW  = 0;
		mScreenEffectH  = 0;
		mNetworkParramCtrl  = new NetworkSaveData(activity);
		initConfigParams();
	}
	
	private final void initConfigParams()
	{
		// Any getConfig call needs this text first. If the file cannot be read, the result is null
		// and every getConfigStr call returns its default, so all the settings below keep the
		// values they already had.
		mConfigStr  = readTXT("config");
		// Any nonzero value turns final mode on. Final mode makes getExcelData load through
		// ExcelPsdTools and makes every print method return without output.
		int tempValue = Tools.getConfigInt("IS_FINAL_MODE" , 0);
		if(tempValue == 0)
			BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE  = false;
		else
			BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE  = true;
		
		// Each DATA_TYPE_NAMES[i] is replaced by the config value stored under DATA_NAMES[i], and
		// keeps its current value when that key is missing. DATA_TYPE_NAMES must therefore be at
		// least as long as DATA_NAMES.
		for(int i = 0 ; i < BaseConstants.BaseConfig.DATA_NAMES.length ; i++)
		{
			BaseConstants.BaseConfig.DATA_TYPE_NAMES[i] = getConfigStr(BaseConstants.BaseConfig.DATA_NAMES[i], BaseConstants.BaseConfig.DATA_TYPE_NAMES[i]);
		}
		
		BaseConstants.BaseConfig.SEPARATED_ARRAY  = getConfigStr("ARRAY_FLAG" , BaseConstants.BaseConfig.SEPARATED_ARRAY);

		BaseConstants.BaseConfig.ARRAY_2_START  = getConfigStr("ARRAY_2_START" , BaseConstants.BaseConfig.ARRAY_2_START);
		BaseConstants.BaseConfig.ARRAY_2_END  = getConfigStr("ARRAY_2_END" , BaseConstants.BaseConfig.ARRAY_2_END);

		BaseConstants.BaseConfig.ARRAY_3_START  = getConfigStr("ARRAY_3_START" , BaseConstants.BaseConfig.ARRAY_3_START);
		BaseConstants.BaseConfig.ARRAY_3_END  = getConfigStr("ARRAY_3_END" , BaseConstants.BaseConfig.ARRAY_3_END);
	
		tempValue = getConfigInt("IS_LANDSCAPE" , 0);
		// Landscape needs exactly 1 here, which differs from IS_FINAL_MODE, where any nonzero
		// value counts.
		BaseConstants.BaseConfig.IS_LANDSCAPE = (tempValue == 1);
		
		// These narrowing casts keep only the low bits of the parsed int, so a configured value
		// outside the range of short or byte wraps around.
		BaseConstants.BaseConfig.MAX_SIDE_NUM  = (short)getConfigInt("MAX_SIDE_NUM" , BaseConstants.BaseConfig.MAX_SIDE_NUM);
		BaseConstants.BaseConfig.VOLUME_ADD  = (byte)getConfigInt("VOLUME_ADD" , BaseConstants.BaseConfig.VOLUME_ADD);

		BaseConstants.BaseConfig.SCREEN_W  = (short)getConfigInt("SCREEN_W" , BaseConstants.BaseConfig.SCREEN_W);
		BaseConstants.BaseConfig.SCREEN_H  = (short)getConfigInt("SCREEN_H" , BaseConstants.BaseConfig.SCREEN_H);

		BaseConstants.BaseConfig.SEND_INT_PARAM_NUM  = (short)getConfigInt("SEND_INT_PARAM_NUM" , BaseConstants.BaseConfig.SEND_INT_PARAM_NUM);
		BaseConstants.BaseConfig.SEND_INT_ARRAY_PARAM_NUM  = (short)getConfigInt("SEND_INT_ARRAY_PARAM_NUM" , BaseConstants.BaseConfig.SEND_INT_ARRAY_PARAM_NUM);
		BaseConstants.BaseConfig.SEND_OBJ_PARAM_NUM  = (short)getConfigInt("SEND_OBJ_PARAM_NUM" , BaseConstants.BaseConfig.SEND_OBJ_PARAM_NUM);
		
		// The swap happens only after both sizes have been read. For example, SCREEN_W=480 and
		// SCREEN_H=800 in landscape end up as width 800 and height 480.
		if(BaseConstants.BaseConfig.IS_LANDSCAPE)
		{
			short temp  = BaseConstants.BaseConfig.SCREEN_W;
			BaseConstants.BaseConfig.SCREEN_W  = BaseConstants.BaseConfig.SCREEN_H;
			BaseConstants.BaseConfig.SCREEN_H  = temp;
		}
		
		BaseConstants.Excel.EXCEL_START_ROWS  = (byte)getConfigInt("START_ROWS" , BaseConstants.Excel.EXCEL_START_ROWS);
		BaseConstants.Excel.EXCEL_START_COLS  = (byte)getConfigInt("START_COLS" , BaseConstants.Excel.EXCEL_START_COLS);

		// The config entries hold folder names without a trailing slash, and the slash is added
		// here so callers can append file names directly.
		BaseConstants.Path.EXCEL_PATH  = getConfigStr("EXCEL_PATH" , BaseConstants.Path.EXCEL_PATH) + "/";
		BaseConstants.Path.DATA_PATH  = getConfigStr("DATA_PATH" , BaseConstants.Path.DATA_PATH) + "/";

		BaseConstants.Path.IMG_PATH  = getConfigStr("IMG_PATH_NAME" , BaseConstants.Path.IMG_PATH) + "/";
		BaseConstants.Path.SPX_PATH  = getConfigStr("SPX_PATH_NAME" , BaseConstants.Path.SPX_PATH) + "/";
		BaseConstants.Path.SOUND_PATH  = getConfigStr("SOUND_PATH_NAME" , BaseConstants.Path.SOUND_PATH) + "/";
		
		BaseConstants.BaseConfig.EXCEL_PATH_CONFIG  = getConfigStr(BaseConstants.BaseConfig.PARAM_NAME_EXCEL_PATH_CONFIG , BaseConstants.BaseConfig.EXCEL_PATH_CONFIG);

		// SD_DIR is built on top of the SD card path, so this line has to come first.
		BaseConstants.BaseConfig.SD_CARD_PATH  = FileUtil.getSdPath() + "//";
		BaseConstants.BaseConfig.SD_DIR  = BaseConstants.BaseConfig.SD_CARD_PATH + getConfigStr("SD_DIR" , BaseConstants.BaseConfig.SD_DIR) + "/";
		BaseConstants.BaseConfig.SD_CONFIG_PATH  = getConfigStr("SD_CONFIG_PATH" , BaseConstants.BaseConfig.SD_CONFIG_PATH);
		
		// Page ids at or above this threshold are folded by exchangePageId and sorted into types 1
		// and 2 by getFileType.
		BaseConstants.BaseConfig.SD_DIS  = (short)getConfigInt("SD_DIS_FLAG" , BaseConstants.BaseConfig.SD_DIS);
		BaseConstants.BaseConfig.NETWORK_DIR  = getConfigStr("NETWORK_DIR" , BaseConstants.BaseConfig.NETWORK_DIR) + "/";
	}
	
	/**
	 * Picks the smaller of the two axis ratios so the whole design area fits on the device. With a
	 * 480x800 design (rate 0.6), a 720x1280 screen (rate 0.5625) goes by width: 720/480 = 1.5. A
	 * 1080x1200 screen (rate 0.9) goes by height: 1200/800 = 1.5.
	 */
	public static final void initScreenScale(int curScreenW , int curScreenH)
	{
		mTools.mScreenScale  = 0.0F;
		
		int standW  = BaseConstants.BaseConfig.SCREEN_W;
		int standH  = BaseConstants.BaseConfig.SCREEN_H;
		
		float standRate  = (float)standW / (float)standH;
		
		float curRate  = (float)curScreenW / (float)curScreenH;
		
		if(curRate <= standRate)
			mTools.mScreenScale  = (float)curScreenW / (float)standW;
		else
			mTools.mScreenScale  = (float)curScreenH / (float)standH;
		
		// This needs the new scale to be set first. At scale 1.5 a design width of 480 becomes
		// 720.
		mTools.mScreenEffectW  = getScreenExchangeDirection(BaseConstants.BaseConfig.SCREEN_W);
		mTools.mScreenEffectH  = getScreenExchangeDirection(BaseConstants.BaseConfig.SCREEN_H);
		
		int defaultFrameTime  = getConfigInt("DEFAULT_FRAME_TIME", BaseConstants.BaseConfig.DEFAULT_FRAME_TIME);
		// The activity must already have its surface view at this point, since the frame time is
		// pushed straight into it.
		mTools.mActivity.getSurfaceView().setFrameTime(defaultFrameTime);

		BaseConstants.BaseConfig.THREAD_NUM  = (byte)getConfigInt("THREAD_NUM" , BaseConstants.BaseConfig.THREAD_NUM);
		
		// This rescales the stored value in place, so the result depends on how many times
		// initScreenScale has run.
		BaseConstants.BaseConfig.DOUBLE_STR_DIS  = Tools.getScreenExchangeDirection(BaseConstants.BaseConfig.DOUBLE_STR_DIS);
	}
	
	public static final float getScale()
	{
		return mTools.mScreenScale;
	}
	
	private static final void initCaculate()
	{
		
	}
	
	private static final void initRandomCtrl()
	{
		
	}
	
	/**
	 * getInstance ignores the activity it is given once the instance exists, so this is how a new
	 * activity replaces the stored one.
	 */
	public final void initAgain(BaseActivity activity)
	{
		mActivity  = activity;
	}
	
	/**
	 * Each call builds a new GlobalController, calling init before initAgain, and replaces the
	 * previous one.
	 */
	public static final void initTotalExcel()
	{
		mTools.mGlobalCtrl  = new GlobalController();
		mTools.mGlobalCtrl.init();
		mTools.mGlobalCtrl.initAgain();
	}
	
	public static final NetworkSaveData getNetworkCtrl()
	{
		return mTools.mNetworkParramCtrl;
	}
	
	public static final GlobalController getCtrl()
	{
		return mTools.mGlobalCtrl;
	}
	
	public static final Tools getInstance(BaseActivity activity)
	{
		// The first caller's activity is the one kept; later calls return the same instance
		// whatever activity they pass.
		return (mTools == null ? (new Tools(activity)) : mTools);
	}
	
	public static final BaseActivity getActivity()
	{
		return mTools.mActivity;
	}
	
	public static final BaseSurfaceView getSurfaceView()
	{
		return mTools.mActivity.getSurfaceView();
	}
	
	public static final int getEffectScreenW()
	{
		return mTools.mScreenEffectW;
	}

	public static final int getEffectScreenH()
	{
		return mTools.mScreenEffectH;
	}
	
	/**
	 * 返回屏幕宽度
	 */
	public static final int getScreenW()
	{
		return getActivity().getWindowWidth();
	}
	
	/**
	 * 返回屏幕高度
	 */
	public static final int getScreenH()
	{
		return getActivity().getWindowHeight();
	}
	
	/**
	 * Index 0 holds the page id and index 1 the row id. A null array returns null.
	 */
	public static final AllUseData getData(short[] pageAndId)
	{
		if(pageAndId == null)
			return null;
		return getData(pageAndId[0] , pageAndId[1]);
	}

	/**
	 * Fetches the page through getData(int), which registers a user on it, and then returns row
	 * rowId of that page.
	 */
	public static final AllUseData getData(int pageAndId , int rowId)
	{
		return getData(pageAndId).getAllUseData(rowId);
	}

	/**
	 * Negative ids return null. For any other id the table's user count goes up through addUser,
	 * and delData with the same id takes it back down through delUser.
	 */
	public static final AllUseData getData(int excelId)
	{
		if(excelId < 0)
			return null;
		else
		{
			ExcelData eData  = getCtrl().getMainRegistryData(excelId);
			
			eData.addUser();
			return eData.getPageData();
		}
	}

	public static final void delData(int excelId)
	{
		if(excelId < 0)
		{
			return;
		}
		else
		{
			ExcelData eData  = getCtrl().getMainRegistryData(excelId);
			
			eData.delUser();
		}
	}

	/**
	 * Only negative codes in param[0] choose a source, so a code of 0 or above, or an unknown
	 * negative code, returns null. For the global kinds, param[1] is the index. For
	 * OBJ_EXTENDS_PARAM, param[1] starts a relation path that getRelationObj reads.
	 */
	public static final BaseGameObjData getGameData(BaseObj obj , int[] param)
	{
		BaseGameObjData data  = null;
		
		if(param[0] >= 0)
			return null;
		
		switch(param[0])
		{
			case BaseConstants.ParamType.GLOBAL_INT_PARAM:
				data  = getCtrl().getGlobalIntData(param[1]);
				break;
			case BaseConstants.ParamType.GLOBAL_INT_ARRAY_PARAM:
				data  = getCtrl().getGlobalIntArrayData(param[1]);
				break;
			case BaseConstants.ParamType.OBJ_EXTENDS_PARAM:
				BaseObj localObj  = getRelationObj(obj , 1 , param);
				if(obj != null && localObj != null)
					data  = localObj.getExtends();
				break;
		}

		return data;
	}
	
	/**
	 * param[start] names the relation and param[start + 1] gives its argument. For example,
	 * {PARENT_OBJ, 2} climbs two levels to the grandparent. An unknown code returns source
	 * unchanged, and FIND_ID_OBJ hands the array and the next offset to getObjByFindId.
	 */
	public static final BaseObj getRelationObj(BaseObj source , int start , int[] param)
	{
		BaseObj dest  = source;
		
		switch(param[start])
		{
			case BaseConstants.RelationObj.ROOT_OBJ:
				dest  = Tools.getSurfaceView().getRootWindow();
				break;
			case BaseConstants.RelationObj.PARENT_OBJ:
				for(int i = 0 ; i < param[start + 1] ; i++)
				{
					dest  = dest.getParrent();
				}
				break;
			case BaseConstants.RelationObj.CHILD_OBJ:
				dest  = dest.getChild(param[start + 1]);
				break;
			case BaseConstants.RelationObj.RESOURCE_OBJ:
				dest  = dest.getResourceObj();
				break;
			case BaseConstants.RelationObj.DEPAND_OBJ:
				dest  = dest.getDepandObj(param[start + 1]);
				break;
			case BaseConstants.RelationObj.TARGET_OBJ:
				dest  = dest.getTargetObj(param[start + 1]);
				break;
			case BaseConstants.RelationObj.COLLIDE_OBJ:
				dest  = dest.getCollideObj();
				break;
			case BaseConstants.RelationObj.FIND_ID_OBJ:
				dest  = Tools.getSurfaceView().getObjByFindId(dest , start + 1 ,  param);
				break;
			default:
				break;
		}
		
		return dest;
	}

	/**
	 * Folds ids at or above SD_DIS back into range. For example, with SD_DIS = 1000, id 1005
	 * becomes 5 and id 42 stays 42.
	 */
	public static final short exchangePageId(short pageId)
	{
		if(pageId >= BaseConstants.BaseConfig.SD_DIS)
			return (short)(pageId % BaseConstants.BaseConfig.SD_DIS);
		return pageId;
	}
	
	public static final AllUseData[] getExcelData(byte type, String name)
	{
		return getExcelData(type, null, name);
	}
	
	/**
	 * Looks in the cache first, then loads from JXLService in development mode or from
	 * ExcelPsdTools in final mode. The result is cached even when it is null, and a cached null
	 * leads to another load on the next call because get returns null.
	 */
	public static final AllUseData[] getExcelData(byte type, HashMap<String, AllUseData[]> dataList, String name)
	{
		if(name == null)
			return null;
		
		AllUseData[] destData = null;
		
		if(dataList != null)
			destData  = dataList.get(name);
		
		if(destData == null)
		{
			if(!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE)
			{
				destData  = JXLService.loadExcel(type, name);
				
				if(dataList != null)
					dataList.put(name, destData);
			}
			else
			{
				destData  = ExcelPsdTools.loadData(type, name);
				
				if(dataList != null)
					dataList.put(name, destData);
			}
		}
		return destData;
	}
	
	public final static int[] getIntArrayCopy(int[] source)
	{
		return (source == null ? null : source.clone());
	}
	
	public final static short[] getShortArrayCopy(short[] source)
	{
		return (source == null ? null : source.clone());
	}
	
	/**
	 * A new outer array and a clone of each row, so neither level is shared with source. Null rows
	 * stay null, and the elements are primitives, so the copy is independent all the way down.
	 */
	public final static short[][] getShort2ArrayCopy(short[][] source)
	{
		if(source == null)
			return null;
		
		short[][] dest  = new short[source.length][];
		for(int i = 0 ; i < source.length ; i++)
		{
			if(source[i] == null)
				dest[i]  = null;
			else
				dest[i]  = source[i].clone();
		}
		
		return dest;
	}
	
	public final static int[][] getInt2ArrayCopy(int[][] source)
	{
		if(source == null)
			return null;
		
		int[][] dest  = new int[source.length][];
		for(int i = 0 ; i < source.length ; i++)
		{
			if(source[i] == null)
				dest[i]  = null;
			else
				dest[i]  = source[i].clone();
		}
		
		return dest;
	}
	
	public final static float[][] getFloat2ArrayCopy(float[][] source)
	{
		if(source == null)
			return null;
		
		float[][] dest  = new float[source.length][];
		for(int i = 0 ; i < source.length ; i++)
		{
			if(source[i] == null)
				dest[i]  = null;
			else
				dest[i]  = source[i].clone();
		}
		
		return dest;
	}

	
	
	public static boolean judgeNullString(String source)
	{
		// The four-letter text "null" is treated the same as a real null reference.
		return (source == null || source.equals("null"));
	}
	
	public static String getContatString(String source_1 , String source_2)
	{
		return source_1.concat(source_2);
	}

	/**
	 * A null argument logs an error and returns 0. Text that is not a number makes parseInt throw
	 * NumberFormatException to the caller.
	 */
	public static final int getValueFramString(String source)
	{
		int dest  = 0;
		if(source == null)
			printError("getValueFramString source == null!");
		else
			dest  = Integer.parseInt(source);
		return dest;
	}
	
	public static final boolean getIsSameString(String source_1 , String source_2)
	{
		boolean dest  = false;
		if(source_1 == null || source_2 == null)
			printError("getIsSameString source_1 or source_2 == null!");
		else
		{
			dest  = source_1.equals(source_2);
		}
		return dest;
	}
	
	/**
	 * Only the first occurrence of flag is handled. When it starts at the last character, the
	 * string is simply cut at that point.
	 */
	public static final String removeFlagFromString(String source , String flag)
	{
		int start  = source.indexOf(flag);
		
		if(start >= 0)
		{
			if(start >= source.length() - 1)
			{
				source  = source.substring(0 , start);
			}
			else
			{
				String dest  = (source.substring(0 , start) + 
							source.substring(start+1 , start+1+flag.length()) + 
							source.substring(start+1+flag.length()));
				source  = dest;
			}
		}
	
		return source;
	}
	
	public final static int[] getIntArray(int length)
	{
		int[] dest  = new int[length];
		for(int i = 0 ; i < length ; i++)
		{
			dest[i]  = 0;
		}
		
		return dest;
	}
	
	public final static int[] getDefaultMinIntArray(int length)
	{
		int[] dest  = new int[length];
		for(int i = 0 ; i < length ; i++)
		{
			dest[i] = Integer.MIN_VALUE;
		}
		
		return dest;
	}
	
	public final static String[] split(String source , char sign)
	{
		return split(source , String.valueOf(sign));
	}
	
	/**
	 * For example, "3,4,5" with "," gives {3,4,5}. An empty source splits into one empty piece,
	 * which parseInt rejects, and a null source returns null.
	 */
	public final static int[] getArrayFromString(String source , String sign)
	{
		int[] dest  = null;
		if(source != null)
		{
			String[] strList  = source.split(sign);
			if(strList == null || strList.length < 1)
				return dest;
			
			dest  = new int[strList.length];

			for(int i = 0 ; i < dest.length ; i++)
			{
				dest[i]  = Integer.parseInt(strList[i]);
			}
		}
		
		return dest;
	}
	
	/**
	 * String.split reads sign as a regular expression, so characters such as '.' or '|' have to be
	 * escaped to match literally.
	 */
	public final static String[] split(String source , String sign)
	{
		if(source == null)
			return null;
		return source.split(sign);
	}
	
	/**
	 * For example, "a[b]c[d]" with '[' and ']' gives ["b", "d"]. An opening flag with no closing
	 * flag after it adds nothing, and when no pieces are found the result is null, not an empty
	 * list.
	 */
	public static ArrayList<String> chooseByString(String source , char flag0 , char flag1)
	{
		ArrayList<String> pieces  = new ArrayList<String>();
		for(int i = 0 ; i < source.length() ; i++)
		{
			if(source.charAt(i) == flag0)
			{
				for(int j = i + 1 ; j < source.length() ; j++)
				{
					if(source.charAt(j) == flag1)
					{
						// The pre-increment skips past the opening flag so it is left out of the
						// piece, and setting i to j makes the scan carry on after the closing
						// flag.
						pieces.add(source.substring(++i , j));
						
						i  = j;
						
						break;
					}
				}
			}
			
		}
		
		if(pieces.size() <= 0)
			pieces  = null;
		return pieces;
	}
	
	/**
	 * For example, "{a}{b}" with "{" and "}" gives ["a", "b"]. After each piece the string is cut
	 * just past the closing flag and searched again. Each piece starts one character after the
	 * position where flag0 begins.
	 */
	public static ArrayList<String> chooseByString(String source , String flag0 , String flag1)
	{
		if(source == null)
			return null;
		
		ArrayList<String> pieces  = new ArrayList<String>();
		int start  = source.indexOf(flag0);
		int end  = 0;
		
		if(source.indexOf("{") >= 0 && mBraceWarningPending)
			Tools.printWarning("chooseByString 111 " + source + " " + start + " " + end + " " + flag0 + " " + flag1);
		
		while(start >= 0)
		{
			end  = source.indexOf(flag1 , start + 1);
			
			if(source.indexOf("{") >= 0 && mBraceWarningPending)
			{
				mBraceWarningPending = false;
				Tools.printWarning("chooseByString 222 " + source + " " + start + " " + end + " " + source.length());
			}
			
			if(end < 0)
				break;
			// When the closing flag is the last character nothing is left to search, so the piece
			// is added and the loop stops.
			if(end >= source.length() - 1)
			{
				pieces.add(source.substring(start + 1 , end));
				break;
			}
			
			pieces.add(source.substring(start + 1 , end));
			source  = source.substring(end + 1);
			start  = source.indexOf(flag0);
		}

		if(pieces.size() <= 0)
			pieces  = null;
		
		return pieces;
	}


	/**
	 * offset is a count of characters starting at start, not an end index. The width is measured
	 * in pixels by the surface view's graphics.
	 */
	public static int getSubStringWidth(String text, int start, int offset)
	{
		return getActivity().getSurfaceView().getGraphics().getStringWidth(text, start, offset);
	}
	
	public static String[] splitString(String source_str , int width)
	{
		return splitString( source_str ,  width , BaseConstants.BaseConfig.NEW_LINE_STR);
	}
	
	/**
	 * Moves i forward one character at a time. When the text from index to i gets wider than
	 * width, the line is broken before character i-1. A flag also forces a break, and the flag
	 * itself is skipped. If every character is 1 pixel wide and width is 3, "abcde" gives ["abc",
	 * "de"], and an empty source gives an empty array.
	 */
	public static String[] splitString(String source_str , int width , String flag)
	{
		ArrayList<String> temp  = new ArrayList<String>();
		int index  = 0;
		
		for(int i = 1 ; i < source_str.length() + 1 ; i++)
		{
			if(getSubStringWidth(source_str, index, i - index) > width)
			{
				temp.add(source_str.substring(index , i - 1));
				source_str.substring(index , i - 1);
				index  = i - 1;
			}
			
			String startStr  = source_str.substring(i - 1);
			
			if(startStr.indexOf(flag) == 0)
			{
				temp.add(source_str.substring(index , i - 1));
				
				index  = i - 1 + flag.length();
			}
			
			// The last segment is added only once the final character has been reached.
			if(i == source_str.length())
			{
				temp.add(source_str.substring(index , i));
				break;
			}
		}

		String[] temp_str  = new String[temp.size()];

		for(int i = 0 ; i < temp_str.length ; i++)
		{
			temp_str[i]  = temp.get(i).toString();
		}
		
		return temp_str;
	}

	/**
	 * 去除所有的换行和空格
	 * @param str 需要进行处理的字符串
	 * @return 去除空格后的字符串
	 */
	public static final String replaceBlank(String str)
	{
		// A null input returns an empty string rather than null.
		String dest = "";  
		  if (str!=null) 
		  {  
		      Pattern p = Pattern.compile("\\s*|\t|\r|\n");  
		      dest = p.matcher(str).replaceAll("");   
		  }  
		  return dest;
	}
	
	/**
	 * Breaks the text into wrapped lines, then groups them into pages of height / dis_y lines,
	 * with at least one line per page. For example, 7 lines with height 100 and dis_y 30 make
	 * pages of 3, 3 and 1 lines, and an empty text makes a single empty page.
	 */
	public static String[][] splitString(String source , int width , int height , int dis_y)
	{
		int lineNum  = height / dis_y;
		if(lineNum < 1)
			lineNum  = 1;
		
		String[] temp  = splitString(source , width);
		String[][] dest  = new String[(temp.length - 1) / lineNum + 1][];
		
		for(int i = 0 ; i < dest.length ; i++)
		{
			if(i < dest.length - 1)
				dest[i]  = new String[lineNum];
			else
				dest[i]  = new String[temp.length - i * lineNum];
			
			for(int j = 0 ; j < dest[i].length ; j++)
				dest[i][j]  = temp[i*lineNum+j];
		}
		
		return dest;
	}
	
	/**
	 * Reads the whole stream into a buffer sized by available() and decodes it with the platform's
	 * default charset. On failure it returns null and sends the error and stack lines to the
	 * surface view.
	 */
	private final static String readAbsTxt(String fileName)
	{
		String str  = null;
		InputStream input = null;
       try
       {
    	   input = FileUtil.readFile(BaseConstants.FILE_TYPE_IN_APK , fileName);
            
            byte[] buffer  = new byte[input.available()];
            
            input.read(buffer);
            
            str = new String(buffer);
      }
       catch (Exception e)
       {
           Tools.printError("readTXT fail ! ");
           
           String errorStr  = "读取基本配置文本 " + fileName + " 时，出错:";
           getSurfaceView().setError(Tools.contactErrorStr(errorStr , e));
      }
		finally
		{
            //最后，在try的结构里，无论如何都会执行的代码 
            if(input != null )
            {
                 try
                 {
                     input.close();
               }
                catch (IOException e)
                {
                    e.printStackTrace();
               }
           }
       }
       return str;
	}
	
	public final static String readTXT(String fileName)
	{
		// For example, readTXT("config") reads "config/config.txt" from the package.
		return readAbsTxt("config/" + fileName + ".txt");
	}
	
	/**
	 * Entries are written as "NAME = value". The value ends at the nearer of a tab or a carriage
	 * return, or at the end of the text, and anything from its last space onward is then dropped.
	 * For example, "SCREEN_W = 480\t" gives "480", and "a b" gives "a". indexOf finds the first
	 * place the key text appears anywhere, which includes the end of a longer key.
	 */
	public final static String getConfigStr(String name , String defStr)
	{
		if(mTools.mConfigStr == null || mTools.mConfigStr.length() == 0)
			return defStr;
		
		name += " = ";
		
		String destStr  = defStr;
		
		int startIndex  = mTools.mConfigStr.indexOf(name);
		
		if(startIndex > -1)
		{
			startIndex += name.length();
			
			int endIndex  = -1;
			
			// 取值到制表符或回车为止
			int tabIndex  = mTools.mConfigStr.indexOf('\t', startIndex);
			int returnIndex  = mTools.mConfigStr.indexOf('\r', startIndex);
			
			endIndex  = tabIndex;
			// Of the two end markers, the nearer one wins, and -1 is ignored unless neither marker
			// is present.
			if(endIndex > returnIndex && returnIndex != -1)
				endIndex  = returnIndex;
			else if(endIndex == -1)
				endIndex  = returnIndex;
			
			tabIndex  = mTools.mConfigStr.indexOf('\t', startIndex);
			
			if(endIndex > tabIndex && tabIndex != -1)
				endIndex  = tabIndex;
			else if(endIndex == -1)
				endIndex  = tabIndex;
			
			if(endIndex > -1)
				destStr  = mTools.mConfigStr.substring(startIndex , endIndex);
			else
			{
				tabIndex  = mTools.mConfigStr.indexOf('\t', startIndex);
				destStr  = mTools.mConfigStr.substring(startIndex , mTools.mConfigStr.length());
			}
			
			int index  = destStr.lastIndexOf(' ');
			if(index >= 0)
			{
				destStr  = destStr.substring(0 , index);
			}
		}
		
		return destStr;
	}

	/**
	 * A missing key, or a value that is not a number, both return defInt.
	 */
	public final static int getConfigInt(String name , int defInt)
	{
		int destInt;

		try
		{
			destInt  = Integer.parseInt(getConfigStr(name , String.valueOf(defInt)));
		}
		catch(Exception e)
		{
			destInt  = defInt;
		}
		
		return destInt;
	}

	public final static boolean isPointInRect(int px , int py , int x , int y , int w , int h)
	{
		// Both edges count, so the point may range from x to x + w inclusive.
		return (px >= x && py >= y && px <= x + w && py <= y + h);
	}
	
	public final static boolean isCircleTouch(int x , int y , int r , int x2 , int y2 , int r2)
	{
		// Uses strict less-than on squared distances. For example, circles (0,0,3) and (5,0,2)
		// only touch at one point, 25 < 25 is false, and they are not counted as touching.
		return (BaseMath.getSquare(x2 - x) + BaseMath.getSquare(y2 - y) < BaseMath.getSquare(r + r2));
	}
	
	public final static int addColorAlpha(int color)
	{
		return 0xff000000 | color;
	}
	
	public static final int exchangeColorAlpha(int alpha , int color)
	{
		// Bits already in the top byte of color are kept. The result has exactly alpha as its
		// alpha only when that byte of color is 0.
		return (alpha << 24) | color;
	}
	
	public final static boolean isOutOfScreen(int x , int y , int w , int h, int dis)
	{
		return isOutOfArea(x , y , w , h ,dis , 0 , 0 , Tools.getScreenW() , Tools.getScreenH());
	}
	
	public final static boolean isOutOfArea(int x , int y , int w , int h, int dis , 
											int x2 , int y2 , int w2 , int h2)
	{
		// dis widens the area by that amount on all four sides, and a negative dis shrinks it.
		if(dis != 0)
		{
			x2  -= dis;
			y2  -= dis;
			w2 += dis * 2;
			h2 += dis * 2;
		}
		
		// A rectangle whose edge only touches the area counts as outside. For example, x=-15 and
		// w=10 against an area starting at 0 is outside when dis is 0, but with dis 10 it is no
		// longer outside on the left.
		return x + w <= x2 || x >= x2 + w2 || 
				y + h <= y2 || y >= y2 + h2 ;
	}
	
	public final static boolean isRectTouch(int[] source , int[] dest)
	{
		return isRectTouch(source[0] , source[1] , source[2] , source[3] , 
				dest[0] , dest[1] , dest[2] , dest[3]);
	}
	
	/**
	 * Strict comparisons mean rectangles that only share an edge do not touch. The array form
	 * reads {x, y, w, h}.
	 */
	public final static boolean isRectTouch(int x , int y , int w , int h , int x2 , int y2 , int w2 , int h2)
	{
		return x + w > x2 && x < x2 + w2 && y + h > y2 && y < y2 + h2;
	}
	
	/**
	 * Gives the side of the second rectangle on which the first one lies completely. Sides are
	 * tested in the order up, left, right, down, so a rectangle off at a diagonal reports the
	 * first match. The value -128 means the two overlap.
	 */
	public static byte getCollide(int x, int y, int w, int h, int x2, int y2, int w2, int h2)
	{
		if( y + h <= y2)
		{
			return BaseConstants.CollideDirction.UP;
		}
		if( x + w <= x2)
		{
			return BaseConstants.CollideDirction.LEFE;
		}
		if( x >= x2 + w2)
		{
			return BaseConstants.CollideDirction.RIGHT;
		}
		if( y >= y2 + h2)
		{
			return BaseConstants.CollideDirction.DOWN;
		}
		
		return -128;
	}
	
	/**
	 * Returns the overlap as {x, y, w, h}, or null when there is none. Example: (0,0,10,10) and
	 * (5,5,10,10) give {5,5,5,5}.
	 */
	public final static int[] getCollideArea(int x , int y , int w , int h , int x2 , int y2 , int w2 , int h2)
	{
		if(getCollide(x , y , w , h , x2 , y2 , w2 , h2) != -128)
		{
			return null;
		}
		
		int left = (x < x2 ? x2 : x);
		int right = (x + w < x2 + w2 ? x + w : x2 + w2);
		int top = (y < y2 ? y2 : y);
		int bottom = (y + h < y2 + h2 ? y + h : y2 + h2);
		
		return new int[]{left , top , right - left , bottom - top};
	}
	
	/**
	 * 判断该颜色是否带有透明度（alpha不为0xff）
	 */
	public final static boolean isThroughColor(int color)
	{
		return (color & 0xff000000) != 0xff000000;
	}
	
	public final static int getTwoPointDistanceSquare(int x1 , int y1 , int x2 , int y2)
	{
		return BaseMath.getSquare(x1 - x2) + BaseMath.getSquare(y1 - y2);
	}

	
	public final static void drawTest(MyGraphics g)
	{
	}
	
	/**
	 * Each row i of judgeType is a set of conditions that must all hold, comparing sourceValue
	 * with ctrl.getValue of the matching judgeParam. The first row where every condition holds
	 * returns its index i, and -128 means no row matched. Unknown condition types never fail a
	 * row, and an empty row matches at once.
	 */
	public final static int getBingleIndex(BaseObj source , long sourceValue, byte[][] judgeType , int[][][] judgeParam)
	{
		int index;
		
		GlobalController ctrl  = getCtrl();
		int judgeValue;
		
		for(int i = 0 ; i < judgeType.length ; i++)
		{
			index  = i;
			
			for(int j = 0 ; j < judgeType[i].length ; j++)
			{
				judgeValue  = ctrl.getValue(source , judgeParam[i][j]);
				
				switch(judgeType[i][j])
				{
					case BaseConstants.CaculateAbout.FLAG_EQUALS://相等，条件成立
						if(sourceValue != judgeValue)
							index  = -128;
						break;
					case BaseConstants.CaculateAbout.FLAG_SMALLER:
						if(sourceValue >= judgeValue)
							index  = -128;
						break;
					case BaseConstants.CaculateAbout.FLAG_SMALLER_AND_EQUALS:
						if(sourceValue > judgeValue)
							index  = -128;
						break;
					case BaseConstants.CaculateAbout.FLAG_BIGGER:
						if(sourceValue <= judgeValue)
							index  = -128;
						break;
					case BaseConstants.CaculateAbout.FLAG_BIGGER_AND_EQUALS:
						if(sourceValue < judgeValue)
							index  = -128;
						break;
					case BaseConstants.CaculateAbout.FLAG_NOT_EQAULS:
						if(sourceValue == judgeValue)
							index  = -128;
						break;
				}
			}
			
			if(index >= 0)
				return index;
		}
		
		return -128;
	}

	/**
	 * Trims both lists in place down to the one chosen target. Type 0 keeps the first entry. Type
	 * 1 keeps the entry closest in x to parrent, and ties go to the earlier entry. Other types
	 * leave the lists as they are. areaList must run in parallel with objList, and an empty
	 * objList makes get(0) throw.
	 */
	public final static ArrayList<BaseObj> searchTargetFromList(BaseObj parrent , byte searchType , 
			ArrayList<BaseObj> objList , ArrayList<int[]> areaList)
	{
		if(objList == null)
			return null;
		
		BaseObj target;
		int[] targetIntArray;
		switch(searchType)
		{
			case 0:
				target  = objList.get(0);
				objList.clear();
				objList.add(target);
				
				if(areaList != null)
				{
					targetIntArray  = areaList.get(0);
					areaList.clear();
					areaList.add(targetIntArray);
				}
				
				break;
			case 1:
				int disX  = BaseMath.getAbs(objList.get(0).getX() - parrent.getX());
				int disXTemp;
				int destIndex  = 0;
	
				for(int i = 1 ; i < objList.size() ; i++)
				{
					disXTemp  = BaseMath.getAbs(objList.get(i).getX() - parrent.getX());
					if(disXTemp < disX)
					{
						disX  = disXTemp;
						destIndex  = i;
					}
				}

				target  = objList.get(destIndex);
				objList.clear();
				objList.add(target);
				
				if(areaList != null)
				{
					targetIntArray  = areaList.get(destIndex);
					areaList.clear();
					areaList.add(targetIntArray);
				}
				
				break;
		}
		return objList;
	}
	
	/**
	 * 把矩形区域加到数组
	 * 按数组引用判断是否已存在
	 */
	public final static void addToIntAreaList(ArrayList<int[]> areaList, int[] area)
	{
		if(!areaList.contains(area))
			areaList.add(area);
	}
	
	public final static void addToArrayList(ArrayList<BaseObj> objList, BaseObj target)
	{
		if(!objList.contains(target))
			objList.add(target);
	}
	
	public final static int doEvent(BaseObj obj, BaseEvent source)
	{
		if(source == null)
			return 0;
		else
			return source.doEvent(obj);
	}
	
	/**
	 * Null entries are skipped. The first nonzero result stops the loop and is returned, and 0
	 * means every event returned 0.
	 */
	public final static int doEvent(BaseObj obj, BaseEvent[] source)
	{
		if(source == null)
			return 0;
		else
		{
			for(int i = 0 ; i < source.length ; i++)
			{
				if(source[i] == null)
					continue;
				
				int returnType  = source[i].doEvent(obj);
				
				if(returnType != 0)
					return returnType;
			}
			
			return 0;
		}
	}

	public final static int getScreenExchangeDirection(int source)
	{
		return (mTools.mScreenScale == 0.0F || mTools.mScreenScale == 1.0F ?  
				source : BaseMath.get4Clear5Add(source * mTools.mScreenScale));
	}

	public final static float getScreenExchangeDirection(float source)
	{
		// When no scaling applies, the value is cast through int, which drops its fractional part;
		// for example, 2.7 comes back as 2.0.
		return (mTools.mScreenScale == 0.0F || mTools.mScreenScale == 1.0F ?  
				(int)source : mTools.mScreenScale * source);
	}
	
	public final static byte getFileType()
	{
		return getFileType(0 , (byte)0);
	}
	
	public final static byte getFileType(int pageId)
	{
		return getFileType(pageId , (byte)0);
	}
	
	/**
	 * Ids below SD_DIS give type 0. Ids at or above it give 1 when isActive is 0 and 2 otherwise.
	 */
	public final static byte getFileType(int pageId , byte isActive)
	{
		if(pageId < BaseConstants.BaseConfig.SD_DIS)
		{
			return 0;
		}
		else
		{
			return (isActive == 0 ? (byte)1 : (byte)2);
		}
	}
	
	/**
	 * 获得一个图片数组左上角的x坐标
	 * 
	 * @param drawList 该图片数组
	 * @return 左上角的x坐标
	 */
	public final static int getDrawListLeft(BaseDraw[] drawList)
	{
		if(drawList == null)
			return 0;
		// An empty array returns this starting value of 100000. Null elements are not skipped.
		int minX  = 100000;
		for(int i = 0 ; i < drawList.length ; i++)
		{
			int vL  = drawList[i].getViewLeft();
			if(vL < minX)
				minX  = vL;
		}
		return minX;
	}

	/**
	 * 获得一个图片数组左上角的y坐标
	 * 
	 * @param drawList 该图片数组
	 * @return 左上角的y坐标
	 */
	public final static int getDrawListTop(BaseDraw[] drawList)
	{
		if(drawList == null)
			return 0;
		
		int minY  = 100000;
		for(int i = 0 ; i < drawList.length ; i++)
		{
			int vT  = drawList[i].getViewTop();
			if(vT < minY)
				minY  = vT;
		}
		return minY;
	}
	
	/**
	 * 获得一个图片数组最下方的y坐标再加该图片的高，即下底y
	 * 
	 * @param drawList 需要评估的图片数组
	 * @return 取得该数组所在的绝对y值
	 */
	public final static int getDrawListViewB(BaseDraw[] drawList)
	{
		if(drawList == null)
			return 0;
		
		BaseDraw child;
		// An empty array returns Integer.MIN_VALUE.
		int top, height, max  = Integer.MIN_VALUE;
		for(int i = 0 ; i < drawList.length ; i++)
		{
			child  = drawList[i];
			top  = child.getViewTop();
			height  = child.getH();
			
			if(max < top + height)
				max  = top + height;
		}
		
		return max;
	}
	
	/**
	 * 获得一个图片数组最右端的x坐标，减去最左端的x坐标，即该数组的宽度
	 * 
	 * @param drawList 需要评估的图片数组
	 * @return 取得该数组的宽度
	 */
	public final static int getViewW(BaseDraw[] drawList)
	{
		// For example, one draw with left 10 and width 20 and another with left 40 and width 5
		// give a right edge of 45 and a left edge of 10, so the width is 35.
		if(drawList != null)
		{
			int maxX = -100000, vL, vW;
			for(int i = 0 ; i < drawList.length ; i++)
			{
				vL  = drawList[i].getViewLeft();
				vW  = drawList[i].getW();
				if(vL + vW > maxX)
					maxX  = vL + vW;
			}
			
			//该图片数组最右边的绝对x坐标 - 最左边的绝对x坐标，得到本图片数组的宽度
			return maxX - getDrawListLeft(drawList);
			
		}
		else
			return 0;
	}
	
	/**
	 * 获得一个图片数组最下端的y坐标，减去最上端的y坐标，即该数组的高度
	 * 
	 * @param drawList 需要评估的图片数组
	 * @return 取得该数组的高度
	 */
	public final static int getViewH(BaseDraw[] drawList)
	{
		if(drawList != null)
		{
			int maxY = -100000, vT, vH;
			for(int i = 0 ; i < drawList.length ; i++)
			{
				vT  = drawList[i].getViewTop();
				vH  = drawList[i].getH();
				if(vT + vH > maxY)
					maxY  = vT + vH;
			}
			
			//该图片数组最下边的绝对y坐标 - 最上边的绝对y坐标，得到本图片数组的高度
			return maxY - getDrawListTop(drawList);
			
		}
		else
			return 0;
	}
	
	/**
	 * 根据前后两次坐标获得移动方向的位标志
	 * 
	 * @param x 现在的x值
	 * @param y 现在的y值
	 * @param preX 之前的x值
	 * @param preY 之前的y值
	 * @return 移动方向
	 */
	public static final byte getDirection(int x , int y , int preX , int preY)
	{
		// The horizontal and vertical bits are combined, so a diagonal move sets two bits and no
		// movement returns 0.
		byte dir = 0;
		if(x > preX)//如果向右走
			dir |= BaseMath.getBitValueByTwo(2);
		else if(x < preX)//如果向左走
			dir |= BaseMath.getBitValueByTwo(0);
		
		if(y > preY)//判断是向上还是向下
			dir |= BaseMath.getBitValueByTwo(3);
		else if(y < preY)//如果向上走
			dir |= BaseMath.getBitValueByTwo(1);

		return dir;
	}
	
	/**
	 * 判断该控件是否需要更新重绘区域
	 */
	public final static boolean needRefreshDraw(BaseDraw draw)
	{
		int classId  = draw.getClassId();
		return classId == 25 ||
				classId == 30 ||
				classId == 27;
	}
	
	/**
	 * The list holds the description, then the exception's text, then one line for each stack
	 * frame whose class name contains PACKAGE_NAME.
	 */
	public static final ArrayList<String> contactErrorStr(String describe , Exception exception)
	{
		ArrayList<String> str  = new ArrayList<String>();
		
		str.add(describe);
		
		str.add(exception.toString());
		
		StackTraceElement[] sList  = exception.getStackTrace();
		
		getStack(str , sList);
		
		return str;
	}
	
	private static final void getStack(ArrayList<String> strList , StackTraceElement[] sList)
	{
		for(int i = 0 ; i < sList.length ; i++)
		{
			if(sList[i].getClassName().indexOf(BaseConstants.BaseConfig.PACKAGE_NAME) >= 0)
			{
				String str  = sList[i].getClassName()+"."+sList[i].getMethodName()+"() "+sList[i].getLineNumber();
				
				strList.add(str);
			}
		}
		// Prints every entry in the list, including the description and the exception text, not
		// only the stack frames added above.
		for(int i = 0 ; i < strList.size() ; i++)
		{
			printError("printStack: "+i+" "+strList.get(i));
		}
	}
	
	public static final String getFileNameFromPath(String path)
	{
		// For example, "img/ui/btn.png" gives "btn.png". A path with no '/' comes back unchanged.
		int idx = path.lastIndexOf("/");
		if(idx >= 0)
			path = path.substring(idx + 1);
		return path;
	}
	
	public static final void print(Object source)
	{
		// Every print method returns at once in final mode, so release builds produce no console
		// output from here.
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE)
			return;
		
		BaseSystem.print(source);
	}
	
	public static final void println(Object source)
	{
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE)
			return;
		
		BaseSystem.println(source);
	}
	
	public static final void println(ArrayList<String> source)
	{
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE)
			return;
		for(int i = 0 ; i < source.size() ; i++)
		{
			BaseSystem.println(source.get(i).toString());
		}
	}
	
	public static final void printWarning(Object source)
	{
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE)
			return;
		
		BaseSystem.printWarning(source);
	}
	
	public static final void printError(Object source)
	{
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE)
			return;
		
		BaseSystem.printError(source);
	}
	
	public static final void printError(ArrayList<String> str)
	{
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE)
			return;
		
		for(int i = 0 ; i < str.size() ; i++)
		{
			BaseSystem.printError(str.get(i));
		}
	}
	
	public final static void onDestroy()
	{
		// Cleanup runs only when this activity is still the current one. Afterwards mTools is
		// null, and any static accessor will throw until getInstance builds a new instance.
		if(mTools.mActivity.isCurrentActivity())
		{
			if(mTools.mConfigStr != null)
			{
				mTools.mConfigStr  = null;
			}
			
			if(mTools.mGlobalCtrl != null)
			{
				mTools.mGlobalCtrl.onDestroy();
			}
			
			mTools.mActivity  = null;
			mTools  = null;
		}
	}
	
}
