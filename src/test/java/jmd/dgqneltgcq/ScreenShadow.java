/*
 * Gives SurfaceView a holder whose lockCanvas draws into the static screen bitmap, so tests can
 * read the game's frames as pixels; while screen is null, lockCanvas gives null.
 */
package jmd.dgqneltgcq;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** Plays the display's part for the game's SurfaceView: lockCanvas draws into a screen bitmap. */
@Implements(SurfaceView.class)
public class ScreenShadow extends ShadowSurfaceView {
	/**
	 * Never assigned in this class; shared by every SurfaceView.
	 */
	static Bitmap screen;
	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	static class Holder extends FakeSurfaceHolder {
		@Override
		public Canvas lockCanvas() {
			return screen == null ? null : new Canvas(screen);
		}
	}
}
