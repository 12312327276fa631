/*
 * Builds test data in the game's SD active folder. xls turns a compact text into .xls workbooks
 * under the excel path, and event builds and initialises an event from one row of such a workbook.
 * Both rely on the SD paths in BaseConfig.
 */
package jmd.dgqneltgcq;

import java.io.File;

import base.obj.events.BaseEvent;
import base.platform.BaseConstants;
import base.platform.tools.Tools;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/** Data a test writes at run time into the SD active folder, and events made from its rows. */
final class SdFiles {
	/** The SD active folder (set once the game has started). */
	static String active() {
		return BaseConstants.BaseConfig.SD_DIR + BaseConstants.BaseConfig.SD_ACTIVE_DIR;
	}

	/**
	 * Writes workbooks: "#name" starts entry/name.xls, "=" starts a sheet whose first line holds the
	 * column types; cells are split by TAB and placed where JXLService reads them, "#5" as a number.
	 */
	static void xls(String text) throws Exception {
		WritableWorkbook b = null;
		WritableSheet s = null;
		int r = 0;
		// Appending "\n#" adds a final bare "#" line, which writes and closes the last workbook; a
		// bare "#" opens no new one, since b becomes null.
		for (String l : (text + "\n#").split("\n")) {
			if (l.startsWith("#")) {
				if (b != null) {
					b.write();
					b.close();
				}
				File f = new File(active() + BaseConstants.Path.EXCEL_PATH + l.substring(1) + ".xls");
				f.getParentFile().mkdirs();
				b = l.length() > 1 ? Workbook.createWorkbook(f) : null;
			} else if (l.equals("=")) {
				// A "=" or cell line before any "#name" line meets a null b or s. Sheets are added
				// in order: the first is "s0" at index 0.
				s = b.createSheet("s" + b.getNumberOfSheets(), b.getNumberOfSheets());
				// Rows restart at EXCEL_START_ROWS - 1, so the column-type line sits one row above
				// the first data row.
				r = BaseConstants.Excel.EXCEL_START_ROWS - 1;
			} else {
				String[] c = l.split("\t");
				for (int i = 0; i < c.length; i++) {
					int col = BaseConstants.Excel.EXCEL_START_COLS + i;
					// For example, "#5" becomes the Number 5.0, while "null" stays a Label holding
					// the text null.
					s.addCell(c[i].startsWith("#") ? new Number(col, r, Double.parseDouble(c[i].substring(1))) : new Label(col, r, c[i]));
				}
				r++;
			}
		}
	}

	/** The event of classId made from row r of sheet s of an SD workbook, as LocalCtrl makes events. */
	static BaseEvent event(int classId, String book, int s, int r) {
		BaseEvent e = Tools.getCtrl().GetApkCtrl().createEvents(classId, (short) s, (short) r);
		// getExcelData with type byte 1 and name book gives the sheets; all used data of row r of
		// sheet s goes to init.
		e.init(Tools.getExcelData((byte) 1, book)[s].getAllUseData(r));
		return e;
	}
}
