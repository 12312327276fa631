/*
 * Reads and writes files for the game, from APK assets or from the active and buffer folders under
 * SD_DIR. readFile loads a whole file into memory, so callers get a stream that needs no closing.
 * The write, copy and delete helpers build missing folders, always close their streams, and report
 * failures by logging or through the network controller's error code.
 */
package base.platform.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import base.platform.BaseConstants;
import base.platform.BaseConstants.BaseConfig;

/**
 * <b>名&#160;称：</b>FileUtil<br/>
 * <b>描&#160;述：</b>文件读写: APK资源(assets)与SD目录(SD_DIR 下的 active/ 与 buffer/)<br/>
 */
public final class FileUtil {

	/**
	 * 读取文件, 整个读入内存后返回(available() 即全长)
	 * @param type 0 APK assets; 1 SD_DIR+"active/"; 2,3 SD_DIR+"buffer/"
	 * @return 文件不存在或读取失败时为 null
	 */
	public static final InputStream readFile(byte type, String path) {
		InputStream in = null;
		try {
			// Only FILE_TYPE_SD_ACTIVE reads from the active folder; every other non-APK type
			// reads from the buffer folder.
			if (type == BaseConstants.FILE_TYPE_IN_APK) {
				in = Tools.getActivity().getAssets().open(path);
			} else {
				in = new FileInputStream(BaseConfig.SD_DIR
						+ (type == BaseConstants.FILE_TYPE_SD_ACTIVE ? BaseConfig.SD_ACTIVE_DIR : BaseConfig.SD_BUFFER_DIR) + path);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return new ByteArrayInputStream(out.toByteArray());
		} catch (IOException e) {
			// A missing file throws FileNotFoundException, which is an IOException, so it also
			// returns null here.
			return null;
		} finally {
			close(in);
		}
	}

	/** 存储根目录(应用私有目录, 不带结尾的"/") */
	public static final String getSdPath() {
		// This is the app's internal files directory, not external storage.
		return Tools.getActivity().getFilesDir().getAbsolutePath();
	}

	/** 建立 SD_DIR, active/, buffer/ 以及 SD_DIR 下的 path 目录 */
	public static final void createAbsSDFile(String path) {
		new File(BaseConfig.SD_DIR + BaseConfig.SD_ACTIVE_DIR).mkdirs();
		new File(BaseConfig.SD_DIR + BaseConfig.SD_BUFFER_DIR).mkdirs();
		if (path != null) {
			new File(BaseConfig.SD_DIR + path).mkdirs();
		}
	}

	/** 把输入流写入 buffer/name, 失败时设置网络错误码 200 */
	public static final void write2BufferSDFromInput(String name, InputStream in) {
		OutputStream out = null;
		try {
			File f = new File(BaseConfig.SD_DIR + BaseConfig.SD_BUFFER_DIR + name);
			f.getParentFile().mkdirs();
			out = new FileOutputStream(f);
			copy(in, out);
		} catch (Exception e) {
			Tools.getNetworkCtrl().setErrorCode(BaseConstants.NetErrorCode.WRITE_FILE_ERROR, "write2BufferSDFromInput " + name + ": " + e);
		} finally {
			// The caller's input stream is closed here too, so it must not be reused after this
			// call.
			close(in);
			close(out);
		}
	}

	/** 删除文件或整个目录 */
	public static final void del(String path) {
		delFile(new File(path));
	}

	private static final void delFile(File f) {
		// Children are removed first because File.delete fails on a non-empty directory. listFiles
		// is null for a plain file, which ends the recursion.
		File[] list = f.listFiles();
		if (list != null) {
			for (File c : list) {
				delFile(c);
			}
		}
		f.delete();
	}

	/** 复制文件(按需建立目标目录) */
	public static final void copyFile1(String from, String to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			File f = new File(to);
			f.getParentFile().mkdirs();
			out = new FileOutputStream(f);
			copy(in, out);
		} catch (IOException e) {
			Tools.printError("copyFile1 " + from + " -> " + to + ": " + e);
		} finally {
			close(in);
			close(out);
		}
	}

	private static final void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		// Copies in 8 KB chunks until read returns -1 at the end of the stream.
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}

	private static final void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
