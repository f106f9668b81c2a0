/*
 * Downloads a URL into a file on the calling thread and reports progress to a Handler. It skips
 * the transfer when a file of the same length already exists. The latest content length is kept in
 * one static field shared by all calls.
 */
package com.garnoren.common.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件. 进度以消息18发送(arg1为百分比); 文件已完整存在时发送消息33(obj为文件), 不再下载.
 */
public class FileDownloader {

	/**
	 * Set to -1 when the server sends no length, and reset to 0 after a failed download.
	 */
	private static int fileLength;

	/**
	 * 下载到 path, 失败时返回 null
	 */
	public static File downloadFile(String url, String path, Handler handler) {
		File file = new File(path);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			fileLength = connection.getContentLength();
			// Only the length is compared; a different file of the same size also counts as
			// complete.
			if (file.exists() && file.length() == fileLength) {
				handler.sendMessage(Message.obtain(handler, 33, file));
				return file;
			}
			file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int lastPercent = -1;
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				// With 20000 bytes, the first 8192 give 40 percent. An unknown length of -1 keeps
				// the percent at 0. Message 18 is sent only when the whole percent changes.
				int percent = fileLength > 0 ? (int) (done * 100 / fileLength) : 0;
				if (percent != lastPercent) {
					lastPercent = percent;
					handler.sendMessage(Message.obtain(handler, 18, percent, 0));
				}
			}
			out.close();
			in.close();
			return file;
		} catch (IOException e) {
			fileLength = 0;
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * 最近一次下载的文件长度
	 */
	public static int getFileLength() {
		return fileLength;
	}

	/**
	 * 地址最后一段为文件名
	 */
	public static String getFileName(String url) {
		// "a/b/c.apk" gives "c.apk"; with no slash lastIndexOf returns -1 and the whole string is
		// returned.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
