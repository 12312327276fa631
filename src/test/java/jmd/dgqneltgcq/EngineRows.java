/*
 * Turns a test's resource text into the engine's own table files and makes the controller load
 * them. It also gives the tests shared helpers: showing a row as root window, reading int globals,
 * reading private fields and sampling asset pixels. start runs the host first, then parses the
 * resource into a book of sheets and a page index per kind. It then clears the active folder,
 * writes the books plus a config sheet naming them, and reloads the SD controller. stop must
 * follow, to close the host and delete what start wrote.
 */
package jmd.dgqneltgcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import base.obj.BaseObj;
import base.platform.BaseConstants.BaseConfig;
import base.platform.LocalCtrl;
import base.platform.tools.FileUtil;
import base.platform.tools.Tools;

/**
 * A test's own rows, loaded as the engine loads any table: written as the SD controller's workbooks
 * (ids from BaseConfig.SD_DIS 1000 on) and read back by GlobalController.initSDCardCtrl, as
 * EventSystem 100 does. Resource text: "== K P C" starts page P of registry K (m main, o objects,
 * e events, c calculations) with class C; "== gi" / "== ga" the int / int[] globals. The next line
 * holds the column types, each later line one row; cells are split by blanks, "#" lines skipped.
 */
final class EngineRows {
	/**
	 * Order matters: the first four are registries, which later get an index sheet and a name
	 * sheet put in front. The last two are global tables. Positions in names follow this order
	 * when the config row is written.
	 */
	private static final String[] KINDS = { "m", "o", "e", "c", "gi", "ga" };

	/** Starts the app, loads the rows and returns the host. */
	static GameHost start(String resource) throws Exception {
		// Removes rows a previous start left behind; clear does nothing while SD_DIR is not yet an
		// absolute path.
		clear();
		GameHost host = new GameHost();
		// Lets the game run first, so SD_DIR is set before any rows are written under it.
		host.run(300);
		Map<String, List<List<String[]>>> books = new LinkedHashMap<String, List<List<String[]>>>();
		Map<String, List<String[]>> pages = new LinkedHashMap<String, List<String[]>>();
		for (String k : KINDS) {
			books.put(k, new ArrayList<List<String[]>>());
			pages.put(k, new ArrayList<String[]>());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(EngineRows.class.getResourceAsStream(resource), "UTF-8"));
		List<String[]> sheet = null;
		for (String line; (line = in.readLine()) != null;) {
			// The line is split before the skip test, so blank and "#" lines only produce an array
			// that is thrown away.
			String[] c = line.trim().split("\\s+");
			if (line.startsWith("#") || line.trim().isEmpty()) {
				continue;
			} else if (c[0].equals("==")) {
				// Every "==" line opens a new sheet in its kind's book; the lines after it fill
				// that sheet until the next "==".
				books.get(c[1]).add(sheet = new ArrayList<String[]>());
				if (c.length > 2) {
					List<String[]> p = pages.get(c[1]);
					// Pads the index with unused entries so page P can be set at its own position.
					// For example, "== o 2 C" as the first objects page fills entries 0 and 1 with
					// padding.
					while (p.size() <= Integer.parseInt(c[2])) {
						p.add(new String[] { "-1", "0", "0" });
					}
					// size()+1 is the sheet's final position once the index sheet and the name
					// sheet are put in front of it. For example, the first "==" of a kind has size
					// 1, writes 2, and ends at position 2.
					p.set(Integer.parseInt(c[2]), new String[] { "0", "" + (books.get(c[1]).size() + 1), c[3] });
				}
			} else {
				sheet.add(c);
			}
		}
		in.close();
		// Empties the active folder again now that the host has run and SD_DIR is set, so only the
		// files written below are there.
		clear();
		StringBuilder text = new StringBuilder();
		String[] names = new String[KINDS.length];
		for (int i = 0; i < KINDS.length; i++) {
			String k = KINDS[i];
			List<List<String[]>> s = books.get(k);
			if (s.isEmpty()) {
				// A kind with no sheets is named "null" in the config row, and no book is written
				// for it.
				names[i] = "null";
				continue;
			}
			names[i] = k;
			// Only the four registries (m, o, e, c) get the index sheet with its three short
			// columns and a name sheet in front; the two global kinds are written as parsed.
			if (i < 4) {
				List<String[]> p = pages.get(k);
				p.add(0, "short short short".split(" "));
				List<String[]> f = new ArrayList<String[]>();
				f.add(new String[] { "string", "byte" });
				f.add(new String[] { k, "1" });
				s.add(0, f);
				s.add(0, p);
			}
			// Each book is written as "#name", then each sheet as a "=" line followed by its rows,
			// with cells joined by tabs.
			text.append("#").append(k);
			for (List<String[]> rows : s) {
				text.append("\n=");
				for (String[] row : rows) {
					text.append("\n").append(String.join("\t", row));
				}
			}
			text.append("\n");
		}
		text.append("#" + BaseConfig.SD_CONFIG_PATH + "\n=\n");
		// Column types of the config sheet. The row below fills the string columns with the book
		// names in KINDS order, with a fixed null in the sixth.
		text.append("string string string string string string string short short short short short[] short[][] short[][] short[][]\n");
		text.append(names[0] + " " + names[1] + " " + names[2] + " " + names[3] + " " + names[4] + " null " + names[5]
				+ " 0 1 -1 2 null null null null");
		// Blanks in the built text become tabs, the cell separator of the written tables.
		SdFiles.xls(text.toString().replace(' ', '\t'));
		// Makes the controller read the tables just written.
		Tools.getCtrl().initSDCardCtrl();
		return host;
	}

	/** Closes the app and removes the rows, so that no later start loads them. */
	static void stop(GameHost host) throws InterruptedException {
		host.close();
		clear();
	}

	/** Empties the SD active folder once the game has set where it is. */
	private static void clear() {
		// Skips deletion until the game has set SD_DIR to an absolute path.
		if (BaseConfig.SD_DIR.startsWith("/")) {
			FileUtil.del(BaseConfig.SD_DIR + BaseConfig.SD_ACTIVE_DIR);
		}
	}

	/** Makes object row {1000, row} the root window, as EventSystem 0 does, and runs the game for ms. */
	static BaseObj show(GameHost host, int row, int ms) {
		Tools.getSurfaceView().setTargetWindow(new short[] { 1000, (short) row });
		BaseObj w = null;
		// Polls in 50 ms steps, at most 100 times (about 5 s), until the root window is row {1000,
		// row}; the row-id assertion below reports a timeout.
		for (int i = 0; i < 100 && (w == null || w.getPageId() != 1000 || w.getRowId() != row); i++) {
			host.run(50);
			w = Tools.getSurfaceView().getRootWindow();
		}
		host.run(ms);
		// A non-null mError on the view means the engine failed while running the row.
		assertNull("engine error", get(Tools.getSurfaceView(), "mError"));
		assertEquals(row, w.getRowId());
		return w;
	}

	/** Int global 1000 + i of the test rows. */
	static int g(int i) {
		// The test rows keep their int globals from id 1000 on, so g(1) reads global 1001.
		return Tools.getCtrl().getGlobalIntData(1000 + i).getInt();
	}

	static LocalCtrl sd() {
		return (LocalCtrl) get(Tools.getCtrl(), "mSDCardCtrl");
	}

	static Object get(Object o, String field) {
		try {
			// Walks up from the object's own class, because the field may be declared in a
			// superclass. It rethrows only when no class in the chain declares it.
			for (Class<?> c = o.getClass();; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(field);
					f.setAccessible(true);
					return f.get(o);
				} catch (NoSuchFieldException e) {
					if (c.getSuperclass() == null) {
						throw e;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Pixel of a shipped image file (assets path). */
	static int asset(GameHost host, String path, int x, int y) throws Exception {
		Bitmap b = BitmapFactory.decodeStream(host.activity.getAssets().open(path));
		// Masks off alpha so the result compares directly with a 0xRRGGBB colour.
		return b.getPixel(x, y) & 0xFFFFFF;
	}
}
