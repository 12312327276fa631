/*
 * Loads engine/events.txt and shows one window per test; the window's first events run the event
 * class under test. Results are read back from globals through g, from the window and its
 * children, from the SD controller's object buffers, from the draw, or from screen pixels. Logic
 * and thread tests show the window with a shorter wait and then poll with host.until, because
 * their effect arrives later.
 */
package jmd.dgqneltgcq;

import static jmd.dgqneltgcq.EngineRows.g;
import static jmd.dgqneltgcq.EngineRows.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.obj.BaseObj;
import base.obj.draw.DrawSpriteX;
import base.obj.events.BaseEvent;
import base.platform.tools.Tools;

/** Each event class (LocalCtrl.createEvents) run from its row in engine/events.txt by a window's first events. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineEventsTest {
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = EngineRows.start("/engine/events.txt");
	}

	@After
	public void stop() throws InterruptedException {
		EngineRows.stop(host);
	}

	@Test
	public void changeStateEntersTheStateAndRunsItsStartEvents() {
		BaseObj w = show(host, 0, 300);
		// The window is in state 1, and global 1 is 7, set by that state's start events.
		assertEquals(1, w.getCurStateIndex());
		assertEquals(7, g(1));
	}

	@Test
	public void setGlobalDataSetsAndAddsIntsAndSetsAnArraySlot() {
		show(host, 1, 300);
		assertEquals(7, g(2));
		// Global 2 ends at 7 and slot 1 of int array global 1000 at 9, covering both the set and
		// the add.
		assertEquals(9, Tools.getCtrl().getGlobalIntArrayData(1000).getInt(1));
	}

	@Test
	public void setSpxActionShowsTheOtherAction() throws Exception {
		BaseObj w = show(host, 2, 300);
		// The draw is on action 1, whose frame shows the image part at 20,74.
		assertEquals(1, ((DrawSpriteX) w.getDraw()[0]).getCurrentAction());
		assertEquals(EngineRows.asset(host, "sprite/music.png", 20, 74), host.pixel(140, 378));
	}

	@Test
	public void crossObjRunsItsEventsOnTheRelatedObject() {
		BaseObj w = show(host, 3, 300);
		// Child 0 moves to 55 while the window's own x stays 0, so the events ran on the related
		// object and not on the owner.
		assertEquals(55, w.getChild(0).getX());
		assertEquals(0, w.getX());
	}

	@Test
	public void addChildsMakesLiveChildrenAtTheGivenPlace() {
		BaseObj w = show(host, 4, 300);
		// One new child follows the existing one: row 29, placed at 10,20 and live.
		assertEquals(2, w.getChildList().size());
		BaseObj c = w.getChild(1);
		assertEquals(29, c.getRowId());
		assertEquals(10, c.getX());
		assertEquals(20, c.getY());
		assertEquals(true, c.isLive());
	}

	@Test
	public void delChildsReturnsItsValueWhichEndsTheFirstEvents() {
		BaseObj w = show(host, 5, 300);
		// One child is left, and global 3 stays 0 because the delete's return value stops the
		// events after it.
		assertEquals(1, w.getChildList().size());
		assertEquals(0, g(3));
	}

	@Test
	public void delChildsSendsTheChildrenOfItsIndexesToSleep() {
		BaseObj w = show(host, 33, 300);
		assertEquals(1, w.getChildList().size());
		assertEquals(29, w.getChild(0).getRowId());
		// The removed children go to buffer 1000,28, whose sleep list then holds two objects.
		assertEquals(2, EngineRows.sd().getObjBuffer((short) 1000, (short) 28).getSleepObjList().size());
	}

	@Test
	public void conditionRunsTheMatchingBranchOrTheDefault() {
		show(host, 6, 300);
		// The matching branch sets global 4 to 1, and the default sets global 5 to 2.
		assertEquals(1, g(4));
		assertEquals(2, g(5));
	}

	@Test
	public void manyRunsItsEventsInOrder() {
		show(host, 7, 300);
		assertEquals(1, g(6));
		assertEquals(2, g(7));
	}

	@Test
	public void setBaseParamSetsAndAddsBaseParams() {
		BaseObj w = show(host, 8, 300);
		assertEquals(40, w.getX());
		assertEquals(5, w.getY());
	}

	@Test
	public void addLogicStartsALogicThatMovesAndEnds() {
		BaseObj w = show(host, 9, 100);
		// Waits for the logic's end to set global 8; by then the window has moved to x 30.
		host.until(() -> g(8) == 1);
		assertEquals(30, w.getX());
		assertEquals(1, g(8));
	}

	@Test
	public void setExtendsParamAddsToAnExtendsInt() {
		BaseObj w = show(host, 10, 300);
		assertEquals(25, w.getExtendsInt(1));
	}

	@Test
	public void setTargetTakesTheObjectOfAFindId() {
		BaseObj w = show(host, 11, 300);
		assertSame(w.getChild(0), w.getTargetObj());
	}

	@Test
	public void addToSleepObjListFillsTheObjectBuffer() {
		show(host, 12, 300);
		// Buffer 1000,29 must hold two sleeping objects.
		assertEquals(2, EngineRows.sd().getObjBuffer((short) 1000, (short) 29).getSleepObjList().size());
	}

	@Test
	public void doDrawActionHidesADraw() {
		show(host, 13, 300);
		// One draw of the window is hidden at 120,120 while another, at 220,120, still paints red.
		assertEquals(0, host.pixel(120, 120));
		assertEquals(0xFF0000, host.pixel(220, 120)); // the same draw, not hidden
	}

	@Test
	public void operateObjBySideRunsEventsOnEverySideObject() {
		BaseObj w = show(host, 14, 300);
		assertEquals(55, w.getChild(0).getX());
		assertEquals(55, w.getChild(1).getX());
	}

	@Test
	public void setClipCutsTheDrawing() {
		show(host, 15, 300);
		// Inside the clip 110,110 is red; past it, 130,130 stays empty.
		assertEquals(0xFF0000, host.pixel(110, 110));
		assertEquals(0, host.pixel(130, 130));
	}

	@Test
	public void operateObjListByOutsideRunsEventsOnTheChildList() {
		BaseObj w = show(host, 16, 300);
		assertEquals(55, w.getChild(0).getX());
		assertEquals(55, w.getChild(1).getX());
	}

	@Test
	public void setParentMovesTheObjectUnderItsSibling() {
		BaseObj w = show(host, 17, 300);
		assertEquals(1, w.getChildList().size());
		// The moved object leaves the window's list and becomes the first child of its sibling, so
		// the window keeps one child.
		assertEquals(32, w.getChild(0).getChild(0).getRowId());
	}

	@Test
	public void setPercentDrawActionSetsTheMarkerAction() throws Exception {
		show(host, 18, 300);
		// marker at the fill's edge (half of the 40 wide bar), frame 1 is the image's lower half
		assertEquals(EngineRows.asset(host, "sprite/music.png", 20, 74), host.pixel(160, 398));
	}

	@Test
	public void setExtendsObjSwapsTheExtendsRow() {
		BaseObj w = show(host, 19, 300);
		assertEquals(30, w.getExtendsInt(0));
	}

	@Test
	public void setSendParamsSetsAndAddsASentInt() {
		show(host, 20, 300);
		assertEquals(13, g(9));
	}

	@Test
	public void setFrameTimeTurnsFramesIntoTheLoopTime() {
		show(host, 21, 300);
		// The frame time after the event must be 66.
		assertEquals(66, Tools.getSurfaceView().getFrameTime());
	}

	@Test
	public void networkRunsTheEventOfTheCurrentErrorCode() {
		show(host, 22, 300);
		assertEquals(1, g(10));
	}

	@Test
	public void saveOrLoadBringsBackASavedGlobal() {
		show(host, 23, 300);
		assertEquals(4, g(11));
	}

	@Test
	public void setDrawDisTimeHoldsBackDrawing() {
		BaseObj w = show(host, 24, 300);
		// Before the change, drawing is held back and the red box is not on screen. After events
		// 1026,1 run through setLater, the poll waits for red to appear.
		assertNotEquals(0xFF0000, host.pixel(120, 120)); // one frame in 10000
		host.view.setLater(w, new BaseEvent[] { Tools.getCtrl().getEvents((short) 1026, (short) 1) });
		host.until(() -> host.pixel(120, 120) == 0xFF0000); // every frame
		assertEquals(0xFF0000, host.pixel(120, 120));
	}

	@Test
	public void objArrayEventsSizeFillAndOperateTheArray() {
		BaseObj w = show(host, 25, 300);
		// The array is 2 by 3, and member 1,2 is a row-29 object at 55,70.
		assertEquals(2, w.getObjArry().length);
		assertEquals(3, w.getObjArry()[0].length);
		BaseObj m = w.getObjArryMember(1, 2);
		assertEquals(29, m.getRowId());
		assertEquals(55, m.getX());
		assertEquals(70, m.getY());
	}

	@Test
	public void newThreadEventRunsItsEvents() {
		show(host, 26, 100);
		// The thread's events set global 12 later, so the test polls instead of reading at once.
		host.until(() -> g(12) == 1);
		assertEquals(1, g(12));
	}

	@Test
	public void laterRunsItsEventsAfterTheOthers() {
		show(host, 27, 300);
		assertEquals(1, g(13));
	}
}
