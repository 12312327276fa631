/*
 * Holds the shared codes and default settings for a game engine. They include byte and short tags
 * for object classes, events, drawing, logic, parameter slots, collision areas, live states and
 * keys, plus file, path and text-parsing settings. Nothing here runs. Nested interfaces hold
 * fields that are implicitly static and final, while the nested static classes Path, BaseConfig
 * and Excel hold non-final defaults that any code may reassign at runtime. Many groups reuse the
 * same small numbers, so a value means something only with the group it came from.
 */
package base.platform;

/**
 * Interface fields are implicitly public static final, so DEFAULT_UI_DIS and DELAY_TIME_NOT_DRAW
 * are constants too. Primitive and String constants with constant initializers are inlined into
 * the classes that use them, so changing one here needs those classes recompiled.
 */
public interface BaseConstants {
	/**
	 * -128 is Byte.MIN_VALUE, the lowest byte. FrameTime.EXIT reuses it, and LiveType.DEL_SELF has
	 * the same value.
	 */
	public final static byte NONE = -128;
	/**
	 * 48 is the character code of '0', so subtracting it from a digit character gives that digit's
	 * value: '7' (55) - 48 = 7.
	 */
	public final static byte ZERO = 48;
	public final static String STRING_NONE = "null";
	/**
	 * A byte of -1 has all eight bits set, so MAX_QUALITY & 0xFF reads as 255, the top unsigned
	 * byte value.
	 */
	public final static byte MAX_QUALITY = -1;
	public static final String PRINT_SIGN = "tower: ";
	/**
	 * The error and warning prefixes begin with the same text as PRINT_SIGN, so all three kinds of
	 * message start with one common tag.
	 */
	public static final String PRINT_ERROR = "tower: error: ";
	public static final String PRINT_WARNING = "tower: warning: ";
	//path 
	public final static String DIR_LINE = "/";
	public final static String SD_DIR_LINE = "//";
	//rms
	public static final String RMS_NAME = "TowerShooterRMS";
	//文件类型
	public static final byte FILE_TYPE_IN_APK = 0;
	public static final byte FILE_TYPE_SD_ACTIVE = 1;
	public static final byte FILE_TYPE_SD_BUFFER_NORMAL = 2;
	public static final byte FILE_TYPE_SD_BUFFER_VERSION_CONFIG = 3;
	//文件操作
	public static final byte FILE_OPERATE_DEL_DIR = -1;
	/**
	 * Deleting a whole directory is the only negative operation code; the file-level operations
	 * run 0 to 2.
	 */
	public static final byte FILE_OPERATE_DEL = 0;
	public static final byte FILE_OPERATE_ADD = 1;
	public static final byte FILE_OPERATE_MOD = 2;
	public static final byte RMS_TYPE_APK = 0;
	public static final byte RMS_TYPE_SD = 1;
	public static final byte RMS_TYPE_NETWORK = 2;
	/**
	 * These SD codes sit one below the FILE_TYPE_SD_* codes of matching name. For example,
	 * FILE_TYPE_SD_BUFFER_NORMAL is 2 but SD_BUFFER_NORMAL is 1, so the two sets cannot be used in
	 * place of each other.
	 */
	public static final byte SD_ACTIVE_NORMAL = 0;
	public static final byte SD_BUFFER_NORMAL = 1;
	public static final byte SD_BUFFER_VERSION_CONFIG = 2;
	public static final byte GLOBAL_TYPE_INT = 0;
	public static final byte GLOBAL_TYPE_INT_ARRAY = 1;
	//图片类型 
	public final static byte IMG_TYPE_IMG_PNG = 0;
	/**
	 * The image codes run 0 to 8 without gaps and mostly come in PNG/JPG pairs for the same kind
	 * of source. BUF_IMG (2) has no pair.
	 */
	public final static byte IMG_TYPE_SPX_PNG = 1;
	public final static byte IMG_TYPE_BUF_IMG = 2;
	public final static byte IMG_TYPE_IMG_JPG = 3;
	public final static byte IMG_TYPE_SPX_JPG = 4;
	public final static byte IMG_TYPE_DEF_SPX_PNG = 5;
	public final static byte IMG_TYPE_DEF_SPX_JPG = 6;
	public final static byte IMG_TYPE_IMG_IN_SPX_PNG = 7;
	public final static byte IMG_TYPE_IMG_IN_SPX_JPG = 8;
	//默认界面间距
	public byte DEFAULT_UI_DIS = 10;
	//不画时间 
	public byte DELAY_TIME_NOT_DRAW = -1;
	//super config txt
	public final static String CONFIG_TXT = "config";
	/**
	 * This separator includes a space on each side, unlike CharConsts.EQUALS, which is the bare
	 * '=' character. Splitting "a = b" on it yields "a" and "b" with no spaces left to trim.
	 */
	public static final String READ_TXT_EQUALS = " = ";
	/**
	 * 0x03 is 0x01 | 0x02, so the input-and-logic code contains the input-only bit. 101 is not
	 * built from those two bits in the same way.
	 */
	public interface BaseWindow{
		//停止输入
		public final static byte WINDOW_STOP_PARRENT_ONLY_INPUT = 0x01;
		//上面窗口不处理消息
		public final static byte WINDOW_STOP_PARRENT_INPUT_AND_LOGIC = 0x03;
		//都不接受消息
		public final static byte WINDOW_STOP_PARRENT_ALL = 101;	
	}
	//评估
	public static interface CaculateAbout{
		/**
		 * Six distinct comparison codes, 0 to 5, one for each relation between two values: equal,
		 * smaller, smaller-or-equal, bigger, bigger-or-equal, not-equal.
		 */
		public final static byte FLAG_EQUALS = 0;
		public final static byte FLAG_SMALLER = 1;
		public final static byte FLAG_SMALLER_AND_EQUALS = 2;
		public final static byte FLAG_BIGGER = 3;
		public final static byte FLAG_BIGGER_AND_EQUALS = 4;
		public final static byte FLAG_NOT_EQAULS = 5;
	}
	/**
	 * Every parameter kind is negative, in two bands: -1 to -8, and -100 to -105. MIN_STR_ID
	 * (-105) is the lowest value in the group. The GLOBAL_* codes -3 to -5 are declared after -6
	 * to -8, so declaration order is not numeric order.
	 */
	public static interface ParamType{
		//直接值
		public final static byte DIRECT_VALUE = -1;
		//系统变量
		public final static byte SYSTEM_VALUE = -2;
		//外部值
		public final static byte OUTSIDE_VALUE = -6;
		//对象变量
		public final static byte OBJ_PARAM = -7;
		//对象扩展属性
		public final static byte OBJ_EXTENDS_PARAM = -8;
		//全局变量
		public final static byte GLOBAL_INT_PARAM = -3;
		//全局变量
		public final static byte GLOBAL_INT_ARRAY_PARAM = -4;
		//全局变量长整型
		public final static byte GLOBAL_LONG_PARAM = -5;
		//最小字符串ID 
		public final static byte MIN_STR_ID = -105;
		//传过来的参数，是参数整型数组 
		public final static byte SEND_PARAM_INT_ARRAY = -101;
		//传过来的参数，是参数类型 
		public final static byte SEND_PARAM_OBJ = -102;
		//扩展出来的字符串id
		public final static byte SELF_EXTENDS_STRING = -100;
	}
	/**
	 * These share names with RelationObj but not values: TARGET_OBJ is -1 here and 5 there, and
	 * COLLIDE_OBJ is -2 here and 6 there.
	 */
	public static interface SendParams{
		//本身
		public final static byte SELF = 0;
		//目标对象属性
		public final static byte TARGET_OBJ = -1;
		//碰撞对象属性
		public final static byte COLLIDE_OBJ = -2;
	}
	/**
	 * These folder names are non-final and have no trailing slash, so they need DIR_LINE to join.
	 * Path.DATA_PATH + DIR_LINE + "x" + FileName.DATA_NAME gives "data/x.data". CONFIG_PATH is
	 * final and already ends in "/".
	 */
	public static class Path{
		public static String DATA_PATH = "data";
		public static String IMG_PATH = "image";
		public static String SPX_PATH = "sprite";
		public static String SOUND_PATH = "sound";
		//excel 文件所在路径
		public static String EXCEL_PATH = "entry";
		//config路径
		public final static String CONFIG_PATH = "config/";
	}
	public static interface DrawType{
		//矩形
		public final static byte RECT = 0;
		//基本图片
		public final static byte BASE_IMG = 1;
		//基本精灵
		public final static byte BASE_SPX = 2;
		//多个绘画
		public final static byte MANY_DRAWS = 3;
	}
	public static interface InputType{
		public final static byte PRESS_DOWN = 0;
		public final static byte PRESS_UP = 1;
		public final static byte PRESS_MOVE = 2;
	}
	/**
	 * The digit keys are consecutive, KEY_n = 7 + n, so a digit key code minus KEY_0 gives the
	 * digit: KEY_5 (12) - 7 = 5.
	 */
	public static interface KeyCode{
		/**
		 * The four arrows (19 to 22) and select (23) form one unbroken block, so an arrow can be
		 * detected with a range check from KEY_UP to KEY_RIGHT.
		 */
		public final static int KEY_UP = 19;
		public final static int KEY_DOWN = 20;
		public final static int KEY_LEFT = 21;
		public final static int KEY_RIGHT = 22;
		public final static int KEY_SELECT = 23;
		public final static int KEY_0 = 7;
		public final static int KEY_1 = 8;
		public final static int KEY_2 = 9;
		public final static int KEY_3 = 10;
		public final static int KEY_4 = 11;
		public final static int KEY_5 = 12;
		public final static int KEY_6 = 13;
		public final static int KEY_7 = 14;
		public final static int KEY_8 = 15;
		public final static int KEY_9 = 16;
		public final static int KEY_STAR = 17;
		public final static int VOLUME_UP = 24;
		public final static int VOLUME_DOWN = 25;
		public final static int HOME = 3;
		public final static int BACK = 4;
		public final static int MENU = 82;
		public final static int KEY_JING = 67;
		public final static int SYSTEM = 63;
		public final static int CALL = 5;
		public final static int SEARCH = 84;
	}
	/**
	 * The variable-size codes start at 1, not 0, so 0 is not a valid entry here.
	 */
	public static interface VariableType{
		public final static byte SHORT = 1;
		public final static byte INT = 2;
		public final static byte FLOAT = 3;
	}
	/**
	 * The related-object selectors run 0 to 7, and ROOT_OBJ is the single negative value.
	 */
	public static interface RelationObj{
		//本身
		public final static byte SELF = 0;
		//父亲
    	public final static byte PARENT_OBJ = 1;
		//子
    	public final static byte CHILD_OBJ = 2;    	
    	//资源对象
    	public final static byte RESOURCE_OBJ = 3;
    	//依赖对象，一般是作为逻辑的依赖对象
    	public final static byte DEPAND_OBJ = 4;
    	//目标对象
    	public final static byte TARGET_OBJ = 5;
    	//碰撞对象, 仅仅check collide用
    	public final static byte COLLIDE_OBJ = 6;
    	//作为对象命id用
    	public final static byte FIND_ID_OBJ = 7;
    	//根
    	public final static byte ROOT_OBJ = -1;
	}	
	public static interface EndType{
		public final static byte TIME_END = 0;
		public final static byte ACTION_TIME = 1; 
	}
	/**
	 * Class ids are grouped by numeric range, not by where they are declared. Drawing is 20 to 33,
	 * logic 40 to 52, input 60 to 61, data 75 to 78, shapes 80 to 82, bundles 90 to 91, parameters
	 * and state 100 to 110, object events 120 to 147, system events 200 to 209, threads 230 to
	 * 231, formulas 300 to 305, and tiles 400.
	 */
	public static interface ClassId{
		public final static short BASE_OBJ = 0;
		public final static short EXTENDS_OBJ =  1;
		
		//event
		//触发时间类型
		public final static short EVENT_SYSTEM_FRAME_TIME = 200;
		/**
		 * The system event ids run 200 to 209 without gaps, apart from the object events that
		 * start at 120.
		 */
		public final static short EVENT_SYSTEM = 201;
		public final static short EVENT_NETWORK = 202;
		public final static short EVENT_SAVE_OR_LOAD = 203;
		public final static short EVENT_SOUND_ABOUT = 204;
		public final static short EVENT_SEND_MESSAGE = 205;
		public final static short EVENT_SET_DRAW_DIS_TIME = 206;
		public final static short EVENT_INIT_OBJ_ARRAY_ROW_COL = 207;
		public final static short EVENT_OPERATE_OBJ_ARRAY_MENBER = 208;
		public final static short EVENT_INIT_OBJ_ARRAY_MENBER = 209;
		//改变状态
		public final static short EVENT_CHANGE_STATE = 120;
		public final static short EVENT_SET_SPX_ACTION = 121;
		public final static short EVENT_OPERATE_OBJ_OUTSIDE = 122;
		public final static short EVENT_ADD_CHILDS = 123;
		public final static short EVENT_DEL_CHILDS = 124;
		public final static short EVENT_SET_GLOBAL_VALUE = 125;
		public final static short EVENT_CONDITION = 126;
		public final static short EVENT_MANY = 127;
		//基本标准化型
		public final static short EVENT_SET_BASE_PARAM = 128;
		public final static short EVENT_SEARCH_COLLIDE_BY_SIDE = 129;
		//碰撞替换目标
		public final static short EVENT_REPLACE_WHEN_COLLIDE = 130;
		public final static short EVENT_ADD_LOGIC = 131;
		public final static short EVENT_SET_EXTENDS_PARAM = 132;
		public final static short EVENT_SET_TARGET = 133;
		public final static short EVENT_ADD_TO_SLEEP_LIST = 134;
		public final static short EVENT_DO_DRAW_ACTION = 135;
		public final static short EVENT_OPERATE_OBJ_LIST_BY_SIDE = 136;
		public final static short EVENT_OBJ_JUDGE_TILE_COLLIDE = 137;
		public final static short EVENT_SET_CLIP = 138;
		public final static short EVENT_SET_TARGET_POINTS = 139;
		public final static short EVENT_INIT_TILE_DATA = 140;
		public final static short EVENT_OPERATE_OBJ_LIST_OUTSIDE = 141;
		public final static short EVENT_SET_PARENT = 142;
		public final static short EVENT_SET_PERCENT_DRAW_ACTION = 143;
		/**
		 * The object event ids skip 144 and 145, so 143 is followed by 146.
		 */
		public final static short EVENT_SET_EXTENDS_OBJ = 146;
		public final static short EVENT_SET_SEND_PARAM = 147;
		
		//动画对象
		//各种对象的id
		public final static short DRAW_RECT = 20;
		public final static short DRAW_CIRCLE = 21;
		public final static short DRAW_IMG = 22;
		public final static short DRAW_SPX = 23;
		public final static short DRAW_MULTIPLE = 24;
		public final static short DRAW_NUMBER = 25;
		public final static short DRAW_PERCENT_NOT_USE = 26;
		public final static short DRAW_STRING = 27;
		
		//逻辑
		public final static short LOGIC_SPX_UPDATE = 40;
		public final static short LOGIC_NORMAL_MOVE = 41;
		public final static short LOGIC_ALPHA=42;
		public final static short LOGIC_SCALE=43;
		
		public final static short LOGIC_SEARCH_ATTACK_BY_SIDE = 47;
		public final static short LOGIC_BY_SPX_FRAME = 48; 
		public final static short LOGIC_ANGLE_MOVE = 49; 
		
		//输入
		public final static short INTPUT_BASE_POINT = 60;
		public final static short INPUT_DRAG = 61;
		
		public final static short PARAM_SEND_SOME_PARAMS =  108;
		
		//分类74-80区
		public final static short EXTENDS_PARAM =  75;
		public final static short GLOBAL_INT =  76;
		public final static short GLOBAL_INT_ARRAY =  77;
		public final static short GLOBAL_LONG =  78;
		
		//分类80-89 包含、形状
		public final static short RECT_NORMAL_SHORT = 80;
		public final static short RECT_CIRCLE_SHORT = 81;
		public final static short RECT_TILE_SHORT = 82;
		
		/**
		 * DRAW_TILE (28) belongs to the drawing range 20 to 27 even though it is declared here.
		 * With 29 to 33 below, drawing ids cover 20 to 33 without a gap.
		 */
		public final static short DRAW_TILE = 28;
		
		//分类230-239其他
		public final static short EVENT_NEW_THREAD = 230;
		public final static short EVENT_LATER = 231;
		
		//分类300-400公式
		public final static short OBJ_VALUE = 300;
		public final static short GLOBAL_VALUE = 301;
		public final static short CACULATE_RANDOM_MIN_MAX = 302;
		public final static short CACULATE_NORMAL = 303;
		
		public final static short CACULATE_GET_ANGLE_FROM_TWO_POINTS = 304;
		public final static short CACULATE_GET_DIS_FROM_TWO_POINTS = 305;
		
		/**
		 * INPUT_BASE has the same value, 60, as INTPUT_BASE_POINT, so a check against either name
		 * matches both.
		 */
		public final static short INPUT_BASE = 60;
		public static final short LOGIC_ROTATE = 51;
		public static final short LOGIC_TARGET_OBJ_MOVE = 52;
		
		//瓦片数据
		public static final short TILE_DATA = 400;
		//文字描边
		public static final short TXT_STROKE = 103;
		public static final short LOGIC_TIMER = 46;
		
		/**
		 * With 50 here and 46, 51 and 52 declared apart, the logic ids cover every value from 40
		 * to 52.
		 */
		public static final short LOGIC_TARGET_POINT_MOVE = 50;
		//碰撞的对象和自己
		public static final short PARAM_SEND_REPLACE_BOTH_AREA = 106;
		public static final short PARAM_SEND_ATTACK_BE_HIT_CROSS_AREA = 107;
		/**
		 * The PARAM_SEND_* ids 106 to 110 sit beside TXT_STROKE (103) and HIT_OBJ (105) in the
		 * 100-range.
		 */
		public static final short PARAM_SEND_COLLIDE_TARGET = 109;
		public static final short PARAM_SEND_COLLIDE_TARGET_XY = 110;
		//数据类型
		public static final short BOUNDLE_OBJ = 90;
		public static final short BOUNDLE_OBJ_LIST = 91;
		
		public static final short STATE_BASE = 100;
		public static final short HIT_OBJ = 105;
		public static final short LOGIC_SCROLL_TARGET = 45;
		public static final short LOGIC_SCROLL = 44;
		/**
		 * These extend the drawing range from 29 to 33, directly after DRAW_TILE (28).
		 */
		public static final short DRAW_SCALE_CONNECT_OBJ_LIST = 29;
		public static final short DRAW_PERCENT_DRAW = 30;
		public static final short DRAW_SNAP = 31;
		public static final short DRAW_OVAL = 32;
		public static final short DRAW_HOLLOW_RECT = 33;
		
	}
	
	/**
	 * Unlike the nested interfaces, these static fields are non-final unless marked final, so any
	 * code can replace the defaults. Reads elsewhere see whatever value was assigned last.
	 */
	public static class BaseConfig{
		/**
		 * Held in a short, so any replacement must stay within -32768 to 32767.
		 */
		public static short SD_DIS = 1000;
		/* --------------------------------------------------*/
		//sd卡目录
		public static final String SD_DIR_PARAM_NAME = "SD_DIR";
		/**
		 * Starts as null. Java string concatenation before it is assigned produces the text
		 * "null", for example SD_CARD_PATH + SD_DIR gives "nullproject/".
		 */
		public static String SD_CARD_PATH = null;
		/**
		 * The SD folder names end in "/" so they join by plain concatenation: SD_DIR +
		 * SD_ACTIVE_DIR gives "project/active/".
		 */
		public static String SD_DIR = "project/";
		public static final String SD_PARAM_NAME_DIS_FLAG = "SD_DIS_FLAG";
		public static final String SD_CONFIG_PATH_PARAM_NAME = "SD_CONFIG_PATH";
		public static final String SD_ACTIVE_DIR = "active/";
		public static final String SD_BUFFER_DIR = "buffer/";
		public static String SD_CONFIG_PATH = "config/";
		//网络
		public static String NETWORK_DIR = "http://www.baidu.com";
		/**
		 * This file name ends with the same extension as FileName.EXCEL_NAME.
		 */
		public static final String NETWORK_VERSION_CONFIG = "versionConfig.xls";
		/* --------------------------------------------------*/
		/*以下数据为类型和属性的一对一*/
		public static final byte DATA_TYPE[] = {
			0, 1, 2, 3, 5,
			11, 12, 13, 15, 21,
			22, 23, 25, 32, 33,
			51, 52, 53,
			56, 58,
			61, 63,
			71, 73, 76, 78,
			81, 82, 83, 84, 85,
			86, 87, 88, 90, 91,
		};
		
		//数据类型的显示
		public static String[] DATA_TYPE_NAMES={
			//字符串，分类为0;
			"string",
			"byte",
			"short",
			"int",
			"float",
			
			"byte[]",
			"short[]",
			"int[]",
			"float[]",
			"byte[][]",
			
			"short[][]",
			"int[][]",
			"float[][]",
			"short[][][]",
			"int[][][]",
			
			"shortA",
			"intA",
			"floatA",
			
			"shortA[]",
			"floatA[]",
			
			"shortA[][]",
			"floatA[][]",
			
			"shortB[]",
			"floatB[]",
			"shortB[][]",
			"floatB[][]",
			
			"shortC",
			"intC",
			"shortC[]",
			"intC[]",
			"floatC[]",
			"shortC[][]",
			"intC[][]",
			"floatC[][]",
			"shortC[][][]",
			"intC[][][]",
		};
		
		/**
		 * DATA_TYPE, DATA_TYPE_NAMES and this array each hold 36 entries aligned by index, so any
		 * change must touch all three at the same position. Index 29, for example, pairs code 84
		 * with "intC[]" and "INT_C[]". The codes are the Excel.DATA_TYPE_* values in ascending
		 * order. Excel.DATA_TYPE_ALL_DATA (127) is not among them.
		 */
		public final static String[] DATA_NAMES={
			//字符串，分类为0;
			"STRING",
			"BYTE",
			"SHORT",
			"INT",
			"FLOAT",
			
			"BYTE[]",
			"SHORT[]",
			"INT[]",
			"FLOAT[]",
			"BYTE[][]",
			
			"SHORT[][]",
			"INT[][]",
			"FLOAT[][]",
			"SHORT[][][]",
			"INT[][][]",
			
			"SHORT_A",
			"INT_A",
			"FLOAT_A",
			
			"SHORT_A[]",
			"FLOAT_A[]",
			
			"SHORT_A[][]",
			"FLOAT_A[][]",
			
			"SHORT_B[]",
			"FLOAT_B[]",
			"SHORT_B[][]",
			"FLOAT_B[][]",
			
			"SHORT_C",
			"INT_C",
			"SHORT_C[]",
			"INT_C[]",
			"FLOAT_C[]",
			
			"SHORT_C[][]",
			"INT_C[][]",
			"FLOAT_C[][]",		
			"SHORT_C[][][]",
			"INT_C[][][]",
			
		};
		
		/*以下属性为写死*/
		/* --------------------------------------------------*/
		
		//参数名，用于跟表格关联
		//excel路径，必须和包名一样
		public static String PACKAGE_NAME = "base.";	
		/**
		 * Its text "CONFIG_PATH" is the same as the Path.CONFIG_PATH field name, while the value
		 * it stands beside is EXCEL_PATH_CONFIG.
		 */
		public static String PARAM_NAME_EXCEL_PATH_CONFIG = "CONFIG_PATH";	
		
		//参数名，用于跟表格关联
		//excel路径，必须和包名一样
		public static final String EXCEL_PATH_NAME = "EXCEL_PATH";	
		//数据路径
		public static final String DATA_PATH_NAME = "DATA_PATH";
		//图片路径
		public static final String IMG_PATH_NAME = "IMG_PATH_NAME";
		//精灵路径
		public static final String SPX_PATH_NAME = "SPX_PATH_NAME";
		//声音路径
		public static final String SOUND_PATH_NAME = "SOUND_PATH_NAME";
		//测试表格名
		public static final String TEST_EXCEL_NAME = "TEST_EXCEL_NAME";
		//默认帧时间
		public static final byte DEFAULT_FRAME_TIME = 33;
		/**
		 * Stored as a byte, so the frame time is limited to 127. Read as milliseconds, 33 gives
		 * about 30 frames per second (1000 / 33 ≈ 30.3).
		 */
		public static final String PARAM_NAME_DEFAULT_FRAME_TIME_NAME = "DEFAULT_FRAME_TIME";
		//-------------------------------------------
		// data config
		// 全局
		//设置字符串数组的时候根据;切割
		public static String SEPARATED_ARRAY = ";";
		/**
		 * Its text "ARRAY_FLAG" does not repeat the field name SEPARATED_ARRAY, so searches by
		 * name must use both spellings.
		 */
		public static final String ARRAY_FLAG_NAME = "ARRAY_FLAG";
		/* 特殊字符区*/
		public static String SPECIAL_STR_START_FLAG  = "~";
		/**
		 * The start and end markers are the same character, so a single occurrence cannot be
		 * identified as opening or closing by its value; only its position in the sequence
		 * decides.
		 */
		public static String SPECIAL_STR_END_FLAG  = "~";		
		//高亮字符串标志
		public static final String LIGHT_STR_START_FLAG = "^";
		/**
		 * The highlight markers are also one shared character, '^'. That is the same character as
		 * CharConsts.IMG_FLAG (0x5E).
		 */
		public static final String LIGHT_STR_END_FLAG = "^";
		public static final String FLAG_C = "c";
		public static final String FLAG_POINT = ".";
		//全局新行跟换的特殊标志
		public static String NEW_LINE_STR = "\n";
		/**
		 * NEW_LINE_STR is a line feed, while CharConsts.READ_TXT_NEW_LINE_FLAG is a carriage
		 * return (0x0D), so the two are different characters.
		 */
		public static final String NEW_LINE_FLAG_NAME = "NEW_LINE_FLAG";
		//二维数组开始
		public static String ARRAY_2_START = "[";
		/**
		 * The two- and three-level array brackets are non-final, so configuration code can replace
		 * them at runtime. Each *_NAME constant beside them repeats its field's name as text.
		 */
		public static final String ARRAY_2_START_NAME = "ARRAY_2_START";
		//二维数组结束
		public static String ARRAY_2_END = "]";
		public static final String ARRAY_2_END_NAME = "ARRAY_2_END";
		//三位数组开始
		public static String ARRAY_3_START = "{";
		public static final String ARRAY_3_START_NAME = "ARRAY_3_START";
		//三位数组结束
		public static String ARRAY_3_END = "}";
		public static final String ARRAY_3_END_NAME = "ARRAY_3_END";
		
		//以下常数需要或者也可以配置的
		//音量增量
		public static short VOLUME_ADD  = 10;
		//屏幕宽度
		public static short SCREEN_W  = 480;
		//屏幕高度
		public static short SCREEN_H  = 854;
		/**
		 * The default size, 480 wide by 854 high, is taller than it is wide, which matches
		 * IS_LANDSCAPE being false.
		 */
		public static boolean IS_LANDSCAPE = false ;
		public static short MAX_SIDE_NUM = 10;
		//参数名
		public static final String SCREEN_H_NAME = "SCREEN_H";
		//参数名
		public static final String MAX_SIDE_NUM_NAME = "MAX_SIDE_NUM";
		//参数名
		public static final String SCREEN_W_NAME = "SCREEN_W";
		//int增加上限
		public static final String SEND_INT_PARAM_NUM_NAME = "SEND_INT_PARAM_NUM";
		//int数组上限
		public static final String SEND_INT_ARRAY_PARAM_NUM_NAME = "SEND_INT_ARRAY_PARAM_NUM";
		//object类型上限
		public static final String SEND_OBJ_PARAM_NUM_NAME = "SEND_OBJ_PARAM_NUM";		
		//增加音量名称
		public static final String VOLUME_ADD_NAME = "VOLUME_ADD ";
		//int增加上限
		public static short SEND_INT_PARAM_NUM  = 50;
		//int数组上限
		public static short SEND_INT_ARRAY_PARAM_NUM  = 10;
		//object类型上限
		public static short SEND_OBJ_PARAM_NUM  = 10;
		//双字节的距离
		public static float DOUBLE_STR_DIS = 2.2f;
		//excel 行列起始值
		public static final String START_ROWS_NAME = "START_ROWS";
		//excel 行列起始值
		public static final String START_COLS_NAME = "START_COLS";
		
		//是否横排
		public static final String IS_LANDSCAPE_NAME = "IS_LANDSCAPE";
		
		//线程数量
		public static byte THREAD_NUM  = 1;
		/**
		 * Held in a byte with default 1, so at most 127 can be set.
		 */
		public static final String THREAD_NUM_NAME = "THREAD_NUM";
		//是否相对强制
		public  static final String PARAM_NAME_IS_FINAL_MODE = "IS_FINAL_MODE";
		//是否相对强制
		public static boolean CONFIG_IS_FINAL_MODE  = false;
		//////////////////////////////////////////////////////////////
		//工程配置
		//excel路径，必须和包名一样
		public static String EXCEL_PATH_CONFIG = "config";	
	}
	/**
	 * The start indexes are zero-based, so by default Excel data begins at the fourth row (index
	 * 3) and the second column (index 1). Both are non-final and can be changed.
	 */
	public static class Excel{
		//在excel中的行列， 小标是从0开始
		public static byte EXCEL_START_ROWS = 3;
		//在excel中的行列， 小标是从0开始
		public static byte EXCEL_START_COLS = 1;
		
		//字符串
		public final static byte DATA_TYPE_STRING = 0;
		//数据类型 -- 数值
		//最简单的数字
		public final static byte DATA_TYPE_BYTE = 1;
		/**
		 * For codes 0 to 33, the units digit gives the element type (1 byte, 2 short, 3 int, 5
		 * float) and the tens digit gives the array depth (0 scalar, 1 to 3 dimensions). So 23 is
		 * int[][] and 32 is short[][][]. Code 4 is unused.
		 */
		public final static byte DATA_TYPE_SHORT = 2;
		public final static byte DATA_TYPE_INT = 3;
		public final static byte DATA_TYPE_FLOAT = 5;
		//处理A的类
		public final static byte DATA_TYPE_SHORT_A = 51;
		/**
		 * The A scalar codes 51 to 53 follow the same units digits as plain short, int and float.
		 */
		public final static byte DATA_TYPE_INT_A = 52;
		public final static byte DATA_TYPE_FLOAT_A = 53;
		
		//数组
		public final static byte DATA_TYPE_BYTE_ARRAY = 11;
		public final static byte DATA_TYPE_SHORT_ARRAY = 12;
		public final static byte DATA_TYPE_INT_ARRAY = 13;
		public final static byte DATA_TYPE_FLOAT_ARRAY = 15;
		
		public final static byte DATA_TYPE_BYTE_ARRAY_2 = 21;
		public final static byte DATA_TYPE_SHORT_ARRAY_2 = 22;
		public final static byte DATA_TYPE_INT_ARRAY_2 = 23;
		public final static byte DATA_TYPE_FLOAT_ARRAY_2 = 25;
		
		/**
		 * Only short and int have three-level forms, 32 and 33; there is no byte or float
		 * three-level code.
		 */
		public final static byte DATA_TYPE_SHORT_ARRAY_3 = 32;
		//short数组  二维数组，第三维度是size几位
		public final static byte DATA_TYPE_INT_ARRAY_3 = 33;
		//int数组  二维数组 ，第三维度是size几位
		
		//处理A的数组
		public final static byte DATA_TYPE_SHORT_ARRAY_A = 56;
		public final static byte DATA_TYPE_FLOAT_ARRAY_A = 58;
		/**
		 * This C code (84) is declared among the A arrays but numerically falls between
		 * DATA_TYPE_SHORT_ARRAY_C (83) and DATA_TYPE_FLOAT_ARRAY_C (85).
		 */
		public final static byte DATA_TYPE_INT_ARRAY_C = 84;
		
		//处理A的二维数组
		public final static byte DATA_TYPE_SHORT_ARRAY_2_A = 61;
		public final static byte DATA_TYPE_FLOAT_ARRAY_2_A = 63;
		//处理B的数组
		public final static byte DATA_TYPE_SHORT_ARRAY_B = 71;
		public final static byte DATA_TYPE_FLOAT_ARRAY_B = 73;
		//处理B的二维数组
		public final static byte DATA_TYPE_SHORT_ARRAY_2_B = 76;
		public final static byte DATA_TYPE_FLOAT_ARRAY_2_B = 78;
		
		
		//短整性数组，有1key的数组
		public final static byte DATA_TYPE_SHORT_C = 81;
		/**
		 * The C codes take 81 to 88, then 90 and 91 for the three-level forms, leaving 89 unused.
		 */
		public final static byte DATA_TYPE_INT_C = 82;
		public final static byte DATA_TYPE_SHORT_ARRAY_C = 83;
		public final static byte DATA_TYPE_FLOAT_ARRAY_C = 85;
		
		public final static byte DATA_TYPE_SHORT_ARRAY_2_C = 86;
		public final static byte DATA_TYPE_INT_ARRAY_2_C = 87;
		public final static byte DATA_TYPE_FLOAT_ARRAY_2_C = 88;

		//三维数组，事件处理，固定的行列 一个格子 一个短矩形    二维数组 ，第三维度是size几位
		public final static byte DATA_TYPE_SHORT_ARRAY_3_C = 90;
		//三维数组，事件处理，固定的行列 一个格子 一个int矩形		二维数组 ，第三维度是size几位
		public final static byte DATA_TYPE_INT_ARRAY_3_C = 91;	
		
		
		//所有类型都支持，读取整个excel文件
		public final static byte DATA_TYPE_ALL_DATA = 127;
	}
	/**
	 * Colors are packed 0xAARRGGBB, with alpha in the top byte. 0xff in that byte is fully opaque,
	 * so ints such as BLACK are negative. NONE has alpha 0. COLLIDE_COLOR has four entries, so
	 * only indices 0 to 3 are valid. Its final modifier fixes only the array reference, not its
	 * elements.
	 */
	public static interface Color{
		//黑色
		public final static int BLACK = 0xff000000;
		//蓝色
		public final static int BLUE = 0xff0000ff;
		//红色
		public final static int RED = 0xffff0000;
		//绿色
		public final static int GREEN = 0xff00ff00;
		//白色  
		public final static int WHITE = 0xffffffff;
		//完全透明
		public final static int NONE = 0x00000000;
		//完全不透明
		public final static short ALPHA_NOT_THROUGH = (short)0x000000ff;
		//碰撞区颜色
		public final static int[] COLLIDE_COLOR = new int[]{WHITE,BLUE,GREEN,RED};
		
		
	}
	
	//换变逻辑
	public static interface ChangeLogic{
		//改变逻辑时响应
		public final static byte CHANGE_ON_LOGIC = 0;
		//改变状态时响应
		public final static byte CHANGE_ON_CHANGE_STATE = 1;
		
	}
	//逻辑类型
	public static interface LogicTypes{
		/**
		 * The only logic type so far, with value 0.
		 */
		public static final byte ANGLE_MOVE_FLOAT = 0;
	}
	
	//碰撞方向，四边
	public static interface CollideDirction{
		//左边
		public static final byte LEFE = 00;
		//右边 
		public static final byte RIGHT = 01;
		//上边 
		public static final byte UP = 02;
		//下边 
		public static final byte DOWN = 03;
	}
	//碰撞类型
	public static interface AreaType{
		//地图碰撞类型
		public final static byte MAP_COLLIDE_AREA = 0;
		//伤害区域
		public final static byte BE_HIT_AREA = 1;
		//击打区域
		public final static byte ATTACK_AREA = 2;
		//点击区域
		public final static byte INPUT_AREA = 3;
		//搜索区域 属于屏幕和第一层对象
		public final static byte SEARCH_AREA = 4;
		//判断是否再屏幕内范围
		public final static byte VIEW_AREA = -2;
		//仅仅用来判断碰撞和被碰撞
		public final static byte HIT_AREA = -1;
		
	}
	//碰撞类型
	public static interface CollideType{
		//地图碰撞类型
		public final static byte MAP_COLLIDE = 0;
		//伤害区域
		public final static byte BE_HIT_COLLIDE = 1;
		//击打区域
		public final static byte ATTACK_COLLIDE = 3;
		//击打区域待选择
		public final static byte CAN_ATTACK = 2;
	}
	//索引类型
	public static interface SearchType{
		/**
		 * Three search modes, 0 to 2: stop at the first match, pick by nearest x, or take all.
		 */
		public final static byte ON_FIRST = 0;
		public final static byte ON_NEAR_X = 1;
		public final static byte ON_ALL = 2;
	}
	//方向
	public static interface Direction{
		//水平朝向右
		public final static byte HORIZONTAL = 0;
		//垂直朝上
		public final static byte VERTICAL = 1;
		/**
		 * The low bit of each side code tells the axis: LEFT_BIT 0 and RIGHT_BIT 2 have it clear
		 * (HORIZONTAL 0), while UP_BIT 1 and DOWN_BIT 3 have it set (VERTICAL 1). For example,
		 * DOWN_BIT & 1 = 1 = VERTICAL.
		 */
		public final static byte LEFT_BIT = 0x00;		
		public final static byte RIGHT_BIT = 0x02;		
		public final static byte UP_BIT = 0x01;		
		public final static byte DOWN_BIT = 0x03;
		//随机选择一个自身定位的边界
		public final static byte RANDOM = -3;	
		//默认的偏移角度
		public final static short DEFAULT_DIS_ANGLE = 0;	
		//最大角度
		public final static short MAX_ANGLE = 360;	
	}
	//缩放  方向
	public static interface ScaleType{
		/**
		 * The scale axis codes are 0 for both axes, 1 for x only and 2 for y only.
		 */
		public final static byte SCALE_TYPE_ALL = 0;//全部方向
		public final static byte SCALE_TYPE_X = 1;//x方向
		public final static byte SCALE_TYPE_Y = 2;//y方向
	}
	//矩形类型
	public static interface DrawRectType{
		/**
		 * The rectangle styles run 0 to 5, covering outline, fill and rounded variants.
		 */
		public final static byte DRAW_RECT = 0;//矩形
		public final static byte FILL_RECT = 1;//填充
		public final static byte DRAW_WIDTH = 2;//描边
		public final static byte DRAW_ROUND_RECT = 3;//描边圆角
		public final static byte FILL_ROUND_RECT = 4;//填充圆角
		public final static byte FILL_ROUND_RECT_WIDTH = 5;//填充圆角带边
	}
	//对齐模式
	public static interface AlignType{
		//水平的靠左对齐或者上对齐
		public final static byte ALIGN_TYPE_LEFT_OR_TOP = 0x00;
		/**
		 * The middle alignment (1) lies between the start (0) and end (2) values for both the
		 * horizontal and vertical axes.
		 */
		public final static byte ALIGN_TYPE_MIDDLE = 0x01;
		//水平的靠右对齐
		public final static byte ALIGN_TYPE_RIGHT_OR_BOTTOM = 0x02;
	}
	//动作过程属性值
	public static interface MatrixProperty{
		/**
		 * Selects which matrix property, rotate (0) or scale (1), an action process changes.
		 */
		public final static byte ROTATE = 0;
		public final static byte SCALE = 1;
	}
	/**
	 * Only HIDE (0) and NORMAL (1) are non-negative; every sleep or delete state is negative.
	 * DEL_SELF equals NONE (-128), and ALREADY_DEL and INIT follow it at -127 and -126.
	 */
	public static interface LiveType{
		public final static byte HIDE = 0x00;//隐藏状态仍然会占用索引，但是不画图
		public final static byte DEL_SELF = -128;
		public final static byte SLEEP = -1;
		public final static byte NORMAL = 1;
		public final static byte ABS_SLEEP = -2;
		public final static byte ALREADY_DEL = -127;
		//被添加过
		public final static byte INIT = -126;
		
	}
	//loading状态
	public static interface LoadingAbout{
		/**
		 * Value 2 is skipped, so ADD_ROOT_WINDOW is 3.
		 */
		public final static byte CLOSE_LOADING = 0;
		public final static byte OPEN_LOADING = 1;
		public final static byte ADD_ROOT_WINDOW = 3;
	}
	
	/**
	 * These are slot numbers, not values. Basic fields use 0 to 31 (29 unused). Further groups sit
	 * at 50 for tile data, 80 to 89 for view, 100 to 105 for map area, 120 to 123 for be-hit area
	 * and 140 to 143 for attack area.
	 */
	public static interface ObjBaseParams{
		//两字节 id 
		public static final short CLASS_ID = 0;
		//两字节 page id 
    	public final static short PAGE_ID = 1;
      //两字节  行id
    	public final static short ROW_ID = 2;
      //对象id，两字节
    	public final static short FIND_ID = 3;
      //阵营id，两字节
    	public final static short SIDE_ID = 4;
    	/**
    	 * Slot 5 sits between the side id (4) and the live state (6).
    	 */
    	public final static short CUR_STATE_INDEX = 5;
		//存活状态 
		public static final short CUR_LIVE_STATE = 6;
		//现在x坐标
		public static final short CUR_X = 7;
		//现在y坐标
		public static final short CUR_Y = 8;
		//上一次x坐标
		public static final short PRE_X = 9;
		//上一次y坐标
		public static final short PRE_Y = 10;
		//行走x坐标
		public static final short WALK_X = 11;
		//行走y坐标
		public static final short WALK_Y = 12;
		//旋转角度
		public static final short ANGLE = 15;
		//透明程度
		public static final short ALPHA = 18;
		//x缩放
		public static final short SCALE_X = 19;
		//旋转角度
		public static final short ROTATE_ANGLE = 20;
		//x,y速度
		public static final short DIS_X = 21;
		//y缩放
		public static final short SCALE_Y = 23;
		//x,y速度
		public static final short DIS_Y = 22;
		//刷新类型:0 跟随镜头  1:受镜头影响 
		public static final short REFRESH_TYPE = 24;		
		//旋转角度
		public static final short ROTATE_DIS_X_PERCENT = 25;
		//旋转角度
		public static final short ROTATE_DIS_Y_PERCENT = 26;
		//x缩放幅度
		public static final short SCALE_DIS_X_PERCENT = 27;
		//y缩放幅度
		public static final short SCALE_DIS_Y_PERCENT = 28;
		//跟随的镜头摄像头id
		public static final short CAMERA_OBJ_ID = 30;
		//跟随镜头的比例
		public static final short CAMERA_PERCENT = 31;
		//x坐标
		public static final short TARGET_X = 16;
		//y坐标
		public static final short TARGET_Y = 17;
		//移动帧间隔时间
		public static final short DELAY = 14;
		//动画品质
		public static final short QUALITY = 13;
		//部分全局默认属性
		public static final short JUDGE_ATTACK_AREA_X = 140;
		/**
		 * The attack-area slots 140 to 143 are consecutive in x, y, width, height order, the same
		 * order as the be-hit slots at 120 to 123.
		 */
		public static final short JUDGE_ATTACK_AREA_Y = 141;
		public static final short JUDGE_ATTACK_AREA_W = 142;
		public static final short JUDGE_ATTACK_AREA_H = 143;
		//部分全局默认属性
		public static final short BE_HIT_AREA_X = 120;
		/**
		 * The be-hit slots run 120 to 123 in x, y, width, height order.
		 */
		public static final short BE_HIT_AREA_Y = 121;
		//部分全局默认属性
		public static final short BE_HIT_AREA_W = 122;
		//部分全局默认属性
		public static final short BE_HIT_AREA_H = 123;
		//部分全局默认属性
		public static final short MAP_AREA_X = 100;
		//部分全局默认属性
		public static final short MAP_AREA_Y = 101;
		//部分全局默认属性
		public static final short MAP_AREA_R = 102;
		//部分全局默认属性
		public static final short MAP_AREA_B = 103;
		//部分全局默认属性
		public static final short MAP_AREA_W = 104;
		//部分全局默认属性
		public static final short MAP_AREA_H = 105;
		
		//部分全局默认属性
		public static final short VIEW_LEFT = 80;
		//部分全局默认属性
		public static final short VIEW_TOP = 81;
		//部分全局默认属性
		public static final short VIEW_R = 82;
		//部分全局默认属性
		public static final short VIEW_B = 83;
		//部分全局默认属性
		public static final short VIEW_W = 84;
		//部分全局默认属性
		public static final short VIEW_H = 85;
		//部分全局默认属性
		public static final short VIEW_CENTER_X = 86;
		//部分全局默认属性
		public static final short VIEW_CENTER_Y = 87;
		//部分全局默认属性
		public static final short VIEW_X = 88;
		//部分全局默认属性
		public static final short VIEW_Y = 89;
		//地图数据
		public static final short TILE_DATA = 50;
	}
	 /**
	  * The placement modes run 0 to 5: absolute screen position, relative, collision-area centre,
	  * parent, parent attack list, and camera view corner.
	  */
	 public static interface PlaceType{
		//根据屏幕左上角计算的绝对值
		public static final byte DIRECT_ON_SCREEN = 0;
		//相对值 
		public static final byte SHOOTER_PLACE = 1;
		//根据碰撞中心点计算
		public static final byte OUT_AREA_CENTER = 2;
		//根据父类计算位置
		public static final byte PARRENT_PLACE = 3;
		//根据父类计算位置
		public static final byte PARRENT_ATTACK_LIST = 4;
		//相对于摄像头视角左上角
		public static final byte SHOOTER_VIEW_PLACE = 5;
	}
	public static interface EventType{
		/**
		 * The single event type is negative (-1), so it is distinct from any non-negative value.
		 */
		public static final byte OUT_EVENT = -1;
	}
	public static interface DataSourceType{
		/**
		 * The data source codes are 0 for constants and 10 for outside parameters, with 1 to 9
		 * left unused.
		 */
		public final static byte CONSTANTS = 0;
		public final static byte OUT_PARAM = 10;
	}	
	public static interface TimeType{
		/**
		 * Selects whether a duration is counted in milliseconds (0) or in frames (1).
		 */
		public final static byte M_SECOND = 0;
		public final static byte FRAME = 1;
	}
	/**
	 * The return codes 0 to 3 select how far results go. The top two are the largest byte values:
	 * RETURN_ALL is 0x7F - 1 = 126 and RETURN_EXIT is 0x7F = 127.
	 */
	public static interface ReturnType{
		public final static byte RETURN_NONE = 0;
		public final static byte RETURN_EVENT_AFTER_EVENTS = 1;
		public final static byte RETURN_OBJ_AFTER_LOGIC = 2;
		public final static byte RETURN_PARENT_CHILDS_LOGIC_LIST = 3;
		public final static byte RETURN_ALL = 0x7F - 1;	
		public final static byte RETURN_EXIT = 0x7F;		
	
	}
	/**
	 * The special frame times are all negative: PAUSE -1, LOADING -2, EXIT -128.
	 */
	public static interface FrameTime{
		public final static byte PAUSE = -1;
		/**
		 * Takes the outer NONE value, -128.
		 */
		public final static byte EXIT = NONE;
		public final static byte LOADING = -2;
	}
	public static interface SetOrAdd{
		/**
		 * Chooses between replacing a value (SET, 0) and adding to it (ADD, 1).
		 */
		public static final byte SET = 0x0;
		public static final byte ADD = 0x1;
	}
	/**
	 * Each extension includes its leading dot, so it appends directly: "bg" + PNG_NAME gives
	 * "bg.png".
	 */
	public static interface FileName{
		public static final String EXCEL_NAME = ".xls";
		public static final String DATA_NAME = ".data";
		public static final String TXT_NAME = ".txt";
		public static final String PNG_NAME = ".png";
		public static final String JPG_NAME = ".jpg";
		public static final String MID_NAME = ".mid";
		public static final String MP3_NAME = ".mp3";
		public static final String SPRITE_NAME = ".sprite";
	}
	/**
	 * These are ASCII character codes: 0x09 tab, 0x20 space, 0x3D '=', 0x2D '-', 0x2E '.', 0x5E
	 * '^', 0x0D carriage return. TAB_FLAG and BLANK_FLAG repeat TAB and BLANK.
	 */
	public static interface CharConsts{
		public static final char TAB = 0x09;
		public static final char BLANK = 0x20;
		public static final char EQUALS = 0x3D;
		public static final char MINUS = 0x2D;
		public static final char POINT = 0x2E;
		public static final char IMG_FLAG = 0x5E;
		public static final char TAB_FLAG = 0x09;
		public static final char BLANK_FLAG = 0x20;
		public static final char READ_TXT_NEW_LINE_FLAG = 0x0D;
	}
	/**
	 * The end-of-move codes are 0, 1, 2 and 5; there are no 3 or 4.
	 */
	public static interface MoveEndLoop{
		public final static byte END_STOP = 0;
		public final static byte END_AT_FIRST_FRAME = 1;
		public final static byte END_AT_LAST_FRAME = 2;
		public final static byte END_LOOP = 5;
	}
	/**
	 * The three event signs, -127 to -125, are consecutive negatives, separate from the 0 to 2
	 * type codes.
	 */
	public static interface PayType{
		public final static byte EGAME = 0;
		public final static byte EGAME_PAY_CODE = 1;
		public final static byte EGAME_PAY_DES = 2;
		public final static byte EGAME_PAY_SUCCESS_EVENT_SIGN = -127;
		public final static byte EGAME_PAY_FAILURE_EVENT_SIGN = -126;
		public final static byte EGAME_PAY_CANCEL_EVENT_SIGN = -125;
	}
	/**
	 * POINTER_X to POINTER_LAST_DIS_Y form their own 0 to 5 index range that reuses the 0 to 4
	 * type codes. POINTER and POINTER_X are both 0, and POINTER_Y and FRAME_TIME are both 1, so
	 * only the context where a value is read separates the two groups.
	 */
	public static interface SystemParamType{
		public final static byte POINTER = 0;
		public final static byte POINTER_X = 0;
		public final static byte POINTER_Y = 1;
		public final static byte POINTER_FIRST_DIS_X = 2;
		public final static byte POINTER_FIRST_DIS_Y = 3;
		public final static byte POINTER_LAST_DIS_X = 4;
		public final static byte POINTER_LAST_DIS_Y = 5;
		public final static byte FRAME_TIME = 1;
		public final static byte CURRENT_SYSTEM_TIME = 2;
		public final static byte MEMORY = 3;
		public final static byte SCREEN_PIX = 4;
	}
	/**
	 * The sound operations run 0 to 5; CLOSE_ALL is the only negative code (-1).
	 */
	public static interface SoundParam{
		public final static byte PLAY_MUSIC = 0;
		public final static byte PLAY_SOUND_EFFECT = 1;
		public final static byte SET_MUSIC_VOLUME = 2;
		public final static byte SET_SOUND_EFFECT_VOLUME = 3;
		public final static byte ADD_MUSIC_VOLUME = 4;
		public final static byte ADD_SOUND_EFFECT_VOLUME = 5;
		public final static byte CLOSE_ALL = -1;
	}
	/**
	 * The object operation codes are 0 to add, 1 to put to sleep and 2 to destroy.
	 */
	public static interface ObjOperate{
		public final static byte ADD_OBJ = 0;
		public final static byte SLEEP_OBJ = 1;
		public final static byte DESTROY_OBJ = 2;
	}
	/**
	 * Each bit value is 1 shifted left by the matching index: INPUT 0 gives 0x01, LOGIC 1 gives
	 * 0x02, DRAW 2 gives 0x04. Combining all three gives 0x07.
	 */
	public static interface ObjInterruptType{
		public final static byte INPUT = 0;
		public final static byte LOGIC = 1;
		public final static byte DRAW = 2;
		public final static byte INPUT_BIT_VALUE = 0x1 << 0;
		public final static byte LOGIC_BIT_VALUE = 0x1 << 1;
		public final static byte DRAW_BIT_VALUE = 0x1 << 2;
	}
	/**
	 * The error codes are ints (100, 200), while the network states are byte values 0 and 1.
	 */
	public static interface NetErrorCode{
		/*网络错误类型*/
		public final static int NET_ERROR = 100;
		public final static int WRITE_FILE_ERROR = 200;
		public final static byte NET_STATE_NO_NET = 0;
		public final static byte NET_STATE_WIFI= 1;
	}
	/**
	 * Both sizes are negative markers (-1 and -2), so neither can be confused with a real size of
	 * zero or more.
	 */
	public static interface Rect{
		public final static byte WRAP_CONTENT = -1;
		public final static byte FILL_SCREEN = -2;
	}
}
