/*
 * Logs a warning under the PullToRefresh tag naming a deprecated attribute and the one to use in
 * its place.
 */
package com.garnoren.common.util.pulltorefresh.library.internal;

import android.util.Log;

public class DeprecationLog {
	static final String LOG_TAG = "PullToRefresh";
	
	public static void warnDeprecation(String deprecated, String replace) {
		Log.w(LOG_TAG, "You're using the deprecated " + deprecated + " attr, please switch over to " + replace);
	}

}
