/*
 * Snow states of a cell: 0 for no snow, 1 to 3 for the number of layers, and 4 to 6 for the
 * crushed forms, each three above its layer.
 */
package base.obj.eliminationgame;

/**
 * 状态码
 */
	interface SnowStatus {
		public static final byte NoSnow=0;// 无冰块状态
		public static final byte SnowPly1=1;
		public static final byte SnowPly2=2;
		public static final byte SnowPly3=3;
		
		public static final byte SnowPly1Crush=4;// 一层无轮廓冰块
		public static final byte SnowPly2Crush=5;
		public static final byte SnowPly3Crush=6;
	}
