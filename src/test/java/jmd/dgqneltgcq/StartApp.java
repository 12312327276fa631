/*
 * Runs the game once as a command-line harness. After the start delay, it replays the scripted
 * steps from start.input on a single GameHost, runs 500 ms more, saves a screenshot and prints
 * whether the game loop still runs. Steps follow one another with no pause, so any time between
 * them comes only from wait steps.
 */
package jmd.dgqneltgcq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app for -Dstart.ms milliseconds (default 3000), then feeds
 * -Dstart.input, a list split by ';' of "tap X Y", "down X Y", "move X Y", "up X Y", "key CODE",
 * "button WHICH" (of the dialog showing: -1 yes, -2 no), "pause", "resume", "wait MS" and
 * "shot FILE.png", and writes the screen to -Dstart.png (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		GameHost host = new GameHost();
		host.run(Long.getLong("start.ms", 3000));
		// An empty start.input gives one empty step, whose first word "" matches no case, so it is
		// skipped like any unknown word. A step that lacks its numbers throws and ends the run.
		for (String step : System.getProperty("start.input", "").split(";")) {
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "tap":
				host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "down":
				// down, up and move map to touch actions 0, 1 and 2.
				host.touch(0, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "up":
				host.touch(1, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "move":
				host.touch(2, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "key":
				host.key(Integer.parseInt(w[1]));
				break;
			case "button":
				host.button(Integer.parseInt(w[1]));
				break;
			case "pause":
				host.controller.pause();
				break;
			case "resume":
				host.controller.resume();
				break;
			case "wait":
				host.run(Long.parseLong(w[1]));
				break;
			case "shot":
				host.shot(w[1]);
				break;
			}
		}
		host.run(500);
		String png = System.getProperty("start.png", "target/screen.png");
		host.shot(png);
		System.out.println("screen written to " + png + "; game loop " + (host.view.getRootWindow() == null ? "ended" : "running"));
	}
}
