/*
 * Checks the data layer with the app started, except for the store test, which uses the
 * application context alone. loadExcel parses every column type from an SD workbook written by
 * SdFiles. ExcelData's user count decides whether clearData drops a page. The save event writes a
 * global into BaseRMS. BaseRMS keeps ints, longs and int lists apart under one key, across new
 * instances.
 */
package jmd.dgqneltgcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.data.AllUseData;
import base.data.ExcelData;
import base.platform.BaseConstants;
import base.platform.BaseConstants.BaseConfig;
import base.platform.GlobalController;
import base.platform.tools.BaseRMS;
import base.platform.tools.JXLService;
import base.platform.tools.Tools;

/** Workbook reading, registry entries and saved globals, with the app started. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataLayerTest {
	private GameHost host;

	private void start() {
		host = new GameHost();
		host.run(300);
	}

	@After
	public void stop() throws InterruptedException {
		if (host != null) {
			host.close();
		}
	}

	@Test
	public void readsEachCellTypeAndArrayFormAndScalesTheFamilies() throws Exception {
		start();
		// The first sheet has two rows, and the empty line ends them. Of the two sheets after it,
		// one has only a type row and one has nothing, and both load as null. The #70000 cell
		// reads as the int 70000.
		SdFiles.xls("#t\n=\nstring\tbyte\tshort\tint\tbyte[]\tshort[][]\tint[][][]\tshortA\tshortB[]\tintC[]\tshortC[][]"
				+ "\nabc\t-3\t300\t#70000\t1;2;3\t[1;2][null][3]\t{[1;2][3]}{[4]}\t5\t1;2;3;4\t1;2c\t[1c;2][3]"
				+ "\nnull\t\t\t\tnull\tnull\tnull\n\nafter the end\n=\nint\n=");
		float dis = BaseConfig.DOUBLE_STR_DIS;
		// At twice the design size, the A column doubles 5 to 10. The B array keeps its first two
		// values and doubles the rest, so 3;4 become 6;8. The C columns double only the values
		// marked c, so 2c becomes 4 and 1c becomes 2.
		Tools.initScreenScale(960, 1708); // twice the design size
		AllUseData[] book;
		try {
			book = JXLService.loadExcel(BaseConstants.FILE_TYPE_SD_ACTIVE, "t");
		} finally {
			Tools.initScreenScale(480, 854);
			BaseConfig.DOUBLE_STR_DIS = dis;
		}
		assertEquals(2, book[0].getLength());
		AllUseData r = book[0].getAllUseData(0);
		assertEquals("[abc, -3, 300, 70000, [1, 2, 3], [[1, 2], null, [3]], [[[1, 2], [3]], [[4]]], 10, [1, 2, 6, 8], [1, 4], [[2, 2], [3]]]",
				Arrays.deepToString(new Object[] { r.getString(0), r.getByte(1), r.getShort(2), r.getInt(3), r.getByteArray(4),
						r.getShortArray2(5), r.getIntArray3(6), r.getShort(7), r.getShortArray(8), r.getIntArray(9), r.getShortArray2(10) }));
		r = book[0].getAllUseData(1);
		// In the second row, null cells read as null strings or arrays, and an empty byte cell
		// reads as -128.
		assertEquals("[null, -128, null, null, null]",
				Arrays.deepToString(new Object[] { r.getString(0), r.getByte(1), r.getByteArray(4), r.getShortArray2(5), r.getIntArray3(6) }));
		assertNull(book[1]); // types, no rows
		assertNull(book[2]); // nothing
		assertNull(JXLService.loadExcel(BaseConstants.FILE_TYPE_SD_ACTIVE, "none"));
	}

	@Test
	public void aPageLoadedOnDemandIsDroppedOnlyWithoutUsers() {
		start();
		ExcelData e = new ExcelData((short) 0, "main", (short) 2, (short) 0, (byte) 0);
		AllUseData page = e.getPageData();
		// While a user holds the page, clearData(false) keeps the same instance.
		e.addUser();
		e.clearData(false);
		assertSame(page, e.getPageData());
		e.delUser();
		// With no users the same call drops the page, and getPageData reloads a new instance.
		e.clearData(false);
		assertNotSame(page, page = e.getPageData());
		e.addUser();
		// clearData(true) drops the page even while it has a user.
		e.clearData(true);
		assertNotSame(page, page = e.getPageData());
		// Built from a page object instead of a name, this ExcelData has no source to reload from,
		// so even a forced clear keeps the page.
		ExcelData kept = new ExcelData(page, (short) 2, (short) 0, (byte) 0);
		kept.clearData(true); // nothing to reload it from
		assertSame(page, kept.getPageData());
	}

	@Test
	public void theSaveEventStoresAGlobalUnderItsName() {
		start();
		GlobalController ctrl = Tools.getCtrl();
		ctrl.getGlobalIntData(0).setValue(42);
		ctrl.getEvents((short) 3, (short) 1).doEvent(null); // save best: {0, -3, 0}
		// A BaseRMS of type 0 reads the store the save event wrote to.
		assertEquals(42, new BaseRMS(host.activity, (byte) 0).loadInt("best", -1));
	}

	@Test
	public void longsAndArraysComeBackThroughANewStoreKeptApartByKind() {
		Context app = RuntimeEnvironment.getApplication();
		BaseRMS rms = new BaseRMS(app, (byte) 0);
		// The key k holds an int, a long and an int list at the same time without any of them
		// overwriting the others.
		rms.saveInt("k", 5);
		rms.saveLong("k", 1L << 40);
		rms.saveIntArray("k", new ArrayList<Integer>(Arrays.asList(3, -1)));
		rms.saveIntArray("e", new ArrayList<Integer>());
		// A fresh instance must read all of them back, so the values are persisted and not only
		// held in the old instance. An empty list comes back empty, and an unknown key gives null.
		rms = new BaseRMS(app, (byte) 0);
		assertEquals(5, rms.loadInt("k", 0));
		assertEquals(1L << 40, rms.loadLong("k", 0));
		assertEquals(Arrays.asList(3, -1), rms.loadIntArray("k"));
		assertEquals(Arrays.asList(), rms.loadIntArray("e"));
		assertNull(rms.loadIntArray("none"));
		assertEquals(-1, new BaseRMS(app, (byte) 1).loadInt("k", -1)); // the SD controller's own store
	}
}
