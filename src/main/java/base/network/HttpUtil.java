/*
 * Network helpers built on HttpURLConnection and Android's ConnectivityManager. They download a
 * bitmap from a full URL, open a stream to a file under the configured network directory, and
 * report the name of the active network, recording status codes with the network controller along
 * the way.
 */
package base.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import base.platform.BaseConstants;
import base.platform.tools.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <b>名&#160;称：</b>HttpUtil<br/>
 * <b>描&#160;述：</b>网络工具类<br/>
 * 
 */
public class HttpUtil {

	/**
	 * 从服务器端取图片数据
	 * @param url 图片的url
	 * @return 图片的Bitmap
	 * @throws IOException
	 */
	public static final Bitmap loadBitMapFromUrl(String url) throws IOException {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			// A malformed URL is printed and then rethrown to the caller.
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw e;
		}

		HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
		InputStream is = null;
		try {
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			int length = conn.getContentLength();
			int tmpLength = 512;
			byte[] tmp, imgData;
			int readLen, destPos;
			tmp = new byte[tmpLength];
			// The body size must be known from Content-Length. When it is -1 the method returns
			// null without reading, and the finally block still closes and disconnects.
			if (length != -1) {
				imgData = new byte[length];
			} else {
				return bitmap;
			}
			destPos = 0;

			// Reads 512-byte chunks, appending each one at destPos, until read returns 0 or -1 at
			// the end of the stream.
			while (true) {
				if ((readLen = is.read(tmp)) <= 0) {
					break;
				}
				System.arraycopy(tmp, 0, imgData, destPos, readLen);
				destPos += readLen;
			}
			// Decodes the whole buffer of Content-Length bytes; BitmapFactory yields null when it
			// cannot decode the data.
			return BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
		} finally {
			// Runs on every exit, including the early null return and any exception, so an opened
			// stream is closed and the connection is always released.
			if (is != null) {
				is.close();
			}
			conn.disconnect();
		}
	}

	/**
	 * 根据URL获得输入流
	 * @param url
	 * @return InputStream
	 */
	public static final InputStream getInputStreamFromUrl(String url) {
		InputStream in = null;
		try {
			// The argument is a path appended to the update server NETWORK_DIR (config.txt), not a
			// full URL. On either failure, error code 100 is set and null is returned.
			url = BaseConstants.BaseConfig.NETWORK_DIR + url;
			URL myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			in = conn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Tools.getNetworkCtrl().setErrorCode(BaseConstants.NetErrorCode.NET_ERROR, "getInputStreamFromUrl  " + url);
			String s = "从网络获取文件 " + url + " 输入流时，出错:";
			Tools.getSurfaceView().setError(Tools.contactErrorStr(s, e));
		} catch (IOException e) {
			e.printStackTrace();
			Tools.getNetworkCtrl().setErrorCode(BaseConstants.NetErrorCode.NET_ERROR, "getInputStreamFromUrl  " + url);
			String s = "从网络获取文件 " + url + " 输入流时，出错:";
			Tools.contactErrorStr(s, e);
		}
		return in;
	}

	/**
	 * 获得网络的状态
	 * @param context 上下文
	 * @return 网络的名称
	 */
	public static final String getNetworkName(Context context) {
		// Returns null and sets code 0 when there is no active network. Otherwise it sets code 1
		// and returns the network's extra info when the type name is mobile in any letter case, or
		// else the type name itself, such as WIFI.
		String name = null;
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = conManager.getActiveNetworkInfo();
		if (ni == null) {
			name = null;
			Tools.getNetworkCtrl().setErrorCode(0, "getNetworkName net == null!");
		} else {
			String type = ni.getTypeName();
			if (type.equalsIgnoreCase("mobile")) {
				name = ni.getExtraInfo();
				Tools.getNetworkCtrl().setErrorCode(1, "getNetworkName: " + type);
			} else {  
				name = type;
				Tools.getNetworkCtrl().setErrorCode(1, "getNetworkName: " + type);
			}
		}
		
		return name;
	}

	public static void sendMsg(Context context, int globalid, int msgType, Object params, Object etc) {
		String networkName = getNetworkName(context);
		if (networkName != null) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					
				}
			});
			thread.start();
		}
	}
	
}
