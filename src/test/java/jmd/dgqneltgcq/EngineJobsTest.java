/*
 * Covers engine work the game's windows never start, using SD workbooks written by SdFiles and
 * single events built from them. Each test starts at the title with a fresh GameHost. sdWindow
 * restarts the host so the SD data loads with a chosen SD object as the window. later hands events
 * to the game thread through setLater and polls until a condition holds. stop closes the host and
 * then deletes the SD directory, so one test's files do not reach the next.
 */
package jmd.dgqneltgcq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import android.telephony.SmsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSmsManager;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.draw.DrawSpriteX;
import base.obj.events.BaseEvent;
import base.platform.BaseConstants.BaseConfig;
import base.platform.tools.FileUtil;
import base.platform.tools.Tools;

/** Engine jobs no window of the game starts: SMS, final-mode tables, the error screen, and slips. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineJobsTest {
	/** SD config columns 0-10 (file names, then pages; image page 0 is the APK's) and entrance */
	private static final String CONFIG = "\n=\n" + "string\t".repeat(7) + "short\tshort\tshort\tshort\tshort[]\n";
	/**
	 * SD objects: 1000,0 with an array boundle (int[] global "list") then a single boundle, each
	 * giving child 1000,1; 1000,2 fading in state 0, whose logic's interrupt event sets int global 0
	 * to 77 when it goes to state 1.
	 */
	private static final String SD = "#config" + CONFIG + "main\tobj\tevent\tnull\tnull\tnull\tgarr\t0\t-1\t-1\t-1\tnull"
			+ "\n#garr\n=\nstring\tint[]\nlist\t5;5"
			+ "\n#main\n=\nshort\tshort\tshort\n0\t2\t91\n0\t3\t90\n0\t4\t100\n0\t5\t42\n=\nstring\tbyte\nmain\t1"
			+ "\n=\nshort\tint[][]\tshort[]\n1000\tnull\t1000;1\n=\nshort[]\tint[][]\tshort[]\n-1;0\t[0;1000;1]\tnull"
			+ "\n=\nshort[][]\tshort[][]\tshort[]\tshort[][]\nnull\tnull\tnull\t[1003;0]\nnull\tnull\tnull\tnull"
			+ "\n=\nint\tbyte\tint[]\tint[]\tbyte\tshort\tshort[][]\tshort[][]\tbyte\n-128\t0\t255;0\t100\t1\t0\tnull\t[1001;0]\t0"
			+ "\n#obj\n=\nshort\tshort\tshort\n0\t2\t0\n=\nstring\tbyte\nobj\t1\n=\n"
			+ "int\tbyte\tint\tbyte\tshort[]\tshort[][]\tshort[][]\tshort[][]\tshort[][]\tshort[][]\tbyte\tbyte\tshort[][]\tshort[][]"
			+ "\n-128\t-1\t0\t1\tnull\tnull\tnull\t[1000;0;0;0][1001;0;0;0]\tnull\tnull\t1\t0\tnull\tnull"
			+ "\n-128\t-1\t0\t1\tnull\tnull\tnull\tnull\tnull\tnull\t1\t0\tnull\tnull"
			+ "\n-128\t-1\t0\t1\tnull\tnull\t[1002;0][1002;1]\tnull\tnull\tnull\t1\t0\tnull\t[1000;0]"
			+ "\n#event\n=\nshort\tshort\tshort\n0\t2\t120\n0\t3\t125\n=\nstring\nevent"
			+ "\n=\nshort\tbyte\tbyte\n0\t0\t0\n1\t0\t0\n=\nshort[]\tbyte\tint[]\tbyte\tbyte\n-3;0\t0\t-1;77\t0\t0";
	private GameHost host;

	@Before
	public void start() {
		host = new GameHost();
		host.run(600);
	}

	@After
	public void stop() throws Exception {
		host.close();
		FileUtil.del(BaseConfig.SD_DIR);
	}

	/** Runs the events on the game thread for owner, until done() holds. */
	private void later(BaseObj owner, java.util.function.BooleanSupplier done, BaseEvent... e) {
		host.view.setLater(owner, e);
		host.until(done);
	}

	/** Starts the game again with the SD data in place and the SD object 1000,row as the window. */
	private BaseObj sdWindow(int row) throws Exception {
		SdFiles.xls(SD);
		// The old host is closed before the new one is built with page 1000 and the given row as
		// its target. The poll waits until the root window's page id is 1000, so a root window of
		// another page does not end the wait.
		host.close();
		host = new GameHost();
		host.view.setTargetWindow(new short[] { 1000, (short) row });
		BaseObj[] w = new BaseObj[1];
		later(null, () -> (w[0] = host.view.getRootWindow()) != null && w[0].getPageId() == 1000);
		return w[0];
	}

	@Test
	public void sendMessageEventSendsTheSms() throws Exception {
		SdFiles.xls("#t\n=\nstring\tstring\n10086\tLevel 5 unlocked");
		// The event reads the number and text from sheet t; Robolectric's SmsManager shadow
		// records the last message sent.
		SdFiles.event(205, "t", 0, 0).doEvent(null);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", sms.getDestinationAddress());
		assertEquals("Level 5 unlocked", sms.getText());
	}

	@Test
	public void finalModeDataTableLoadsAsTheWorkbook() throws Exception {
		// string, byte, short, int, short[], short[][], and the text-coded shortC[][], intC[][][]
		SdFiles.xls("#t\n=\nstring\tbyte\tshort\tint\tshort[]\tshort[][]\tshortC[][]\tintC[][][]"
				+ "\nnull\t-7\t-300\t70000\t1;2;3\t[4;5][null]\t[6;7c][8]\t{[1;2][3]}{null}\nOK\t1\t2\t3\tnull\tnull\tnull\tnull");
		// Writes the same table by hand in the binary final form: a header, then each row's cells
		// in column order. Strings are UTF, and byte, short and int cells are written as they are.
		// An array is an int count followed by its values; a 2-D array is the outer count, then
		// each inner count and values, with count 0 for null. The C columns stay as UTF text.
		File f = new File(SdFiles.active() + "data/t.data");
		f.getParentFile().mkdirs();
		DataOutputStream o = new DataOutputStream(new FileOutputStream(f));
		o.writeByte(1);
		o.writeShort(2);
		o.writeShort(8);
		o.write(new byte[] { 0, 1, 2, 3, 12, 22, 86, 91 });
		o.writeUTF("null");
		o.writeByte(-7);
		o.writeShort(-300);
		o.writeInt(70000);
		o.writeInt(3);
		o.writeShort(1);
		o.writeShort(2);
		o.writeShort(3);
		o.writeInt(2);
		o.writeInt(2);
		o.writeShort(4);
		o.writeShort(5);
		o.writeInt(0);
		o.writeUTF("[6;7c][8]");
		o.writeUTF("{[1;2][3]}{null}");
		o.writeUTF("OK");
		o.writeByte(1);
		o.writeShort(2);
		o.writeInt(3);
		o.writeInt(0);
		o.writeInt(0);
		o.writeUTF("null");
		o.writeUTF("null");
		o.close();
		// Reads the text form first, then reads the binary file of the same name with
		// CONFIG_IS_FINAL_MODE set. The flag is cleared before any assert, so a failure cannot
		// leave it on. Every cell of both rows must then match between the two reads.
		AllUseData x = Tools.getExcelData((byte) 1, "t")[0];
		BaseConfig.CONFIG_IS_FINAL_MODE = true;
		AllUseData d = Tools.getExcelData((byte) 1, "t")[0];
		BaseConfig.CONFIG_IS_FINAL_MODE = false;
		assertEquals(70000, d.getAllUseData(0).getInt(3));
		for (int r = 0; r < 2; r++) {
			AllUseData a = x.getAllUseData(r), b = d.getAllUseData(r);
			assertEquals(a.getString(0), b.getString(0));
			assertEquals(a.getByte(1), b.getByte(1));
			assertEquals(a.getShort(2), b.getShort(2));
			assertEquals(a.getInt(3), b.getInt(3));
			assertArrayEquals(a.getShortArray(4), b.getShortArray(4));
			assertArrayEquals(a.getShortArray2(5), b.getShortArray2(5));
			assertArrayEquals(a.getShortArray2(6), b.getShortArray2(6));
			assertArrayEquals(a.getIntArray3(7), b.getIntArray3(7));
		}
		// a closing flag before the first opening one is passed over
		assertEquals(Arrays.asList("c"), Tools.chooseByString("a]b[c]", "[", "]"));
	}

	@Test
	public void brokenWorkbookShowsTheErrorText() throws Exception {
		// Reloading the SD controller meets a sheet with an unknown column type.
		SdFiles.xls("#config" + CONFIG + "main\tmain\tnull\tnull\tnull\tnull\tnull\t0\t-1\t-1\t-1\n=\nbyte\tshort[]\n100\tnull"
				+ "\n#main\n=\nshort\tshort\tshort\n0\t2\t20\n=\nstring\tbyte\nmain\t1\n=\nnumber\n1");
		// Waits until the bottom-right pixel turns opaque black, then counts white pixels along y
		// 8. More than 20 means the error text is written over a black screen.
		later(null, () -> host.screen().getPixel(479, 853) == 0xFF000000, SdFiles.event(201, "config", 1, 0));
		int lit = 0;
		for (int x = 0; x < 480; x++) {
			lit += host.screen().getPixel(x, 8) == 0xFFFFFFFF ? 1 : 0;
		}
		assertEquals(0xFF000000, host.screen().getPixel(479, 853));
		assertTrue(lit > 20);
		// the bad type cell: row 2, column 1 (from 0)
		assertTrue(EngineRows.get(host.view, "mError").toString().contains("第 2 行,第 1 列"));
	}

	@Test
	public void anObjectPageOfAMissingWorkbookIsLeftEmpty() throws Exception {
		SdFiles.xls("#config" + CONFIG + "main\tmain\tnull\tnull\tnull\tnull\tnull\t0\t-1\t-1\t-1\n=\nbyte\tshort[]\n100\tnull"
				+ "\n#main\n=\nshort\tshort\tshort\n0\t0\t0\n=\nstring\tbyte\ngone\t1");
		// The config's object page names the sheet gone, which does not exist.
		host.view.setLater(null, new BaseEvent[] { SdFiles.event(201, "config", 1, 0) });
		// Once the queued events have been taken, the game thread must still be alive and no error
		// must be recorded.
		host.until(() -> EngineRows.get(host.view, "mEventsLater") == null);
		assertTrue(((Thread) EngineRows.get(host.view, "mThread")).isAlive());
		assertNull(EngineRows.get(host.view, "mError"));
	}

	@Test
	public void extendsSwapLeavesSpriteActions() throws Exception {
		// The title's music button draws a sprite whose one-frame action is not over yet.
		BaseObj music = null;
		// Keeps the last root child whose first draw is a DrawSpriteX.
		for (BaseObj c : host.view.getRootWindow().getChildList()) {
			music = c.getDraw() != null && c.getDraw()[0] instanceof DrawSpriteX ? c : music;
		}
		SdFiles.xls("#t\n=\nshort[]\tshort[]\tbyte\n-1;0\t-1;0\t0");
		BaseObj m = music;
		// Event 146 sets the extends of the music button; its sprite action must still not be over
		// afterwards.
		later(m, () -> m.getExtends() != null, SdFiles.event(146, "t", 0, 0));
		assertNotNull(m.getExtends());
		assertFalse(((DrawSpriteX) m.getDraw()[0]).isActionOver());
	}

	@Test
	public void saveEventOfIntArraysSavesThem() throws Exception {
		SdFiles.xls("#t\n=\nbyte\tshort[]\n0\t-4\n1\tnull");
		Tools.getCtrl().getGlobalIntArrayData(0).setValue(0, 42);
		// Row 0 saves slot 0 as 42. After the slot is changed to 1, running row 1 brings back 42.
		SdFiles.event(203, "t", 0, 0).doEvent(null);
		Tools.getCtrl().getGlobalIntArrayData(0).setValue(0, 1);
		SdFiles.event(203, "t", 0, 1).doEvent(null);
		assertEquals(42, Tools.getCtrl().getGlobalIntArrayData(0).getInt(0));
	}

	@Test
	public void everyBoundleRowMakesItsChildren() throws Exception {
		// Window 1000,0 gets two children from the two values of list and one from the single
		// boundle.
		assertEquals(3, sdWindow(0).getChildList().size());
	}

	@Test
	public void interruptedLogicRunsItsEvents() throws Exception {
		BaseObj w = sdWindow(2);
		// Events 1000,1 take the window to state 1 while it is still fading, and the poll waits
		// for global 0 to reach 77.
		later(w, () -> Tools.getCtrl().getGlobalIntData(0).getInt() == 77, Tools.getCtrl().getEvents((short) 1000, (short) 1));
		assertEquals(77, Tools.getCtrl().getGlobalIntData(0).getInt());
	}
}
