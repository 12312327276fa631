/*
 * Starts the game and runs it 600 ms. Then it checks two pixels of the first window, and that a
 * tap at (240, 330) leads to a window whose pixel at (5, 5) reads 0x004D40. Each test gets its own
 * GameHost, closed afterwards.
 */
package jmd.dgqneltgcq;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The entrance window of the shipped data, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleWindowTest {
	private GameHost host;

	@Before
	public void start() {
		host = new GameHost();
		host.run(600);
	}

	@After
	public void stop() throws InterruptedException {
		host.close();
	}

	@Test
	public void showsTheTitleAndPlayOpensTheLevelWindow() {
		assertEquals(0x1A237E, host.pixel(5, 5));
		assertEquals(0x2E7D32, host.pixel(130, 330));
		host.tap(240, 330);
		host.until(() -> host.pixel(5, 5) == 0x004D40);
		assertEquals(0x004D40, host.pixel(5, 5));
	}
}
