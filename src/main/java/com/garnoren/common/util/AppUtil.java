/*
 * Unrelated static helpers: reading asset text, turning weekday numbers into Chinese, an in-place
 * ascending sort, an app-wide double-click guard, rounding to half stars, writing a stack trace to
 * a file and starting a phone call. Only isFastDoubleClick keeps state, in the static
 * lastClickTime.
 */
package com.garnoren.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * 常用工具
 */
public class AppUtil {

	/**
	 * Index 0 is Monday, so day number n maps to WEEK_DAYS[n - 1] and 7 is Sunday.
	 */
	private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

	/**
	 * Shared by every caller of isFastDoubleClick, so a click in one place counts against the next
	 * click anywhere else.
	 */
	private static long lastClickTime;

	/**
	 * 读取assets中的文本文件, 失败时为空字符串
	 */
	public static String getFromAssets(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The bytes are collected first and decoded once, so a multi-byte character split
			// across two 4096-byte chunks still decodes correctly.
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.e("AppUtil", "read asset " + fileName, e);
			return "";
		}
	}

	/**
	 * 星期数字转为中文, "1,3,7" 为 "一、三、日"
	 */
	public static String getChangeString(String days) {
		StringBuilder text = new StringBuilder();
		if (days == null) {
			return "";
		}
		// Blank pieces and numbers outside 1..7 are skipped, so " 2, ,9" gives "二"; a non-numeric
		// piece makes parseInt throw NumberFormatException out of this method.
		for (String day : days.split(",")) {
			day = day.trim();
			if (day.length() == 0) {
				continue;
			}
			int index = Integer.parseInt(day) - 1;
			if (index >= 0 && index < WEEK_DAYS.length) {
				text.append(text.length() == 0 ? "" : "、").append(WEEK_DAYS[index]);
			}
		}
		return text.toString();
	}

	/**
	 * 选择排序, 升序
	 */
	public static void selectSort(int[] values) {
		// Each pass moves the smallest remaining value to position i; arrays of length 0 or 1 are
		// left unchanged.
		for (int i = 0; i < values.length - 1; i++) {
			int min = i;
			for (int j = i + 1; j < values.length; j++) {
				if (values[j] < values[min]) {
					min = j;
				}
			}
			int tmp = values[i];
			values[i] = values[min];
			values[min] = tmp;
		}
	}

	/**
	 * 500毫秒内的再次点击视为重复点击
	 */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 500;
		// The time is stored even on a fast click, so taps 400 ms apart keep returning true for as
		// long as they continue.
		lastClickTime = now;
		return fast;
	}

	/**
	 * 评分取最近的半星, 4.3 为 4.5
	 */
	public static float getNewFloat(float star) {
		// Doubling turns halves into whole numbers before rounding: 4.2 becomes 8.4, rounds to 8
		// and gives 4.0; 4.25 becomes 8.5, rounds up to 9 and gives 4.5.
		return Math.round(star * 2) / 2f;
	}

	/**
	 * 异常写入日志文件
	 */
	public static void writeLog(String path, Throwable throwable) {
		File file = new File(path);
		// The path must have a parent directory; an existing file is overwritten, not appended to.
		file.getParentFile().mkdirs();
		try {
			PrintStream out = new PrintStream(file);
			throwable.printStackTrace(out);
			out.close();
		} catch (IOException e) {
			Log.e("AppUtil", "write log " + path, e);
		}
	}

	/**
	 * 拨打电话
	 */
	public static void startCall(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		// Needed when context is not an Activity, since starting an activity from another Context
		// requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
