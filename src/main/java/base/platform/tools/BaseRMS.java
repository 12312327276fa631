/*
 * Saves and loads int, long and int-list values by key in a private SharedPreferences file chosen
 * by controller type. Every save commits at once.
 */
package base.platform.tools;

import java.util.ArrayList;

import android.content.Context;
import android.content.SharedPreferences;

import base.platform.BaseConstants;

/**
 * <b>名&#160;称：</b>BaseRMS<br/>
 * <b>描&#160;述：</b>全局变量的存档, 基于 SharedPreferences<br/>
 * 文件: APK 控制器(0)为 RMS_NAME, SD 控制器(1)为 RMS_NAME + "1".<br/>
 * 键按类型加前缀分开: int 为 "i"+key, long 为 "l"+key, int 数组为 "a"+key(值为逗号分隔的文本, 空数组为"").<br/>
 */
public class BaseRMS {
	private SharedPreferences mPref;

	public BaseRMS(Context context, byte fileType) {
		// Any type other than RMS_TYPE_APK appends its number to the name, so type 1 uses RMS_NAME
		// + "1".
		mPref = context.getSharedPreferences(fileType == BaseConstants.RMS_TYPE_APK ? BaseConstants.RMS_NAME
				: BaseConstants.RMS_NAME + fileType, Context.MODE_PRIVATE);
	}

	public final void saveInt(String key, int value) {
		// The type prefix keeps an int and a long saved under the same key in separate entries, so
		// reading one never meets the other's type.
		mPref.edit().putInt("i" + key, value).commit();
	}

	public final void saveLong(String key, long value) {
		mPref.edit().putLong("l" + key, value).commit();
	}

	/** null 时删除该键 */
	public final void saveIntArray(String key, ArrayList<Integer> value) {
		if (value == null) {
			mPref.edit().remove("a" + key).commit();
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.size(); i++) {
			sb.append(i > 0 ? "," : "").append(value.get(i));
		}
		mPref.edit().putString("a" + key, sb.toString()).commit();
	}

	public final int loadInt(String key, int def) {
		return mPref.getInt("i" + key, def);
	}

	public final long loadLong(String key, long def) {
		return mPref.getLong("l" + key, def);
	}

	/** 未存过时为 null */
	public final ArrayList<Integer> loadIntArray(String key) {
		String s = mPref.getString("a" + key, null);
		if (s == null) {
			return null;
		}
		ArrayList<Integer> list = new ArrayList<Integer>();
		// Example: "3,-1,7" loads as [3, -1, 7], while a stored "" gives an empty list rather than
		// null.
		if (s.length() > 0) {
			for (String v : s.split(",")) {
				list.add(Integer.valueOf(v));
			}
		}
		return list;
	}

	public final void onDestroy() {
		mPref = null;
	}
}
