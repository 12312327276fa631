/*
 * Both callbacks do nothing here.
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;

/** Stand-in for the carrier's usage-statistics SDK (not available here): it records nothing. */
public final class EgameAgent {
	private EgameAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
