/*
 * toast only shows a Welcome toast.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

/** Stand-in for the game store's start-up SDK (not available here): a short toast at start. */
public final class _7723 {
	private _7723() {
	}

	public static void toast(Activity activity) {
		Toast.makeText(activity, "Welcome", Toast.LENGTH_SHORT).show();
	}
}
