/*
 * Tests the online update against a local HTTP server that serves files from stubs/update-server
 * on a free port of 127.0.0.1. BaseConfig.NETWORK_DIR is pointed at that port after the game has
 * run 600 ms. stop deletes the SD folder, so fetched files do not carry over into the next test.
 * Workbooks are written with SdFiles.xls, events are built from their rows and run through show or
 * setLater, and results are read from the pixel at (5, 5) and from files in the active folder.
 */
package jmd.dgqneltgcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.network.HttpUtil;
import base.obj.events.BaseEvent;
import base.platform.BaseConstants.BaseConfig;
import base.platform.tools.FileUtil;

/**
 * The online update (EventNetwork) from the stand-in server serving stubs/update-server, then the
 * SD controller reloaded from the fetched files (EventSystem 100, 101) showing its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {
	private GameHost host;
	private HttpServer server;
	/** A path the server answers 404 for, and whether it has been asked for. */
	private String refused = "";
	private volatile boolean asked;

	@Before
	public void start() throws Exception {
		// Port 0 asks for any free port; the port actually bound is read back from getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			File f = new File("stubs/update-server" + x.getRequestURI().getPath());
			// A path that is not a file, or that equals refused, gets 404 with length -1, meaning
			// no body.
			boolean serve = f.isFile() && !x.getRequestURI().getPath().equals(refused);
			// asked is volatile because this handler runs on the server's thread while the test
			// reads the flag.
			asked |= x.getRequestURI().getPath().equals(refused);
			x.sendResponseHeaders(serve ? 200 : 404, serve ? f.length() : -1);
			if (serve) {
				Files.copy(f.toPath(), x.getResponseBody());
			}
			x.close();
		});
		server.start();
		host = new GameHost();
		host.run(600);
		BaseConfig.NETWORK_DIR = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stop() throws Exception {
		host.close();
		server.stop(0);
		FileUtil.del(BaseConfig.SD_DIR);
	}

	/** Runs the events on the game thread as later events, until the screen shows color. */
	private void show(int color, BaseEvent... e) {
		host.view.setLater(null, e);
		// Only the pixel at (5, 5) is compared.
		host.until(() -> host.pixel(5, 5) == color);
		assertEquals(color, host.pixel(5, 5));
	}

	@Test
	public void fetchesTheUpdateAndTheSdControllerShowsItsPage() throws Exception {
		// Workbook t: sheet 0 holds the two rows for event 202, and sheet 1 the three rows for
		// event 201.
		SdFiles.xls("#t\n=\nbyte\tint[]\tshort[][]\n10\tnull\tnull\n0\tnull\t[100;1000;0]\n=\nbyte\tshort[]\n100\tnull\n101\tnull\n0\t0;0");
		BaseEvent update = SdFiles.event(202, "t", 0, 0);
		// The update runs first, then rows 0 and 1 of sheet 1; the screen must end at 0x6A1B9A.
		show(0x6A1B9A, update, SdFiles.event(201, "t", 1, 0), SdFiles.event(201, "t", 1, 1));
		// A version already applied is not fetched again.
		File f = new File(SdFiles.active() + "entry/main.xls");
		// Deleting main.xls makes a second fetch visible, since the file would reappear.
		assertTrue(f.delete());
		show(0x1A237E, update, SdFiles.event(201, "t", 1, 2));
		assertFalse(f.exists());
		// With the server gone the error code branch runs its event, back to the SD page.
		server.stop(0);
		show(0x6A1B9A, update, SdFiles.event(202, "t", 0, 1));
	}

	@Test
	public void aFailedDownloadLeavesTheActiveFiles() throws Exception {
		SdFiles.xls("#t\n=\nbyte\tint[]\tshort[][]\n10\tnull\tnull");
		File f = new File(SdFiles.active() + "entry/main.xls");
		f.getParentFile().mkdirs();
		// A one-byte main.xls marks the active copy, so its length must still be 1 after the
		// refused download.
		Files.write(f.toPath(), new byte[] { 1 });
		// Set before the event is queued, so the very first request for main.xls is refused.
		refused = "/entry/main.xls";
		host.view.setLater(null, new BaseEvent[] { SdFiles.event(202, "t", 0, 0) });
		// Waits for the refused request, then for mEventsLater to empty, before checking the file.
		assertTrue(host.until(() -> asked));
		host.until(() -> EngineRows.get(host.view, "mEventsLater") == null);
		assertEquals(1, f.length());
		// an image address that is no URL fails as such
		try {
			HttpUtil.loadBitMapFromUrl("no url");
			fail();
		} catch (MalformedURLException e) {
		}
	}
}
