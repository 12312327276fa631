/*
 * Runs the real activity under Robolectric and hands its surface callbacks a bitmap screen, so the
 * game thread draws as it would on a device while a test drives it. The constructor drops any old
 * Tools singleton, builds the activity and fires the surface callbacks. run then pumps the main
 * looper in 15 ms steps, and touch, key, tap, button and until all run the game afterwards. close
 * ends the activity and waits for the loop thread, and must come before the next host is built.
 */
package jmd.dgqneltgcq;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import base.platform.BaseSurfaceView;

/**
 * Starts MainActivityhh as the Android host would: the activity's life cycle, then the surface
 * callbacks with a screen bitmap to draw on, while the game loop runs on its own thread.
 */
public final class GameHost {
	public final ActivityController<MainActivityhh> controller;
	public final MainActivityhh activity;
	public final BaseSurfaceView view;

	public GameHost() {
		// Each start is a new process on the device (BaseActivity.onDestroy kills it): no Tools
		// singleton is left from an earlier start.
		setTools(null);
		// The device plays every sound file; Robolectric's player needs to be told so.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		controller = Robolectric.buildActivity(MainActivityhh.class).setup();
		activity = controller.get();
		view = activity.getSurfaceView();
		// Each side is at least 1, since Bitmap.createBitmap rejects a zero width or height, which
		// the view reports before it has a size.
		ScreenShadow.screen = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		// Fires "created" then "changed", in Android's order, on every callback registered with
		// the shadowed holder, so the game gets a surface and its size.
		for (SurfaceHolder.Callback c : ((ScreenShadow.Holder) view.getHolder()).getCallbacks()) {
			c.surfaceCreated(view.getHolder());
			c.surfaceChanged(view.getHolder(), 0, view.getWidth(), view.getHeight());
		}
	}

	/** Lets the game run for ms milliseconds, handing its messages to the main thread. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// Handles what the game thread posted to the main looper during this step, instead of
			// leaving it all until the end.
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(0);
			try {
				// Real sleep gives the game thread wall time; the loop always runs at least once,
				// even when ms is 0.
				Thread.sleep(15);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		// A final idle, so messages posted during the last step are handled before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		view.onTouchEvent(e);
		e.recycle();
		// Gives the game 120 ms to take each event before the next one.
		run(120);
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void key(int code) {
		activity.onKeyDown(code, null);
		run(150);
	}

	/** Runs the game until done holds, for at most 15 s, and tells whether it holds. */
	public boolean until(BooleanSupplier done) {
		// Checks before each 100 ms round, at most 150 rounds, so a condition that already holds
		// costs no time.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			run(100);
		}
		return done.getAsBoolean();
	}

	/** Presses a button of the dialog now showing (DialogInterface.BUTTON_POSITIVE -1, NEGATIVE -2). */
	public void button(int which) {
		// Waits up to 15 s for a dialog to appear before clicking its button.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
		run(300);
	}

	/**
	 * Ends the activity as the host would: paused, its surface destroyed as it stops, then destroyed.
	 * A device kills the process at destroy, before the game thread cleans up; here the loop is ended
	 * first, by the view's exit that BaseActivity.onDestroy calls, and waited for.
	 */
	public void close() throws InterruptedException {
		// A null thread means there is no game loop to end, and close then does nothing.
		Thread loop = (Thread) EngineRows.get(view, "mThread");
		if (loop != null) {
			controller.pause();
			for (SurfaceHolder.Callback c : ((ScreenShadow.Holder) view.getHolder()).getCallbacks()) {
				c.surfaceDestroyed(view.getHolder());
			}
			controller.stop();
			// The loop is ended and joined, for at most 3 s, before destroy, so a stuck loop
			// cannot hang the test.
			view.doExit();
			loop.join(3000);
			controller.destroy();
		}
	}

	private static void setTools(Object value) {
		try {
			// Sets the static Tools.mTools directly; null removes the singleton left by an earlier
			// host.
			java.lang.reflect.Field f = base.platform.tools.Tools.class.getDeclaredField("mTools");
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public Bitmap screen() {
		return ScreenShadow.screen;
	}

	/** The screen's colour at (x, y), without alpha. */
	public int pixel(int x, int y) {
		// Alpha is masked off, so the result compares with a 0xRRGGBB colour.
		return screen().getPixel(x, y) & 0xFFFFFF;
	}

	public void shot(String path) throws Exception {
		File f = new File(path);
		// Creates any missing folders of the path before writing the PNG.
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(f);
		screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
