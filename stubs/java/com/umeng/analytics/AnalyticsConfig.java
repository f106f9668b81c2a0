package com.umeng.analytics;

/**
 * Stand-in for the analytics SDK's settings (outside code).
 */
public class AnalyticsConfig {

	private static boolean encrypt;

	public static void enableEncrypt(boolean enable) {
		encrypt = enable;
	}
}
