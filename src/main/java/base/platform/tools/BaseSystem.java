/*
 * Static helpers over the JVM and the Android log. They give wall-clock time in milliseconds or
 * seconds and heap use and limit in kilobytes, and they request garbage collection. Logging goes
 * under the tag "base" at debug, info, warning and error levels, with fixed prefixes.
 */
package base.platform.tools;

import android.util.Log;

import base.platform.BaseConstants;

/**
 * <b>名&#160;称：</b>BaseSystem<br/>
 * <b>描&#160;述：</b>系统工具: 时间, 内存(KB), 垃圾回收, 日志输出<br/>
 */
public final class BaseSystem {
	private static final String TAG = "base";

	/** 当前时间(毫秒) */
	public static final long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/** 当前时间(秒) */
	public static final int getCurrentTimeSecond() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	/** 已用内存(KB) */
	public static final int getUseMemory() {
		Runtime r = Runtime.getRuntime();
		// Shifting by 10 divides bytes by 1024, so 3145728 bytes used is 3072 KB.
		return (int) ((r.totalMemory() - r.freeMemory()) >> 10);
	}

	/** 虚拟机可用的最大内存(KB) */
	public static final int getTotalMemory() {
		return (int) (Runtime.getRuntime().maxMemory() >> 10);
	}

	public static final void doGc() {
		System.gc();
	}

	public static final void print(Object source) {
		Log.d(TAG, BaseConstants.PRINT_SIGN + source);
	}

	public static final void println(Object source) {
		Log.i(TAG, BaseConstants.PRINT_SIGN + source);
	}

	public static final void printWarning(Object source) {
		Log.w(TAG, BaseConstants.PRINT_WARNING + source);
	}

	public static final void printError(Object source) {
		Log.e(TAG, BaseConstants.PRINT_ERROR + source);
	}
}
