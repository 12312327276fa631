/*
 * Checks value specs and calculations. Each test shows one row of the values resource, whose
 * events copy results into int globals that the test then reads. start gives every test a fresh
 * host and freshly written rows, and stop closes the host and removes them.
 */
package jmd.dgqneltgcq;

import static jmd.dgqneltgcq.EngineRows.g;
import static jmd.dgqneltgcq.EngineRows.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.platform.tools.Tools;

/**
 * GlobalController.getValue's specs and the calculations (LocalCtrl.getCaculate 300-305) from
 * engine/values.txt, each copied into an int global by EventSetGlobalData.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineValuesTest {
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = EngineRows.start("/engine/values.txt");
	}

	@After
	public void stop() throws InterruptedException {
		EngineRows.stop(host);
	}

	@Test
	public void valueSpecsReadTheirSources() {
		// Gives the row 300 ms to run its events before the globals are read; unlike the logic
		// tests, there is no end marker to wait on.
		show(host, 0, 300);
		assertEquals(5, g(1));
		assertEquals(480, g(2));
		assertEquals(9, g(3));
		assertEquals(6, g(4));
		assertEquals(12, g(6));
		assertEquals(44, g(7));
	}

	@Test
	public void randomMinMaxDrawsFromItsRange() {
		show(host, 1, 300);
		Set<Integer> seen = new HashSet<Integer>();
		// Keeps the draw the row made, then asks getValue for spec {1000, 0} a hundred more times,
		// so the spread of values can be seen.
		seen.add(g(8));
		for (int i = 0; i < 100; i++) {
			seen.add(Tools.getCtrl().getValue(null, new short[] { 1000, 0 }));
		}
		// Passes only if more than one value came up and all lie in [5, 9); on failure, the
		// message shows the set.
		assertTrue(seen.toString(), seen.size() > 1 && Collections.min(seen) >= 5 && Collections.max(seen) < 9);
	}

	@Test
	public void normalCalculatesLeftToRight() {
		show(host, 2, 300);
		assertEquals(20, g(8));
	}

	@Test
	public void angleFromTwoPointsPointsDownTheScreen() {
		show(host, 3, 300);
		assertEquals(90, g(8));
	}

	@Test
	public void disFromTwoPointsIsInFixedPoint() {
		show(host, 4, 300);
		assertEquals(500, g(8));
	}

	@Test
	public void globalAndObjValuesReadTheGlobalAndTheObject() {
		show(host, 6, 300);
		assertEquals(9, g(8));
		// Both rows run in one test, one after the other, so row 7's result overwrites row 6's in
		// g(8).
		show(host, 7, 300);
		assertEquals(1000, g(8));
	}
}
