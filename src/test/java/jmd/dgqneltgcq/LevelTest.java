package jmd.dgqneltgcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.obj.eliminationgame.Eliminationgame;
import base.platform.tools.Tools;

/** The shipped level played from Play: swaps, special candies, obstacles and the end of level. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest extends BoardPlay {
	@Test
	public void aSwapThatMatchesThreeScoresAndCostsAStep() {
		swap(0, 2, 1, 2);
		settle();
		assertEquals(1, g(262));
		assertTrue(host.until(() -> g(263) >= 60));
	}

	@Test
	public void aSwapThatMatchesNothingSwapsBack() {
		swap(8, 0, 8, 1);
		settle();
		assertEquals(1, type(8, 0));
		assertEquals(2, type(8, 1));
		assertEquals(0, g(262));
	}

	@Test
	public void aColumnStripeClearsItsColumn() {
		swap(6, 4, 7, 4);
		settle();
		assertTrue(g(320) >= 1 && cell(4, 4).GetFrozenStatut() < 3);
	}

	@Test
	public void iceLosesALayerUnderAMatch() {
		swap(3, 4, 4, 4);
		settle();
		assertEquals(0, cell(4, 2).GetFrozenStatut());
		assertTrue(g(264) <= 6);
	}

	@Test
	public void theBonusPhaseSpendsTheStepsLeftThenTheResultShows() {
		Eliminationgame first = board();
		set(1, 3);
		set(2, 0);
		assertTrue(host.until(() -> g(278) == 10));
		assertEquals(3, g(277));
		assertTrue(host.until(() -> board() == null));
		host.run(300);
		assertEquals(3, g(262));
		assertEquals(0x2E7D32, host.pixel(90, 420));
		host.tap(240, 640);
		assertTrue(host.until(() -> board() != null && board() != first));
		assertEquals(0, g(263));
	}

	@Test
	public void theBestScoreIsKeptAfterARestart() throws InterruptedException {
		set(1, 1);
		swap(0, 2, 1, 2);
		assertTrue(host.until(() -> board() == null));
		host.run(300);
		assertEquals(0xC62828, host.pixel(90, 420));
		int best = g(263);
		assertTrue(best >= 60);
		host.close();
		host = new GameHost();
		host.until(() -> Tools.getSurfaceView().getRootWindow() != null);
		host.run(300);
		assertEquals(best, g(0));
	}
}
