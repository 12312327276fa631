/*
 * Runs each logic row of the logics resource on a live game host and checks where the logic left
 * its window. Each test shows one window row and runs the game until the row's end events set the
 * marker that g(1) reads. It then checks the window, its children or the globals. start and stop
 * give every test a fresh host and freshly written rows, so nothing carries over between tests.
 * Calls to end within one test share the same host and globals.
 */
package jmd.dgqneltgcq;

import static jmd.dgqneltgcq.EngineRows.g;
import static jmd.dgqneltgcq.EngineRows.get;
import static jmd.dgqneltgcq.EngineRows.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.obj.BaseObj;
import base.obj.draw.DrawSpriteX;
import base.platform.tools.Tools;

/**
 * Each logic class (LocalCtrl.getObjByClassId 40-52) run from its row in engine/logics.txt by the
 * state its window enters; its end events set int global 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineLogicsTest {
	/**
	 * Created by start for each test, and closed by stop, which also deletes the rows that start
	 * wrote.
	 */
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = EngineRows.start("/engine/logics.txt");
	}

	@After
	public void stop() throws InterruptedException {
		EngineRows.stop(host);
	}

	/** Shows window row and runs it until its logic's end events have set int global 1. */
	private BaseObj end(int row) {
		// 1001 is the global that g(1) reads. Zeroing it first stops the wait below from passing
		// at once when an earlier end in the same test left it at 1.
		BoardPlay.set(1001, 0);
		BaseObj w = show(host, row, 100);
		// until gives up after about 15 s without failing, so a logic that never ends shows up in
		// the test's own assertion on g(1).
		host.until(() -> g(1) == 1);
		return w;
	}

	@Test
	public void spxUpdatePlaysTheSpriteAndEndsWhenItIsOver() {
		BaseObj w = end(0);
		assertTrue(((DrawSpriteX) w.getDraw()[0]).isActionOver());
		assertEquals(1, g(1));
	}

	@Test
	public void normalMoveTakesItsStepsAndEnds() {
		BaseObj w = end(1);
		assertEquals(6, w.getX());
		assertEquals(1, g(1));
	}

	@Test
	public void alphaFadesToTheLastKey() {
		BaseObj w = end(2);
		assertEquals(255, w.getAlpha()[0]);
		assertEquals(1, g(1));
	}

	@Test
	public void scaleReachesTheLastKeys() {
		BaseObj w = end(3);
		assertEquals(2f, w.getScaleX(), 0f);
		assertEquals(0.5f, w.getScaleY(), 0f);
		assertEquals(1, g(1));
	}

	@Test
	public void scrollBringsTheOwnerBackIntoItsRange() {
		BaseObj w = end(4);
		assertEquals(100, w.getY());
		assertEquals(1, g(1));
	}

	@Test
	public void scrollTargetIndexPutsTheNearestChildOnTheTarget() {
		BaseObj w = end(5);
		assertEquals(100, w.getChild(1).getViewY());
		assertEquals(1, g(1));
		// with no children and no drag it ends where it is
		assertEquals(0, end(20).getY());
		assertEquals(1, g(1));
	}

	@Test
	public void timerRunsItsActionsThenEnds() {
		end(6);
		assertEquals(3, g(2));
		assertEquals(1, g(1));
		// steps of one and of two delay sources
		end(18);
		assertEquals(6, g(2));
		assertEquals(1, g(1));
		// and a timer of no events still ends
		end(19);
		assertEquals(1, g(1));
	}

	@Test
	public void searchAttackFromSideHitsTheTouchingTarget() {
		// Row 7 marks its end through g(3) rather than g(1), so it is shown directly instead of
		// through end.
		BaseObj w = show(host, 7, 100);
		host.until(() -> g(3) == 1);
		assertEquals(1, g(3));
		assertEquals(117, w.getChild(1).getX());
		// The int parameter the controller last sent, read after the hit.
		assertEquals(50, Tools.getCtrl().getSendParams().getIntParam(0));
	}

	@Test
	public void bySpxFrameRunsAnActionAtEachFrameThenEnds() {
		end(8);
		assertEquals(11, g(2));
		assertEquals(1, g(1));
		// an end of [min, max] keeps its max
		Object state = ((Object[]) get(show(host, 21, 100), "mStateList"))[0];
		// Reads private arrays by reflection: the first state of the window, then that state's
		// first logic, then index 1 of its end-by-action-times pair.
		assertEquals(9, ((int[]) get(((Object[]) get(state, "mLogic"))[0], "mEndByActionTimes"))[1]);
	}

	@Test
	public void angleMoveGoesAlongTheAngle() {
		BaseObj w = end(9);
		assertEquals(0, w.getX());
		assertEquals(20, w.getY());
		assertEquals(1, g(1));
	}

	@Test
	public void targetPointsMoveFollowsThePointsSetByItsEvent() {
		BaseObj w = end(10);
		assertEquals(30, w.getX());
		assertEquals(40, w.getY());
		assertEquals(1, g(1));
	}

	@Test
	public void rotateTurnsToTheLastKey() {
		BaseObj w = end(11);
		assertEquals(90, w.getRotateAngle());
		assertEquals(1, g(1));
	}

	@Test
	public void targetObjMoveReachesTheTargetSetByItsEvent() {
		BaseObj w = end(12);
		assertEquals(50, w.getChild(0).getX());
		assertEquals(1, g(1));
	}
}
