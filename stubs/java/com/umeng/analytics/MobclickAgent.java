package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK (outside code): events are written to the log.
 */
public class MobclickAgent {

	public static void onEvent(Context context, String event) {
		Log.i("MobclickAgent", event);
	}

	public static void onEvent(Context context, String event, Map<String, String> attributes) {
		Log.i("MobclickAgent", event + " " + attributes);
	}
}
