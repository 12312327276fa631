/*
 * Drives the running game from its title window through the platform hooks: buying, the back-key
 * exit question, more games, and pause and resume. Each test gets its own GameHost, run for 600 ms
 * in start and closed in stop. ShadowAlertDialog is reset first, so no dialog left by an earlier
 * test is seen. stop also puts EgamePay back to unpaid, so a paid test cannot leak into the next
 * one. Results are read back from screen pixels, find ids, the started intent, the latest toast
 * and fields read through EngineRows.
 */
package jmd.dgqneltgcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.platform.tools.Tools;
import cn.egame.terminal.paysdk.EgamePay;

/** Buying, the exit question, more games and pause / resume, from the title window. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatformMessagesTest {
	/**
	 * Find id of the overlay object that the back key brings up; both exit tests look it up with
	 * getObjByFindId.
	 */
	private static final int EXIT_QUESTION = 15741;
	private GameHost host;

	@Before
	public void start() {
		ShadowAlertDialog.reset();
		host = new GameHost();
		host.run(600);
	}

	@After
	public void stop() throws InterruptedException {
		EgamePay.setAnswerPaid(false);
		host.close();
	}

	@Test
	public void buyRunsTheFailureEventsWhileUnpaid() {
		host.tap(240, 420);
		// The result of until is not checked here, so the assert that follows is what fails if the
		// pixel at (240, 780) never turns 0xB71C1C while EgamePay answers unpaid.
		host.until(() -> host.pixel(240, 780) == 0xB71C1C);
		assertEquals(0xB71C1C, host.pixel(240, 780));
	}

	@Test
	public void buyRunsTheSuccessEventsWhenPaid() {
		// Must come before the tap, because EgamePay.pay reads the flag at the moment it is
		// called.
		EgamePay.setAnswerPaid(true);
		host.tap(240, 420);
		host.until(() -> host.pixel(240, 780) == 0x1B5E20);
		assertEquals(0x1B5E20, host.pixel(240, 780));
	}

	@Test
	public void backKeyShowsTheOverlayAndCancelPutsItToSleep() {
		host.key(4);
		// The overlay may appear only after key returns, so wait for its find id before reading
		// it.
		host.until(() -> host.view.getObjByFindId(EXIT_QUESTION) != null);
		BaseObj overlay = host.view.getObjByFindId(EXIT_QUESTION);
		assertTrue(overlay.isLive());
		// BUTTON_NEGATIVE is the dialog's Cancel button, which calls ExitCallBack.cancel; after
		// it, the same overlay object must no longer be live and (240, 530) must read 0x1565C0.
		host.button(DialogInterface.BUTTON_NEGATIVE);
		host.until(() -> host.pixel(240, 530) == 0x1565C0);
		assertFalse(overlay.isLive());
		assertEquals(0x1565C0, host.pixel(240, 530));
	}

	@Test
	public void exitEndsTheGameLoop() throws InterruptedException {
		host.key(4);
		// BUTTON_POSITIVE calls ExitCallBack.exit; the end of the loop shows as a null root
		// window.
		host.button(DialogInterface.BUTTON_POSITIVE);
		host.until(() -> host.view.getRootWindow() == null);
		assertNull(host.view.getRootWindow());
		// the surface may go after the loop has released the screen
		host.until(() -> EngineRows.get(host.view, "mGraphics") == null);
		host.view.surfaceDestroyed(host.view.getHolder());
	}

	@Test
	public void exitCancelEventAsksAboutItsFindId() {
		BaseObj root = host.view.getRootWindow();
		// The first row of the back-window table gives the page and id of an event, which is
		// queued on the root together with the event at page 1, id 3.
		short[][] back = Tools.getCtrl().getApkConfig().getBackWindowPageAndId();
		host.view.setLater(root, new BaseEvent[] { Tools.getCtrl().getEvents(back[0][0], back[0][1]),
				Tools.getCtrl().getEvents((short) 1, (short) 3) });
		host.until(() -> host.view.getObjByFindId(EXIT_QUESTION) != null);
		assertTrue(host.view.getObjByFindId(EXIT_QUESTION).isLive());
		host.button(DialogInterface.BUTTON_NEGATIVE);
		// There is no wait after the button, so cancel must have taken effect by the time button
		// returns.
		assertFalse(host.view.getObjByFindId(EXIT_QUESTION).isLive());
	}

	@Test
	public void moreGamesOpensTheUrlAndTheMoreGamesService() {
		// The tap at (240, 510) must start an ACTION_VIEW intent whose data is total string 2, and
		// must show the toast that CheckTool.more makes.
		host.tap(240, 510);
		host.until(() -> "More games".equals(ShadowToast.getTextOfLatestToast()));
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Tools.getCtrl().getTotalString(2), intent.getDataString());
		assertEquals("More games", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pauseStopsTheMusicAndResumeStartsItAgain() {
		// The sound object's mPlayer is read by name: non-null while music plays, null after
		// pause, non-null again after resume.
		assertNotNull(EngineRows.get(Tools.getCtrl().getSound(), "mPlayer"));
		host.controller.pause();
		assertNull(EngineRows.get(Tools.getCtrl().getSound(), "mPlayer"));
		host.controller.resume();
		assertNotNull(EngineRows.get(Tools.getCtrl().getSound(), "mPlayer"));
	}
}
