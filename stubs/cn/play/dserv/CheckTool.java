/*
 * more only shows a toast; exit shows a non-cancelable dialog whose buttons call exit or cancel.
 */
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Stand-in for the publisher's service SDK (not available here): "more games" shows a short note,
 * and the exit question is a plain dialog that calls exactly one of exit() or cancel().
 */
public final class CheckTool {
	private CheckTool() {
	}

	public static void more(Activity activity) {
		Toast.makeText(activity, "More games", Toast.LENGTH_SHORT).show();
	}

	public static void exit(Activity activity, final ExitCallBack callBack) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?").setCancelable(false)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.exit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.cancel();
					}
				}).show();
	}
}
