/*
 * Loads engine/areas.txt through EngineRows.start and closes it through EngineRows.stop. Each test
 * shows one window by its row in that file, then checks globals through g or the positions of the
 * window's children. The rows place objects so that collision search, push-out, tile landing,
 * boundle object choice and tile data give the asserted numbers.
 */
package jmd.dgqneltgcq;

import static jmd.dgqneltgcq.EngineRows.g;
import static jmd.dgqneltgcq.EngineRows.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.obj.BaseObj;

/**
 * Areas (80, 82), boundles (90, 91) and tile data (400) from their rows in engine/areas.txt, with
 * the events that search and use them (129, 130, 137, 140).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineAreasTest {
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = EngineRows.start("/engine/areas.txt");
	}

	@After
	public void stop() throws InterruptedException {
		EngineRows.stop(host);
	}

	@Test
	public void areaRectGivesItsEdgesAsBaseParams() {
		show(host, 0, 300);
		assertEquals(36, g(1));
	}

	@Test
	public void searchCollideFindsTheOverlapAndReplacePushesOut() {
		BaseObj w = show(host, 1, 300);
		BaseObj mover = w.getChild(1);
		// The mover's collision object must be child 0 itself, not an equal copy, and its position
		// is where the push-out left it.
		assertSame(w.getChild(0), mover.getCollideObj());
		assertEquals(100, mover.getX());
		assertEquals(120, mover.getY());
		// from the right: pushed back to the crossing it had, not further in
		assertEquals(115, show(host, 13, 300).getChild(1).getX());
	}

	@Test
	public void tileCollideSetsTheFallerOnTheSolidTiles() {
		// Child 2 must rest at y 10, and global 1 is set to 10 by the contact event that landing
		// runs.
		BaseObj w = show(host, 2, 300);
		// the second tile object of the side holds it, and landing runs the contact event
		assertEquals(10, w.getChild(2).getY());
		assertEquals(10, g(1));
		// tiles that stop only rightward moves leave a faller where it moved
		assertEquals(15, show(host, 17, 300).getChild(1).getY());
	}

	@Test
	public void boundleObjChoosesTheObjectOfItsKey() {
		BaseObj w = show(host, 3, 300);
		BaseObj c = w.getChild(0);
		// The key picks row 8 among the boundle's objects, and the object is placed at 10,20.
		assertEquals(8, c.getRowId());
		assertEquals(10, c.getX());
		assertEquals(20, c.getY());
	}

	@Test
	public void boundleObjArrayMakesAnObjectPerValue() {
		BaseObj w = show(host, 4, 300);
		// The boundle makes one child per array value, each with its own row and x, and the
		// boundle row after it adds a third child.
		assertEquals(3, w.getChildList().size());
		assertEquals(7, w.getChild(0).getRowId());
		assertEquals(10, w.getChild(0).getX());
		assertEquals(6, w.getChild(1).getRowId());
		assertEquals(20, w.getChild(1).getX());
		// the boundle row after the multi-object one is made too
		assertEquals(8, w.getChild(2).getRowId());
	}

	@Test
	public void initTileDataGivesTileValuesToBaseParams() {
		// Global 2 reads the tile value 3 for the asked column; global 3 reads 5 for a column past
		// the end.
		show(host, 5, 300);
		assertEquals(3, g(2));
		// a column past the end reads the last column of the row
		assertEquals(5, g(3));
	}
}
