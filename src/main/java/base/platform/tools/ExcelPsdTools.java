/*
 * Reads game tables from a binary ".data" file and turns them into nested AllUseData objects.
 * loadData opens the file under BaseConstants.Path.DATA_PATH and reads a one-byte table count. It
 * then hands the shared DataInputStream to readTable once per table, so tables are parsed strictly
 * in file order and each one starts where the previous one stopped. A table holds a short row
 * count, a short column count, one type byte per column, and then the cells row by row, each
 * decoded by its column's type. Some types pass values through Tools.getScreenExchangeDirection,
 * either always or only when a text token carries a "c" flag.
 */
package base.platform.tools;

import android.util.Log;

import base.data.AllUseData;
import base.platform.BaseConstants;
import base.platform.BaseConstants.Excel;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Only static helpers; no state is kept between calls, so each loadData call works on its own
 * stream.
 */
public class ExcelPsdTools {

	/**
	 * Returns one entry per table in the file, or null when the file cannot be opened or an
	 * IOException escapes. fileType is passed unchanged to FileUtil.readFile. An entry stays null
	 * when table.isNull() reports true after readTable, and a warning is printed for it.
	 */
	public static final AllUseData[] loadData(byte fileType, String strFileName) {
		DataInputStream dis = null;
		InputStream istream = null;
		AllUseData[] allData = null;
		// Only names ending in "resource/stroke" are logged, under the tag "Fire", before the file
		// is opened.
		if (strFileName.endsWith("resource/stroke")) {
			Log.w("Fire", strFileName);
		}
		try {
			// The ".data" extension is appended here, so callers pass the name without it.
			istream = FileUtil.readFile(
					fileType,
					BaseConstants.Path.DATA_PATH + strFileName + ".data");
			// A missing file is reported and returns null at once; the finally block still runs
			// but has nothing to close.
			if (istream == null) {
				Tools.printError(" 表格 " + strFileName + " 为空！");
				return null;
			}
			dis = new DataInputStream(istream);
			// The count is a signed byte, so a file can declare at most 127 tables.
			int tableCount = dis.readByte();
			allData = new AllUseData[tableCount];
			for (int i = 0; i < tableCount; i++) {
				AllUseData table = new AllUseData();
				// Each table gets a fresh AllUseData, and whether it is kept is decided only by
				// isNull() once readTable returns.
				readTable(strFileName, dis, table);
				if (!table.isNull()) {
					allData[i] = table;
				} else {
					Tools.printWarning("loadData 888 data == null !");
				}
			}
		} catch (IOException ioe) {
			// Tables already read are dropped, so the caller sees null rather than a partial
			// array.
			allData = null;
			Tools.println(" 表格 " + strFileName + " 时错误！");
			ioe.printStackTrace();

		} finally {
			// Closing dis also closes istream, because DataInputStream closes the stream it wraps;
			// the second close then acts on a stream that is already closed. A close failure is
			// only printed and does not change the return value.
			try {
				if (dis != null) {
					dis.close();
				}
				if (istream != null) {
					istream.close();
				}

			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return allData;
	}

	/**
	 * Reads one table into "table". It catches every exception itself, so a malformed table never
	 * reaches the IOException handler in loadData. The table is left unfilled, and the stream stays
	 * wherever the read stopped, so any later tables are read from that point.
	 */
	private static final void readTable(String strFileName,
			DataInputStream dis, AllUseData table) {
		// Updated to the current row and column before each cell is decoded, so the catch message
		// names the cell that failed. A value of -1 means the failure came while reading the
		// header.
		int iRow = -1;
		int jCol = -1;
		try {
			// Counts are signed shorts, so a table can have at most 32767 rows or columns. A row
			// count of zero or less returns after consuming only these two bytes and leaves the
			// table unfilled.
			int iRowNum = dis.readShort();
			if (iRowNum < 1) {
				return;
			}
			int jColNum = dis.readShort();
			// One type byte per column. This same array instance is later handed to every row, so
			// all rows of a table share it.
			byte[] data_type = new byte[jColNum];
			for (int j1 = 0; j1 < jColNum; j1++) {
				// 类型
				data_type[j1] = dis.readByte(); 
			}

			Object[] rows = new Object[iRowNum];

			for (int i = 0; i < iRowNum; i++) {
				iRow = i;
				Object[] data = new Object[jColNum];
				for (int j = 0; j < jColNum; j++) {
					jCol = j;
					// There is no default branch. A type byte not listed here reads nothing and
					// leaves the cell null, so every following cell is read from the wrong
					// position unless the file uses only these types.
					switch (data_type[j]) {
					case Excel.DATA_TYPE_STRING: { // string
						// readUTF reads a two-byte length and then modified UTF-8. The exact text
						// "null" becomes a Java null, so that string cannot be stored as a value.
						String str = new String(dis.readUTF());
						if (str.equals("null"))
							str = null;
						data[j] = str;
						break;
					}
					case Excel.DATA_TYPE_BYTE: // byte
						data[j] = new Byte(dis.readByte());
						break;
					case Excel.DATA_TYPE_SHORT: // short
					// Both short types read the same two bytes. Only the _A type passes the value
					// through Tools.getScreenExchangeDirection, and the cast back to short keeps
					// the low 16 bits of the result.
					case Excel.DATA_TYPE_SHORT_A: { // screen-adjusted short
						short sShort = dis.readShort();
						if (data_type[j] == Excel.DATA_TYPE_SHORT_A) {
							sShort = (short) Tools
									.getScreenExchangeDirection(sShort);
						}
						data[j] = new Short(sShort);
						break;
					}
					case Excel.DATA_TYPE_INT: // int
					case Excel.DATA_TYPE_INT_A: { // screen-adjusted int
						int value = dis.readInt();
						if (data_type[j] == Excel.DATA_TYPE_INT_A) {
							value = Tools.getScreenExchangeDirection(value);
						}
						data[j] = new Integer(value);
						break;
					}
					case Excel.DATA_TYPE_FLOAT: // float
					case Excel.DATA_TYPE_FLOAT_A: { // screen-adjusted float
						float sFloat = dis.readFloat();
						if (data_type[j] == Excel.DATA_TYPE_FLOAT_A) {
							sFloat = Tools.getScreenExchangeDirection(sFloat);
						}
						data[j] = new Float(sFloat);
						break;
					}
					// Array cells carry a four-byte int length. A length of zero or less stores
					// null, not an empty array, and reads no element bytes.
					case Excel.DATA_TYPE_BYTE_ARRAY: { // byte[]
						int byte_array_len = dis.readInt();
						if (byte_array_len <= 0) {
							data[j] = null;
							break;
						}
						byte[] byte_array = new byte[byte_array_len];
						for (int k = 0; k < byte_array_len; k++) {
							byte_array[k] = dis.readByte();
						}
						data[j] = byte_array;
						break;
					}
					case Excel.DATA_TYPE_SHORT_ARRAY: // short[]
					case Excel.DATA_TYPE_SHORT_ARRAY_A: // short[], all screen-adjusted
					// The _A type adjusts every element. The _B type adjusts only indices from
					// length / 2 upward: for length 5, 5 / 2 = 2, so elements 2, 3 and 4 are
					// adjusted and 0 and 1 are kept; for length 4, elements 2 and 3 are adjusted.
					case Excel.DATA_TYPE_SHORT_ARRAY_B: { // short[], second half screen-adjusted
						int short_array_len = dis.readInt();
						if (short_array_len <= 0) {
							data[j] = null;
							break;
						}
						short[] short_array = new short[short_array_len];
						for (int k = 0; k < short_array_len; k++) {
							short_array[k] = dis.readShort();
							if (data_type[j] == Excel.DATA_TYPE_SHORT_ARRAY_A) {
								short_array[k] = (short) Tools
										.getScreenExchangeDirection(short_array[k]);
							} else if (data_type[j] == Excel.DATA_TYPE_SHORT_ARRAY_B) {
								if ((k >= (short_array.length / 2))) {
									short_array[k] = (short) Tools
											.getScreenExchangeDirection(short_array[k]);
								}
							}
						}
						data[j] = short_array;
						break;
					}
					// int[] and byte[] have no adjusted variants, so their elements are stored
					// exactly as read.
					case Excel.DATA_TYPE_INT_ARRAY: { // int[]
						int int_array_len = dis.readInt();
						if (int_array_len <= 0) {
							data[j] = null;
							break;
						}
						int[] int_array = new int[int_array_len];
						for (int k = 0; k < int_array_len; k++) {
							int_array[k] = dis.readInt();
						}
						data[j] = int_array;
						break;
					}
					case Excel.DATA_TYPE_FLOAT_ARRAY: // float[]
					case Excel.DATA_TYPE_FLOAT_ARRAY_A: // float[], all screen-adjusted
					// Same rules as the short arrays: _A adjusts every element and _B adjusts from
					// index length / 2 upward, using the float form of getScreenExchangeDirection.
					case Excel.DATA_TYPE_FLOAT_ARRAY_B: { // float[], second half screen-adjusted
						int float_array_len = dis.readInt();
						if (float_array_len <= 0) {
							data[j] = null;
							break;
						}
						float[] float_array = new float[float_array_len];
						for (int k = 0; k < float_array_len; k++) {
							float_array[k] = dis.readFloat();
							if (data_type[j] == Excel.DATA_TYPE_FLOAT_ARRAY_A) {
								float_array[k] = Tools
										.getScreenExchangeDirection(float_array[k]);
							} else if (data_type[j] == Excel.DATA_TYPE_FLOAT_ARRAY_B) {
								if ((k >= (float_array.length / 2))) {
									float_array[k] = Tools
											.getScreenExchangeDirection(float_array[k]);
								}
							}
						}
						data[j] = float_array;
						break;
					}
					// Two-level arrays store an outer int length, then each inner array with its
					// own int length and elements. A non-positive inner length leaves only that
					// inner slot null, and reading continues with the next inner array.
					case Excel.DATA_TYPE_BYTE_ARRAY_2: { // byte[][]
						int byte_2array_len = dis.readInt();
						if (byte_2array_len <= 0) {
							data[j] = null;
							break;
						}
						byte[][] byte2_array = new byte[byte_2array_len][];
						for (int k = 0; k < byte2_array.length; k++) {
							int byte_array_len = dis.readInt();
							if (byte_array_len <= 0) {
								byte2_array[k] = null;
							} else {
								byte2_array[k] = new byte[byte_array_len];
								for (int p = 0; p < byte_array_len; p++) {
									byte2_array[k][p] = dis.readByte();
								}
							}
						}
						data[j] = byte2_array;
						break;
					}

					case Excel.DATA_TYPE_SHORT_ARRAY_2: // short[][]
					case Excel.DATA_TYPE_SHORT_ARRAY_2_A: // short[][], all screen-adjusted
					// For _B the half is taken separately for each inner array. An inner array of
					// 6 shorts has elements 3, 4 and 5 adjusted; an inner array of 3 has elements
					// 1 and 2 adjusted.
					case Excel.DATA_TYPE_SHORT_ARRAY_2_B: { // short[][], second half of each row screen-adjusted
						int short_2array_len = dis.readInt();
						if (short_2array_len <= 0) {
							data[j] = null;
							break;
						}
						short[][] short2_array = new short[short_2array_len][];
						for (int k = 0; k < short2_array.length; k++) {
							int short_array_len = dis.readInt();
							if (short_array_len <= 0) {
								short2_array[k] = null;
							} else {
								short2_array[k] = new short[short_array_len];
								for (int p = 0; p < short_array_len; p++) {
									short2_array[k][p] = dis.readShort();
									if (data_type[j] == Excel.DATA_TYPE_SHORT_ARRAY_2_A) {
										short2_array[k][p] = (short) Tools
												.getScreenExchangeDirection(short2_array[k][p]);
									} else if (data_type[j] == Excel.DATA_TYPE_SHORT_ARRAY_2_B) {
										if ((p >= (short2_array[k].length / 2))) {
											short2_array[k][p] = (short) Tools
													.getScreenExchangeDirection(short2_array[k][p]);
										}
									}
								}
							}
						}
						data[j] = short2_array;
						break;
					}
					case Excel.DATA_TYPE_INT_ARRAY_2: { // int[][]
						int int_2array_len = dis.readInt();
						if (int_2array_len <= 0) {
							data[j] = null;
							break;
						}
						int[][] int2_array = new int[int_2array_len][];
						for (int k = 0; k < int2_array.length; k++) {
							int int_array_len = dis.readInt();
							if (int_array_len <= 0) {
								int2_array[k] = null;
							} else {
								int2_array[k] = new int[int_array_len];
								for (int p = 0; p < int_array_len; p++) {
									int2_array[k][p] = dis.readInt();
								}
							}
						}
						data[j] = int2_array;
						break;
					}
					case Excel.DATA_TYPE_FLOAT_ARRAY_2: // float[][]
					case Excel.DATA_TYPE_FLOAT_ARRAY_2_A: // float[][], all screen-adjusted
					// Same layout and adjustment rules as the short[][] types, applied to
					// four-byte floats.
					case Excel.DATA_TYPE_FLOAT_ARRAY_2_B: { // float[][], second half of each row screen-adjusted
						int float_2array_len = dis.readInt();
						if (float_2array_len <= 0) {
							data[j] = null;
							break;
						}
						float[][] float2_array = new float[float_2array_len][];
						for (int k = 0; k < float2_array.length; k++) {
							int float_array_len = dis.readInt();
							if (float_array_len <= 0) {
								float2_array[k] = null;
							} else {
								float2_array[k] = new float[float_array_len];
								for (int p = 0; p < float2_array[k].length; p++) {
									float2_array[k][p] = dis.readFloat();
									if (data_type[j] == Excel.DATA_TYPE_FLOAT_ARRAY_2_A) {
										float2_array[k][p] = Tools
												.getScreenExchangeDirection(float2_array[k][p]);
									} else if (data_type[j] == Excel.DATA_TYPE_FLOAT_ARRAY_2_B) {
										if ((p >= (float2_array[k].length / 2))) {
											float2_array[k][p] = Tools
													.getScreenExchangeDirection(float2_array[k][p]);
										}
									}
								}
							}
						}
						data[j] = float2_array;
						break;
					}
					// Three-level arrays add one more length prefix. A non-positive middle length
					// nulls that slot, and continue moves on to the next outer entry. The binary
					// three-level types are never screen-adjusted.
					case Excel.DATA_TYPE_SHORT_ARRAY_3: { // short[][][]
						int short_3array_len = dis.readInt();
						if (short_3array_len <= 0) {
							data[j] = null;
							break;
						}
						short[][][] short3_array = new short[short_3array_len][][];
						for (int k = 0; k < short3_array.length; k++) {
							int short_2array_len = dis.readInt();
							if (short_2array_len <= 0) {
								short3_array[k] = null;
								continue;
							}
							short3_array[k] = new short[short_2array_len][];
							for (int p = 0; p < short3_array[k].length; p++) {
								int short_array_len = dis.readInt();
								if (short_array_len <= 0) {
									short3_array[k][p] = null;
								} else {
									short3_array[k][p] = new short[short_array_len];
									for (int q = 0; q < short3_array[k][p].length; q++) {
										short3_array[k][p][q] = dis.readShort();
									}
								}
							}
						}
						data[j] = short3_array;
						break;
					}
					case Excel.DATA_TYPE_INT_ARRAY_3: { // int[][][]
						int int_3array_len = dis.readInt();
						if (int_3array_len <= 0) {
							data[j] = null;
							break;
						}
						int[][][] int3_array = new int[int_3array_len][][];
						for (int k = 0; k < int3_array.length; k++) {
							int int_2array_len = dis.readInt();
							if (int_2array_len <= 0) {
								int3_array[k] = null;
								continue;
							}
							int3_array[k] = new int[int_2array_len][];
							for (int p = 0; p < int3_array[k].length; p++) {
								int int_array_len = dis.readInt();
								if (int_array_len <= 0) {
									int3_array[k][p] = null;
								} else {
									int3_array[k][p] = new int[int_array_len];
									for (int q = 0; q < int3_array[k][p].length; q++) {
										int3_array[k][p][q] = dis.readInt();
									}
								}
							}
						}
						data[j] = int3_array;
						break;
					}
					// The number is stored as text. If the string contains "c" anywhere, the value
					// is parsed from what Tools.removeFlagFromString returns for that flag and is
					// then adjusted; otherwise the whole string is parsed as a short. Text that
					// fails to parse throws NumberFormatException, which ends this table in the
					// outer catch.
					case Excel.DATA_TYPE_SHORT_C: { // short as text, "c" flag marks screen adjustment
						String strCorrelative = new String(dis.readUTF());
						short shTmp = 0;
						if (strCorrelative.indexOf("c") >= 0) {
							shTmp = (short) Tools
									.getScreenExchangeDirection(Short
											.parseShort(Tools
													.removeFlagFromString(
															strCorrelative, "c")));
						} else {
							shTmp = Short.parseShort(strCorrelative);
						}
						// Autoboxed to Short, so the cell has the same class as a binary short
						// cell.
						data[j] = shTmp;
						break;
					}
					case Excel.DATA_TYPE_INT_C: { // int as text, "c" flag marks screen adjustment
						String strCorrelative = new String(dis.readUTF());

						int intTmp = 0;
						if (strCorrelative.indexOf("c") >= 0) {
							intTmp = Tools.getScreenExchangeDirection(Integer
									.parseInt(Tools.removeFlagFromString(
											strCorrelative, "c")));
						} else {
							intTmp = Integer.parseInt(strCorrelative);
						}
						// Autoboxed to Integer, matching the cells of DATA_TYPE_INT.
						data[j] = intTmp;
						break;
					}
					// Only the exact text "null" gives a null cell. Otherwise the text is split
					// with SEPARATED_ARRAY, each token is parsed with its flag removed, and a
					// token is adjusted only if it contains "c" itself, so the flag applies to
					// each element separately.
					case Excel.DATA_TYPE_SHORT_ARRAY_C: { // short[] as text
						String strCorrelative = new String(dis.readUTF());
						if (strCorrelative.equals("null")) {
							data[j] = null;
							break;
						}

						String[] strCorrelativeArray = Tools.split(strCorrelative, BaseConstants.BaseConfig.SEPARATED_ARRAY);

						short[] shortArray = new short[strCorrelativeArray.length];
						for (int k = 0; k < shortArray.length; k++) {
							shortArray[k] = Short.parseShort(Tools.removeFlagFromString(strCorrelativeArray[k], "c"));
							if (strCorrelativeArray[k].indexOf("c") >= 0) {
								shortArray[k] = (short) Tools
										.getScreenExchangeDirection(shortArray[k]);
							}
						}

						data[j] = shortArray;
						break;
					}
					case Excel.DATA_TYPE_INT_ARRAY_C: { // int[] as text
						String strCorrelative = new String(dis.readUTF());
						if (strCorrelative.equals("null")) {
							data[j] = null;
							break;
						}

						String[] strCorrelativeArray = Tools.split(strCorrelative, BaseConstants.BaseConfig.SEPARATED_ARRAY);

						int[] intArray = new int[strCorrelativeArray.length];
						for (int k = 0; k < intArray.length; k++) {
							intArray[k] = Integer.parseInt(Tools.removeFlagFromString(strCorrelativeArray[k], "c"));
							if (strCorrelativeArray[k].indexOf("c") >= 0) {
								intArray[k] = Tools
										.getScreenExchangeDirection(intArray[k]);
							}
						}

						data[j] = intArray;
						break;
					}
					// Each token is parsed with Float.parseFloat, and flagged tokens go through
					// the float form of getScreenExchangeDirection.
					case Excel.DATA_TYPE_FLOAT_ARRAY_C: { // float[] as text
						String strCorrelative = new String(dis.readUTF());
						if (strCorrelative.equals("null")) {
							data[j] = null;
							break;
						}

						String[] strCorrelativeArray = Tools.split(strCorrelative, BaseConstants.BaseConfig.SEPARATED_ARRAY);

						float[] floatArray = new float[strCorrelativeArray.length];
						for (int k = 0; k < floatArray.length; k++) {
							floatArray[k] = Float
									.parseFloat(Tools.removeFlagFromString(
											strCorrelativeArray[k], "c"));
							if (strCorrelativeArray[k].indexOf("c") >= 0) {
								floatArray[k] = Tools
										.getScreenExchangeDirection(floatArray[k]);
							}
						}

						data[j] = floatArray;
						break;
					}
					// Tools.chooseByString cuts the text using the ARRAY_2_START and ARRAY_2_END
					// markers. Each returned piece becomes one inner array, and a piece that
					// Tools.judgeNullString flags becomes a null inner array rather than an empty
					// one.
					case Excel.DATA_TYPE_SHORT_ARRAY_2_C: { // short[][] as text
						String strCorrelative = new String(dis.readUTF());
						if (strCorrelative.equals("null")) {
							data[j] = null;
							break;
						}

						ArrayList<String> str2List = Tools.chooseByString(
								strCorrelative,
								BaseConstants.BaseConfig.ARRAY_2_START,
								BaseConstants.BaseConfig.ARRAY_2_END);
						short[][] short2Array = new short[str2List.size()][];

						for (int h = 0; h < str2List.size(); h++) {
							if (!Tools.judgeNullString(str2List.get(h))) {
								String[] strCorrelativeArray = Tools.split(
										str2List.get(h),
										BaseConstants.BaseConfig.SEPARATED_ARRAY);
								short[] shortArray = new short[strCorrelativeArray.length];

								for (int k = 0; k < shortArray.length; k++) {
									boolean bNeedExchange = false;
									// new Short(String) parses a decimal short, which is then
									// unboxed into the array. The "c" test below checks the
									// original token, not the stripped text.
									shortArray[k] = new Short(
											Tools.removeFlagFromString(
													strCorrelativeArray[k],
													"c"));
									if (strCorrelativeArray[k].indexOf("c") >= 0) {
										bNeedExchange = true;
									}
									if (bNeedExchange) {
										shortArray[k] = (short) Tools
												.getScreenExchangeDirection(shortArray[k]);
									}
								}
								short2Array[h] = shortArray;
							} else {
								short2Array[h] = null;
							}
						}
						data[j] = short2Array;
						break;
					}
					case Excel.DATA_TYPE_INT_ARRAY_2_C: { // int[][] as text
						String strCorrelative = new String(dis.readUTF());
						if (strCorrelative.equals("null")) {
							data[j] = null;
							break;
						}

						ArrayList<String> str2List = Tools.chooseByString(
								strCorrelative,
								BaseConstants.BaseConfig.ARRAY_2_START,
								BaseConstants.BaseConfig.ARRAY_2_END);
						int[][] int2Array = new int[str2List.size()][];
						for (int h = 0; h < str2List.size(); h++) {
							if (!Tools.judgeNullString(str2List.get(h))) {
								String[] strCorrelativeArray = Tools.split(
										str2List.get(h),
										BaseConstants.BaseConfig.SEPARATED_ARRAY);
								int[] intArray = new int[strCorrelativeArray.length];

								for (int k = 0; k < intArray.length; k++) {
									boolean bNeedExchange = false;
									intArray[k] = new Integer(
											Tools.removeFlagFromString(
													strCorrelativeArray[k], "c"));
									if (strCorrelativeArray[k].indexOf("c") >= 0) {
										bNeedExchange = true;
									}
									if (bNeedExchange) {
										intArray[k] = Tools
												.getScreenExchangeDirection(intArray[k]);
									}
								}
								int2Array[h] = intArray;
							} else {
								int2Array[h] = null;
							}
						}
						data[j] = int2Array;
						break;
					}
					case Excel.DATA_TYPE_FLOAT_ARRAY_2_C: { // float[][] as text
						String strCorrelative = new String(dis.readUTF());
						if (strCorrelative.equals("null")) {
							data[j] = null;
							break;
						}
						ArrayList<String> str2List = Tools.chooseByString(
								strCorrelative,
								BaseConstants.BaseConfig.ARRAY_2_START,
								BaseConstants.BaseConfig.ARRAY_2_END);
						float[][] float2Array = new float[str2List.size()][];

						for (int h = 0; h < str2List.size(); h++) {
							if (!Tools.judgeNullString(str2List.get(h))) {
								String[] strCorrelativeArray = Tools.split(
										str2List.get(h),
										BaseConstants.BaseConfig.SEPARATED_ARRAY);
								float[] floatArray = new float[strCorrelativeArray.length];

								for (int k = 0; k < floatArray.length; k++) {
									boolean bNeedExchange = false;
									floatArray[k] = new Float(
											Tools.removeFlagFromString(
													strCorrelativeArray[k], "c"));
									if (strCorrelativeArray[k].indexOf("c") >= 0) {
										bNeedExchange = true;
									}
									if (bNeedExchange) {
										floatArray[k] = Tools
												.getScreenExchangeDirection(floatArray[k]);
									}
								}
								float2Array[h] = floatArray;
							} else {
								float2Array[h] = null;
							}
						}
						data[j] = float2Array;
						break;
					}
					case Excel.DATA_TYPE_SHORT_ARRAY_3_C: { // short[][][] as text
						String strCorrelative = new String(dis.readUTF());
						// Unlike the one- and two-level text types, the whole string is tested
						// with Tools.judgeNullString rather than compared with "null".
						if (Tools.judgeNullString(strCorrelative)) {
							data[j] = null;
							break;
						}

						// The outer pieces are cut with the ARRAY_3 markers. Each piece is cut
						// again with the ARRAY_2 markers and then split with SEPARATED_ARRAY,
						// giving outer, middle and element levels.
						ArrayList<String> str3List = Tools.chooseByString(
								strCorrelative,
								BaseConstants.BaseConfig.ARRAY_3_START,
								BaseConstants.BaseConfig.ARRAY_3_END);
						// A null list or a list with no pieces gives a null cell rather than an
						// empty array.
						if ((str3List == null) || (str3List.size() <= 0)) {
							data[j] = null;
							break;
						}

						short[][][] short3Array = new short[str3List.size()][][];

						for (int h = 0; h < str3List.size(); h++) {
							String str2Array = str3List.get(h);
							// An outer piece judged null gives a null middle array, and a middle
							// piece judged null gives a null inner array.
							if (!Tools.judgeNullString(str2Array)) {
								ArrayList<String> str2List = Tools
										.chooseByString(
												str2Array,
												BaseConstants.BaseConfig.ARRAY_2_START,
												BaseConstants.BaseConfig.ARRAY_2_END);

								short[][] short2Array = new short[str2List
										.size()][];

								for (int p = 0; p < str2List.size(); p++) {
									if (!Tools.judgeNullString(str2List.get(p))) {
										String[] strCorrelativeArray = Tools
												.split(str2List.get(p),
														BaseConstants.BaseConfig.SEPARATED_ARRAY);
										short[] shortArray = new short[strCorrelativeArray.length];

										for (int k = 0; k < shortArray.length; k++) {
											boolean bNeedExchange = false;
											shortArray[k] = new Short(
													Tools.removeFlagFromString(
															strCorrelativeArray[k],
															"c"));
											if (strCorrelativeArray[k]
													.indexOf("c") >= 0) {
												bNeedExchange = true;
											}
											if (bNeedExchange) {
												shortArray[k] = (short) Tools
														.getScreenExchangeDirection(shortArray[k]);
											}
										}
										short2Array[p] = shortArray;
									} else {
										short2Array[p] = null;
									}
								}
								short3Array[h] = short2Array;
							} else {
								short3Array[h] = null;
							}
						}
						data[j] = short3Array;
						break;
					}
					// Same three-level text layout, null rules and per-token "c" flags as the
					// short[][][] text type, with values parsed as ints.
					case Excel.DATA_TYPE_INT_ARRAY_3_C: { // int[][][] as text
						String strCorrelative = new String(dis.readUTF());
						if (Tools.judgeNullString(strCorrelative)) {
							data[j] = null;
							break;
						}

						ArrayList<String> str3List = Tools.chooseByString(
								strCorrelative,
								BaseConstants.BaseConfig.ARRAY_3_START,
								BaseConstants.BaseConfig.ARRAY_3_END);

						if ((str3List == null) || (str3List.size() <= 0)) {
							data[j] = null;
							break;
						}

						int[][][] int3Array = new int[str3List.size()][][];

						for (int h = 0; h < str3List.size(); h++) {
							String str2Array = str3List.get(h);
							if (!Tools.judgeNullString(str2Array)) {
								ArrayList<String> str2List = Tools
										.chooseByString(
												str2Array,
												BaseConstants.BaseConfig.ARRAY_2_START,
												BaseConstants.BaseConfig.ARRAY_2_END);

								int[][] int2Array = new int[str2List.size()][];

								for (int p = 0; p < str2List.size(); p++) {
									if (!Tools.judgeNullString(str2List.get(p))) {
										String[] strCorrelativeArray = Tools
												.split(str2List.get(p),
														BaseConstants.BaseConfig.SEPARATED_ARRAY);
										int[] intArray = new int[strCorrelativeArray.length];

										for (int k = 0; k < intArray.length; k++) {
											boolean bNeedExchange = false;
											intArray[k] = new Integer(
													Tools.removeFlagFromString(
															strCorrelativeArray[k],
															"c"));
											if (strCorrelativeArray[k]
													.indexOf("c") >= 0) {
												bNeedExchange = true;
											}
											if (bNeedExchange) {
												intArray[k] = Tools
														.getScreenExchangeDirection(intArray[k]);
											}
										}
										int2Array[p] = intArray;
									} else {
										int2Array[p] = null;
									}
								}
								int3Array[h] = int2Array;
							} else {
								int3Array[h] = null;
							}
						}
						data[j] = int3Array;
						break;
					}
					}
				}
				// Each row becomes its own AllUseData holding the column types and the decoded
				// cells. The Java class of each cell follows its column's type byte.
				AllUseData row = new AllUseData();
				row.setDataType(data_type);
				row.setData(data);
				rows[i] = row;
			}
			// Marks each entry of rows as a nested row rather than a column value, with one
			// 127 per row. For example, 3 rows give {127, 127, 127}.
			byte[] rowTypes = new byte[iRowNum];
			for (int i = 0; i < rowTypes.length; i++) {
				rowTypes[i] = (byte) 127;
			}
			// Types and rows are set only after every row has been decoded. A failure in any cell
			// skips both calls, so none of the rows already decoded reach the table.
			table.setDataType(rowTypes);
			table.setData(rows);
		} catch (Exception e) {
			// The message names the file and the last row and column reached. It goes to
			// Tools.printError and, after Tools.contactErrorStr combines it with the exception, to
			// the surface view's setError.
			String err_str = "读取 " + strFileName + ".data 表, 第 " + iRow + " 行,第 "
					+ jCol + " 列时，报错:";
			Tools.printError(err_str);
			Tools.getSurfaceView().setError(
					Tools.contactErrorStr(err_str, e));
		}
	}
}
