/*
 * Presses each prop button of the level window and checks the values read with g, cell and type
 * afterwards. It extends BoardPlay and uses its host, touch, swap and settle. prop taps a button
 * in the row at y 660 and settles. tapProp taps a button in the row at y 724, then touches the
 * target cell with actions 0 and 1 before settling. The two rows space their buttons 96 px apart
 * from x 48 and 120 px apart from x 60.
 */
package jmd.dgqneltgcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each prop button of the level window, on the fixed start layout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PropsTest extends BoardPlay {
	/** Board props (global 298) in a row at y 660. */
	private void prop(int k) {
		// k counts from 1: prop(3) taps x = 48 + 96 * 2 = 240.
		host.tap(48 + 96 * (k - 1), 660);
		settle();
	}

	/** Tap props (global 284) in a row at y 724, then the cell they hit. */
	private void tapProp(int k, int r, int c) {
		// For example, tapProp(4, 4, 4) taps x = 60 + 120 * 3 = 420, then touches row 4, column 4.
		host.tap(60 + 120 * (k - 1), 724);
		touch(0, r, c);
		touch(1, r, c);
		settle();
	}

	@Test
	public void broomCrushesADraggedPath() {
		// The broom, prop 1, is tapped directly rather than through prop, because prop settles at
		// once and the drag must come first: touch row 0 column 0, move over columns 1 to 8,
		// release at column 8.
		host.tap(48, 660);
		touch(0, 0, 0);
		for (int c = 1; c < 9; c++) {
			touch(2, 0, c);
		}
		touch(1, 0, 8);
		settle();
		assertEquals(-1, g(298));
		// The boolean that until returns is the check itself.
		assertTrue(host.until(() -> g(263) >= 80));
	}

	@Test
	public void crush15CrushesCandies() {
		prop(2);
		assertTrue(g(267) + g(268) + g(269) + g(270) + g(271) >= 10);
	}

	@Test
	public void crushAllHitsEveryObstacle() {
		prop(3);
		assertTrue(g(264) <= 4 && g(265) <= 1);
		assertEquals(0, g(266));
	}

	@Test
	public void alternateColumnsHitTheIceOfColumns2To6() {
		prop(4);
		assertEquals(0, cell(4, 2).GetFrozenStatut());
		assertTrue(g(264) <= 6);
	}

	private static String types() {
		StringBuilder s = new StringBuilder();
		// 72 cells in rows of 9 columns: i = 10 reads row 1, column 1.
		for (int i = 0; i < 72; i++) {
			s.append(type(i / 9, i % 9));
		}
		return s.toString();
	}

	@Test
	public void refreshDealsANewBoardForFree() {
		String before = types();
		prop(5);
		assertNotEquals(before, types());
		assertEquals(0, g(262) + g(263));
	}

	@Test
	public void hammerBreaksABindingAndSparesNoLaterStep() {
		tapProp(1, 2, 1);
		assertEquals(3, g(266));
		swap(0, 2, 1, 2);
		settle();
		assertEquals(1, g(262));
	}

	@Test
	public void twoRowsCrushTheTouchedRowAndTheOneAbove() {
		tapProp(2, 5, 0);
		assertTrue(g(319) >= 2);
		assertTrue(g(264) <= 4);
	}

	@Test
	public void diamondHitsTheCellsAroundIt() {
		tapProp(3, 4, 4);
		assertTrue(g(264) <= 4);
	}

	@Test
	public void colourCrushesAllCandiesOfTheTouchedType() {
		tapProp(4, 4, 4);
		assertTrue(g(318) >= 1);
		assertTrue(g(269) >= 15);
	}
}
