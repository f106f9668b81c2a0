/*
 * Converts between date text and Unix seconds with SimpleDateFormat, which uses the device's
 * default time zone.
 */
package com.garnoren.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换
 */
public class TimeUtils {

	/**
	 * "M/d/yyyy H:mm" 转为秒, 无法解析时为 0
	 */
	public static long getTimeLong(String time) {
		try {
			// Milliseconds are divided by 1000 to give seconds; a null time throws
			// NullPointerException from trim instead of returning 0.
			return new SimpleDateFormat("M/d/yyyy H:mm", Locale.CHINA).parse(time.trim()).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 秒转为 yyyy-MM-dd
	 */
	public static String parseDateToYYYYMMDDBySec(long seconds) {
		// Seconds are multiplied back to milliseconds before formatting.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
	}
}
