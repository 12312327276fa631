/*
 * Checks BaseMath's random and angle rules, SpriteX playback of a sprite built in memory, reads of
 * missing files, and the title screen's pixels. Only tests that need the app call start, which
 * builds a host and runs it for 600 ms. stop closes that host only when one was started.
 */
package jmd.dgqneltgcq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import android.content.res.AssetManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.platform.BaseConstants;
import base.platform.draw.SpriteX;
import base.platform.tools.BaseMath;
import base.platform.tools.BaseRMS;
import base.platform.tools.FileUtil;

/** Math rules, sprite playback, files, and what the title draws from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MathAndSpriteTest {
	private GameHost host;

	private void start() {
		host = new GameHost();
		host.run(600);
	}

	@After
	public void stop() throws InterruptedException {
		if (host != null) {
			host.close();
		}
	}

	@Test
	public void randomStaysInItsBoundsAndReachesEachValue() {
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 300; i++) {
			// Indexes by value minus 3, so any value outside 3..5, including the upper bound 6,
			// would index out of bounds and fail the test.
			seen[BaseMath.getRandom(3, 6) - 3] = true;
		}
		assertArrayEquals(new boolean[] { true, true, true }, seen);
		// Equal bounds give the bound itself.
		assertEquals(5, BaseMath.getRandom(5, 5));
	}

	@Test
	public void anglesNormaliseToOneTurnWithYDown() {
		// -90 wraps to 270 and 720 to 0, both inside [0, 360).
		assertEquals(270, BaseMath.refreshAngleArea(-90));
		assertEquals(0, BaseMath.refreshAngleArea(720));
		// A point straight below, at y + 10, lies at 90 degrees, which shows that y grows
		// downward.
		assertEquals(90, BaseMath.getAngleFromTwoPointsF(0, 0, 0, 10), 0.01);
		assertEquals(270, BaseMath.getAngleFromTwoPointsF(0, 0, 0, -10), 0.01);
	}

	private static void shorts(DataOutputStream d, int... v) throws Exception {
		for (int s : v) {
			// DataOutputStream writes each value as two bytes, high byte first.
			d.writeShort(s);
		}
	}

	@Test
	public void aSpriteActionEndsOnItsLastFrameOrLoops() throws Exception {
		start();
		// Two modules; frame 0 = module 0 at (-1,-1), frame 1 = module 1; action 0 plays once, action 1 loops:
		// frame 0 for 1 tick, frame 1 for 2.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		shorts(d, 2, 0, 0, 2, 2, 0, 0, 4, 3, 2, 1, 0, -1, -1);
		d.writeByte(0);
		shorts(d, 1, 1, 0, 0);
		d.writeByte(0);
		shorts(d, 2);
		for (int loop = 0; loop < 2; loop++) {
			d.writeByte(loop);
			shorts(d, 2, 0, 1, 1, 2);
		}
		// The sprite reads only from the APK's assets: add a package holding it.
		File f = File.createTempFile("assets", ".zip");
		f.deleteOnExit();
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f));
		// The entry lies under "assets/", so once the package is added, the sprite is found at its
		// asset path.
		z.putNextEntry(new ZipEntry("assets/" + BaseConstants.Path.SPX_PATH + "t.sprite"));
		z.write(b.toByteArray());
		z.close();
		// addAssetPath is not part of the public API, so it is called by reflection on the
		// activity's AssetManager.
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(host.activity.getAssets(), f.getPath());

		SpriteX s = new SpriteX(new SpriteX("t", null, (short) 0));
		s.setAction(0, true);
		// Frame 0's box: its left and top at (-1, -1), 2 wide and 2 high.
		assertArrayEquals(new int[] { -1, -1, 2, 2 },
				new int[] { s.getFrameLeftPos(), s.getFrameTopPos(), s.getFrameWidth(), s.getFrameHeight() });
		s.update();
		s.update();
		// After two ticks the play-once action has not ended; the next two bring it to its last
		// frame.
		assertFalse(s.getActionOver());
		s.update();
		s.update();
		s.setAction(0, false); // the same action: no restart
		assertTrue(s.getActionOver());
		assertEquals(1, s.getSequenceFrame());
		s.setAction(1, false);
		s.update();
		s.update();
		s.update();
		// The looping action reports over when it wraps back to frame 0 and keeps playing: one
		// more tick shows frame 1.
		assertTrue(s.getActionOver());
		assertEquals(0, s.getSequenceFrame());
		s.update();
		assertEquals(1, s.getSequenceFrame());
	}

	@Test
	public void aMissingFileReadsAsNull() {
		start();
		// A missing file, whether from the APK or from the SD active folder, reads as null rather
		// than throwing.
		assertNull(FileUtil.readFile(BaseConstants.FILE_TYPE_IN_APK, "image/none.png"));
		assertNull(FileUtil.readFile(BaseConstants.FILE_TYPE_SD_ACTIVE, "none"));
	}

	@Test
	public void theTitleDrawsTheMusicSpriteAndTheSavedBestInDigits() {
		// The best score is saved before the host starts, so the title has it from its first draw.
		new BaseRMS(RuntimeEnvironment.getApplication(), (byte) 0).saveInt("best", 7);
		start();
		assertEquals(0x00897B, host.pixel(130, 600)); // music sprite, frame "on"
		assertEquals(0xFFFFFF, host.pixel(258, 694)); // the bar of a 7
		assertEquals(0x1A237E, host.pixel(257, 698)); // background where a 0 has its side
	}
}
