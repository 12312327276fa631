/*
 * Serves as the base for board tests. Before each test it builds a new GameHost, waits for the
 * root window, taps to open the level, then waits for the board and for the board to settle. The
 * host is closed after each test. Static helpers read and write global ints through Tools and read
 * cells from the board's map array. touch converts a cell to the pixel centre given in the class
 * comment.
 */
package jmd.dgqneltgcq;

import org.junit.After;
import org.junit.Before;

import base.obj.BaseObj;
import base.obj.eliminationgame.Eliminationgame;
import base.obj.eliminationgame.MapObjStatuts;
import base.platform.tools.Tools;

/**
 * Plays the shipped level from the program's start: Play opens the level window, whose first child
 * is the board (9x9 cells of 48 pixels, cell (r,c) centred at 48+48c, 208+48r). The level starts
 * from the fixed layout of the data: no line of three, (0,2)-(1,2) matches three, (8,0)-(8,1)
 * matches nothing, (7,4) is a column stripe that (6,4)-(7,4) matches, (3,4)-(4,4) matches on the ice
 * of row 4 (levels 1,2,3,2,1 in columns 2-6); binding at (2,1), (2,7), (6,1), (6,7).
 */
abstract class BoardPlay {
	GameHost host;

	@Before
	public void start() {
		host = new GameHost();
		host.until(() -> Tools.getSurfaceView().getRootWindow() != null);
		host.run(300);
		host.tap(240, 330);
		host.until(() -> board() != null);
		settle();
	}

	@After
	public void stop() throws InterruptedException {
		host.close();
	}

	static int g(int id) {
		return Tools.getCtrl().getGlobalIntData(id).getInt();
	}

	static void set(int id, int value) {
		Tools.getCtrl().getGlobalIntData(id).setValue(value);
	}

	static Eliminationgame board() {
		BaseObj w = Tools.getSurfaceView().getRootWindow();
		return w != null && w.getChild(0) instanceof Eliminationgame ? (Eliminationgame) w.getChild(0) : null;
	}

	static int type(int r, int c) {
		return board().GetMapObjArray()[r][c].GetIntelliObj().getType();
	}

	static MapObjStatuts cell(int r, int c) {
		return board().GetMapObjArray()[r][c].getStatus();
	}

	void touch(int action, int r, int c) {
		host.touch(action, 48 + 48 * c, 208 + 48 * r);
	}

	/**
	 * Presses the first cell, moves to the second and releases there; the action codes 0, 2 and 1
	 * follow the order of MotionEvent's DOWN, MOVE and UP values.
	 */
	void swap(int r1, int c1, int r2, int c2) {
		touch(0, r1, c1);
		touch(2, r2, c2);
		touch(1, r2, c2);
	}

	/** Waits until the board waits for a touch (282 = 0) with no prop running. */
	void settle() {
		host.run(300);
		int[] ok = {0};
		// The counter grows on each poll where global 282 is 0 and 298 is not positive, and drops
		// to 0 on any miss, so the wait ends only after three such polls in a row; a single idle
		// reading between moves is not enough.
		host.until(() -> (ok[0] = g(282) == 0 && g(298) <= 0 ? ok[0] + 1 : 0) > 2);
	}
}
