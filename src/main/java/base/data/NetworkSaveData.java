/*
 * Tracks network update state: an error code held only in memory, plus the current version, the
 * pending version and the interrupted file index. Those last three are loaded from a private
 * SharedPreferences file when the object is built. Every setter of a saved field calls save, which
 * writes all three together.
 */
package base.data;

import android.content.Context;
import android.content.SharedPreferences;

import base.platform.BaseConstants;
import base.platform.tools.Tools;

/**
 * <b>名&#160;称：</b>NetworkSaveData<br/>
 * <b>描&#160;述：</b>联网更新的状态：错误码（-128 为正常），当前版本、待更新版本（负数为无）和中断序号；
 * 后三项保存在 SharedPreferences（RMS_NAME + "Network"）中，中断的更新下次可继续<br/>
 */
public class NetworkSaveData {

	private final SharedPreferences mSave;
	private int mErrorCode = -128;
	private float mVersion;
	private float mUpdatedVersion;
	private int mInterruptFileIndex;

	public NetworkSaveData(Context context) {
		mSave = context.getSharedPreferences(BaseConstants.RMS_NAME + "Network", Context.MODE_PRIVATE);
		mVersion = mSave.getFloat("version", 0);
		// With nothing saved, the version is 0 and both the pending version and the interrupt
		// index are negative, meaning none.
		mUpdatedVersion = mSave.getFloat("updated", -128);
		mInterruptFileIndex = mSave.getInt("interrupt", -128);
	}

	/**
	 * 设置错误码
	 * @param code 错误码
	 * @param why 原因（只打印）
	 */
	public final void setErrorCode(int code, String why) {
		mErrorCode = code;
		Tools.println("network " + code + ": " + why);
	}

	public final int getErrorCode() {
		return mErrorCode;
	}

	public final void clearErrorCode() {
		mErrorCode = -128;
	}

	public final float getVersion() {
		return mVersion;
	}

	public final float getUpdatedVersion() {
		return mUpdatedVersion;
	}

	/**
	 * 设置待更新版本；设为负数时表示该更新已完成，它成为当前版本
	 */
	public final void setUpdatedVersion(float version) {
		// With 1.5 pending, setUpdatedVersion(-128) makes 1.5 the current version; a negative
		// value with nothing pending leaves the version unchanged.
		if (version < 0 && mUpdatedVersion >= 0) {
			mVersion = mUpdatedVersion;
		}
		mUpdatedVersion = version;
		save();
	}

	public final void setInterruptFileIndex(int index) {
		mInterruptFileIndex = index;
		save();
	}

	private final void save() {
		// commit writes synchronously, so the values are stored before this returns.
		mSave.edit().putFloat("version", mVersion).putFloat("updated", mUpdatedVersion)
				.putInt("interrupt", mInterruptFileIndex).commit();
	}
}
