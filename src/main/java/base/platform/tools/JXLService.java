/*
 * Turns each sheet of a .xls workbook into an AllUseData table of typed rows. loadExcel opens the
 * file and hands every sheet to loadSheet, which reads column types from the header row. It then
 * converts each cell through getValue, parse and parseOne, scaling by type family. A failing sheet
 * is reported and left null; a failing workbook yields null as a whole.
 */
package base.platform.tools;

import base.data.AllUseData;
import base.platform.BaseConstants;
import base.platform.BaseConstants.BaseConfig;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

import jxl.Cell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * <b>名&#160;称：</b>JXLService<br/>
 * <b>描&#160;述：</b>读取 .xls 工作簿（jxl），结果与 ExcelPsdTools.loadData 相同：每张工作表一个表格<br/>
 * 工作表格式（R = Excel.EXCEL_START_ROWS，C = Excel.EXCEL_START_COLS，默认 3 和 1，下标从0起）：<br/>
 * 1. 第 R-1 行从第 C 列起为各列的类型名，写法为 BaseConfig.DATA_TYPE_NAMES（默认 string byte short int float
 * byte[] short[] int[] float[] byte[][] short[][] int[][] float[][] short[][][] int[][][] shortA intA floatA
 * shortA[] floatA[] shortA[][] floatA[][] shortB[] floatB[] shortB[][] floatB[][] shortC intC shortC[]
 * intC[] floatC[] shortC[][] intC[][] floatC[][] shortC[][][] intC[][][]，config.txt 可改写），
 * 类型码为 DATA_TYPE 中同一下标的值；遇到第一个空类型格时列结束。<br/>
 * 2. 数据从第 R 行起，遇到第一个（有类型的列）全空的行时结束；第 C 列之前的列和第 R-1 行之前的行可写说明。<br/>
 * 3. 没有类型或没有数据行的工作表，其位置为 null。<br/>
 * 4. 格内文字 "null" 为空值（null）；空格在 string 列为 ""，其他列为 null（读数值得 -128）。<br/>
 * 5. 数组：一维 "1;2;3"（SEPARATED_ARRAY），二维 "[1;2][3;4]"（ARRAY_2_START/END），
 * 三维 "{[1;2][3]}{[4]}"（ARRAY_3_START/END）；内层写 "null" 为 null。<br/>
 * 6. 缩放：A 类每个值、B 类每个最内层数组的后一半（下标 >= 长度/2）、C 类带 "c" 的值（如 "12c"）
 * 经 Tools.getScreenExchangeDirection 换算；其他类型原样。<br/>
 */
public class JXLService {

	/** A/B/C type codes and the plain code each reads as (dimensions * 10 + element code) */
	private static final byte[] FAMILY = { 51, 52, 53, 56, 58, 61, 63, 71, 73, 76, 78, 81, 82, 83, 84, 85, 86, 87, 88, 90, 91 };
	/**
	 * Entries match by index: type 73, a B-family float array, reads as 15, a one-dimensional
	 * float array. Plain codes absent from FAMILY are used as they are.
	 */
	private static final byte[] PLAIN = { 2, 3, 5, 12, 15, 22, 25, 12, 15, 22, 25, 2, 3, 12, 13, 15, 22, 23, 25, 32, 33 };
	/** Element classes by element code: 1 byte, 2 short, 3 int, 5 float */
	private static final Class<?>[] ELEMENT = { null, byte.class, short.class, int.class, null, float.class };

	/**
	 * 读取工作簿
	 * @param fileType 文件类型（FileUtil.readFile）
	 * @param name 文件名，无 ".xls" 时补上，路径前加 Path.EXCEL_PATH
	 * @return 每张工作表一个表格（空表为 null）；文件打不开时为 null
	 */
	public static final AllUseData[] loadExcel(byte fileType, String name) {
		// A name already ending in .xls is used as is, so callers may pass it with or without the
		// extension.
		if (!name.endsWith(".xls")) {
			name += ".xls";
		}
		InputStream input = FileUtil.readFile(fileType, BaseConstants.Path.EXCEL_PATH + name);
		if (input == null) {
			Tools.printError(" 表格 " + name + " 为空！");
			return null;
		}
		AllUseData[] result = null;
		try {
			Workbook book = Workbook.getWorkbook(input);
			Sheet[] sheets = book.getSheets();
			result = new AllUseData[sheets.length];
			for (int i = 0; i < sheets.length; i++) {
				result[i] = loadSheet(name, sheets[i]);
			}
			book.close();
		} catch (Exception e) {
			// Any failure while reading the workbook discards every sheet read so far.
			result = null;
			Tools.println(" 表格 " + name + " 时错误！");
			e.printStackTrace();
		} finally {
			try {
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reads one sheet; null when it has no types or rows. A bad cell is reported to the surface
	 * view and leaves the slot null, as ExcelPsdTools does.
	 */
	private static final AllUseData loadSheet(String name, Sheet sheet) {
		int row = BaseConstants.Excel.EXCEL_START_ROWS;
		int col = BaseConstants.Excel.EXCEL_START_COLS;
		int cols = 0;
		int at = col, line = row - 1; // cell being read, for the error text
		try {
			// Columns are counted across the header row until the first blank type cell. A sheet
			// whose first type cell is blank gets zero columns, reads no rows and yields null.
			while (getText(sheet, col + cols, row - 1).trim().length() > 0) {
				cols++;
			}
			byte[] types = new byte[cols];
			for (int j = 0; j < cols; j++) {
				at = col + j;
				String type = getText(sheet, at, row - 1).trim();
				int k = 0;
				while (!type.equals(BaseConfig.DATA_TYPE_NAMES[k])) {
					k++; // an unknown name runs past the end and is reported below
				}
				types[j] = BaseConfig.DATA_TYPE[k];
			}
			ArrayList<AllUseData> rows = new ArrayList<AllUseData>();
			for (; cols > 0; row++) {
				// at and line are updated before each cell, so the error text names the 0-based
				// cell that failed.
				line = row;
				boolean empty = true;
				Object[] cells = new Object[cols];
				for (int j = 0; j < cols; j++) {
					at = col + j;
					String text = getText(sheet, at, row);
					// A row counts as blank only if every typed cell is blank. Its values are
					// converted first, and blank text never reaches number parsing.
					empty &= text.trim().length() == 0;
					cells[j] = getValue(types[j], text);
				}
				if (empty) {
					break;
				}
				AllUseData data = new AllUseData();
				data.setDataType(types);
				data.setData(cells);
				rows.add(data);
			}
			if (rows.size() < 1) {
				return null;
			}
			byte[] tableType = new byte[rows.size()];
			// The outer table has one slot per row, each marked with type code 127, and holds the
			// row objects in sheet order.
			Arrays.fill(tableType, (byte) 127);
			AllUseData table = new AllUseData();
			table.setDataType(tableType);
			table.setData(rows.toArray());
			return table;
		} catch (Exception e) {
			String err = "读取 " + name + " 表 " + sheet.getName() + ", 第 " + line + " 行,第 " + at + " 列时（从0起），报错:";
			Tools.printError(err);
			Tools.getSurfaceView().setError(Tools.contactErrorStr(err, e));
			return null;
		}
	}

	/** Cell text, "" outside the sheet; numbers are written plainly (no cell format) */
	private static final String getText(Sheet sheet, int col, int row) {
		if (col >= sheet.getColumns() || row >= sheet.getRows()) {
			return "";
		}
		Cell cell = sheet.getCell(col, row);
		if (cell instanceof NumberCell) {
			double v = ((NumberCell) cell).getValue();
			// Whole numbers lose the decimal part, so "3" rather than "3.0" reaches integer
			// parsing, while 2.5 stays "2.5".
			return v == (long) v ? String.valueOf((long) v) : String.valueOf(v);
		}
		return cell.getContents();
	}

	/** Converts the text of one cell by its type code */
	private static final Object getValue(byte type, String text) {
		if (type == BaseConstants.Excel.DATA_TYPE_STRING) {
			// String cells keep their spaces and a blank stays ""; only the exact text "null"
			// becomes null.
			return text.equals("null") ? null : text;
		}
		text = text.trim();
		if (text.length() == 0 || text.equals("null")) {
			return null;
		}
		int plain = type;
		int mode = 0; // 0 none, 1 A: all, 2 B: second half, 3 C: marked "c"
		for (int i = 0; i < FAMILY.length; i++) {
			if (FAMILY[i] == type) {
				plain = PLAIN[i];
				// Family codes below 70 are A (scale all), 70 to 79 are B (scale the second half),
				// and 80 and above are C (scale marked values).
				mode = type < 70 ? 1 : type < 80 ? 2 : 3;
			}
		}
		return parse(text, plain / 10, plain % 10, mode);
	}

	/** Parses an array of the given dimensions (0 = one value) */
	private static final Object parse(String text, int dims, int kind, int mode) {
		if (dims == 0) {
			return parseOne(text, kind, mode, true);
		}
		if (dims == 1) {
			String[] list = Tools.split(text, BaseConfig.SEPARATED_ARRAY);
			Object array = Array.newInstance(ELEMENT[kind], list.length);
			for (int i = 0; i < list.length; i++) {
				// For B values the second half starts at length / 2. In "10;20;30;40" indices 2
				// and 3 are scaled; with three values, indices 1 and 2 are.
				Array.set(array, i, parseOne(list[i], kind, mode, i >= list.length / 2));
			}
			return array;
		}
		ArrayList<String> list = dims == 2
				? Tools.chooseByString(text, BaseConfig.ARRAY_2_START, BaseConfig.ARRAY_2_END)
				: Tools.chooseByString(text, BaseConfig.ARRAY_3_START, BaseConfig.ARRAY_3_END);
		if (list == null) {
			return null;
		}
		// The element class comes from a throwaway empty array with dims - 1 dimensions. For a
		// short[][] cell the outer array holds short[] entries, and for dims 3 it holds short[][].
		Object array = Array.newInstance(Array.newInstance(ELEMENT[kind], new int[dims - 1]).getClass(), list.size());
		for (int i = 0; i < list.size(); i++) {
			// Each bracketed piece recurses one dimension down, so in family B the halving applies
			// to each innermost array.
			Array.set(array, i, Tools.judgeNullString(list.get(i)) ? null : parse(list.get(i), dims - 1, kind, mode));
		}
		return array;
	}

	/** Parses one value; half tells a B-family value that it sits in the second half */
	private static final Object parseOne(String text, int kind, int mode, boolean half) {
		text = text.trim();
		boolean scale = mode == 1 || (mode == 2 && half) || (mode == 3 && text.indexOf(BaseConfig.FLAG_C) >= 0);
		// In family C the flag is stripped whether or not it was present, so "12c" scales 12 and
		// "12" reads 12 unchanged.
		if (mode == 3) {
			text = Tools.removeFlagFromString(text, BaseConfig.FLAG_C);
		}
		if (kind == 5) {
			float f = Float.parseFloat(text);
			return scale ? Tools.getScreenExchangeDirection(f) : f;
		}
		int v = Integer.parseInt(text);
		if (scale) {
			v = Tools.getScreenExchangeDirection(v);
		}
		// Integers are parsed as int and narrowed by cast, so values outside a byte or short wrap:
		// 200 in a byte column becomes -56.
		return kind == 1 ? (Object) (byte) v : kind == 2 ? (Object) (short) v : (Object) v;
	}
}
