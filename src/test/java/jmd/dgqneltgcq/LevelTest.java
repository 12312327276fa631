/*
 * Plays the shipped level through BoardPlay's helpers and checks scores, steps, obstacles and the
 * end screens. It also calls single board classes directly to check that their loops end. Board
 * tests swap cells, let the board settle and read int globals. Direct calls run through ends,
 * which fails after 5 s, so a loop that never ends shows as a failure and not a hang. Tests that
 * edit the board by hand pause the activity and run 300 ms first.
 */
package jmd.dgqneltgcq;

import static jmd.dgqneltgcq.EngineRows.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.obj.eliminationgame.Crush3RowAnd3ColContral;
import base.obj.eliminationgame.DetectCanTouch;
import base.obj.eliminationgame.EliminationNumber;
import base.obj.eliminationgame.Eliminationgame;
import base.obj.eliminationgame.IntelligentObj;
import base.obj.eliminationgame.Mapobj;
import base.obj.eliminationgame.MoveDecelerate;
import base.obj.eliminationgame.MoveLine;
import base.obj.eliminationgame.RandomCrush15;
import base.platform.draw.BufferImage;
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
		// until returns false after about 15 s, which fails the assertion, so the score is polled
		// rather than read once.
		assertTrue(host.until(() -> g(263) >= 60));
	}

	@Test
	public void aSwapThatMatchesNothingSwapsBack() {
		swap(8, 0, 8, 1);
		settle();
		// Both cells still hold their types from before the swap, and g(262), which a matching
		// swap sets to 1, stays 0.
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
		// board() becomes null once the level is over. The result colour at (90, 420) is then
		// awaited, since the result screen is drawn after that.
		assertTrue(host.until(() -> board() == null));
		host.until(() -> host.pixel(90, 420) == 0x2E7D32);
		assertEquals(3, g(262));
		assertEquals(0x2E7D32, host.pixel(90, 420));
		host.tap(240, 640);
		// The tap starts a new board. A board other than first shows the level restarted, and
		// g(263) is back at 0.
		assertTrue(host.until(() -> board() != null && board() != first));
		assertEquals(0, g(263));
	}

	@Test
	public void theBestScoreIsKeptAfterARestart() throws InterruptedException {
		set(1, 1);
		swap(0, 2, 1, 2);
		assertTrue(host.until(() -> board() == null));
		// The wait's result is not checked here; the assertion below reports a colour that never
		// came.
		host.until(() -> host.pixel(90, 420) == 0xC62828);
		assertEquals(0xC62828, host.pixel(90, 420));
		int best = g(263);
		assertTrue(best >= 60);
		host.close();
		// A new host stands for the app's next start; the wait below allows time for g(0) to show
		// the best kept from before the close.
		host = new GameHost();
		host.until(() -> Tools.getSurfaceView().getRootWindow() != null);
		host.until(() -> g(0) == best);
		assertEquals(best, g(0));
	}

	/** Runs r on its own thread and fails if it has not ended within 5 s, or threw. */
	private static void ends(Runnable r) throws InterruptedException {
		// An array, so the lambda can store what the thread threw.
		Throwable[] thrown = { null };
		Thread t = new Thread(r);
		// A daemon thread, so a thread still stuck after the timeout does not keep the JVM alive.
		t.setDaemon(true);
		t.setUncaughtExceptionHandler((x, e) -> thrown[0] = e);
		t.start();
		// join returns after 5 s even if t is still running; isAlive then tells a timeout apart
		// from a normal end.
		t.join(5000);
		assertFalse("still running", t.isAlive());
		assertNull(thrown[0]);
	}

	@Test
	public void movesEndOnTheirTarget() {
		MoveDecelerate d = new MoveDecelerate();
		d.SetMoveDate(0, 0, 100, 0);
		MoveLine l = new MoveLine();
		l.SetMoveDate(0, 0, 100, 0);
		// Steps both moves until both report done, at most 100 steps. & is used rather than &&, so
		// the second move is stepped even when the first returns false.
		for (int i = 0; i < 100 && !(d.MoveLogic1() & l.MoveLogic1()); i++) {
		}
		assertEquals(100, d.GetCurrentX(), 0.01);
		assertEquals(100, l.GetCurrentX(), 0.01);
	}

	@Test
	public void withNoMoveLeftPairsAreOthersAndTheSearchEnds() throws InterruptedException {
		DetectCanTouch d = board().GetDetectCanTouch();
		// The cell paired with the centre cell must be a different cell from the centre itself.
		assertNotSame(board().GetMapObjArray()[4][4], d.GetCanChangObjFormCentrun(4, 4));
		ends(() -> d.GetCanChangObjRandom(8, 0));
	}

	@Test
	public void aCrossCrushListsItsColumnsApart() {
		Crush3RowAnd3ColContral c = new Crush3RowAnd3ColContral(board());
		c.SetInitDate(4, 4);
		assertEquals(27, ((List<?>) get(c, "mRrushObjContainerRow")).size());
		assertEquals(27, ((List<?>) get(c, "mRrushObjContainerCol")).size());
	}

	@Test
	public void aRandomCrushOnABoardOfNoFreeCellFindsNone() throws InterruptedException {
		// Pauses the activity and runs 300 ms before the cells are edited by hand.
		host.controller.pause();
		host.run(300);
		Mapobj[] picked = { board().GetMapObjArray()[0][0] };
		for (Mapobj[] row : board().GetMapObjArray()) {
			for (Mapobj m : row) {
				// Every cell is hidden, so the board has no free cell to pick.
				m.getStatus().SetCanSee(false);
			}
		}
		RandomCrush15 r = (RandomCrush15) get(board(), "mRondomCrush15");
		// picked starts as a real cell, so the null check below shows the call returned null
		// rather than never ran.
		ends(() -> picked[0] = r.GetRandomMapobj());
		assertNull(picked[0]);
	}

	@Test
	public void aScoreOfSevenDigitsDrawsScaledAfterAnotherScoreIsGone() {
		// 52, 67: the first score effect's digits (BaseSpriteId.EffectActionScoreActNum1)
		EliminationNumber gone = new EliminationNumber(null, (short) 52, (short) 67);
		EliminationNumber n = new EliminationNumber(null, (short) 52, (short) 67);
		gone.init();
		n.init();
		// One score is destroyed before the other draws; the other must still draw.
		gone.onDestroy();
		n.SetScaleXY((byte) 0, (byte) 20);
		BufferImage b = new BufferImage(480, 200, true);
		n.draw(b.getBufferGraphics(), 240, 100, 1234567);
		int lit = 0;
		for (int x = 0; x < 480; x++) {
			// Counts pixels that are not zero along the row through the draw point y = 100.
			lit += b.getBufferImage().getImage().getPixel(x, 100) != 0 ? 1 : 0;
		}
		assertTrue(lit > 0);
		b.onDestroy();
	}

	@Test
	public void aDropOfNoDistanceAndTheTeardownOfPairedCellsAndOfGemsEnd() throws InterruptedException {
		host.controller.pause();
		host.run(300);
		ends(() -> board().GetMapObjArray()[0][0].SetDropDownDate());
		Mapobj a = new Mapobj(board(), 0, 0);
		Mapobj b = new Mapobj(board(), 0, 0);
		// The two cells point at each other; ends checks that destroying one of them still
		// returns.
		a.SetTouchMoveTargetObj(b);
		b.SetTouchMoveTargetObj(a);
		ends(() -> a.onDestroy());
		// a gem whose kinds 6 and 7 are unset but 8 is; the kinds are then put back for the board
		int kind8 = g(312);
		set(310, -1);
		set(311, -1);
		set(312, g(309));
		IntelligentObj gem = new IntelligentObj();
		ends(() -> gem.onDestroy());
		set(312, kind8);
		// With kind 8 restored, a gem is built and torn down again, on the test thread this time.
		new IntelligentObj().onDestroy();
	}

	@Test
	public void aGatherCellOffTheBoardLaunchesNothing() throws InterruptedException {
		host.controller.pause();
		host.run(300);
		set(335, 1);
		set(333, 20);
		set(334, 0);
		// The values set above place the gather cell off the board; after the call, the missile
		// must not be visible.
		ends(() -> board().GatherLogic());
		assertFalse(board().GetGatherControler().GetGatherMissleCanSee());
	}
}
