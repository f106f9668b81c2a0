/*
 * Starts another activity from the given one, optionally copying a Bundle's extras into the
 * Intent. It can start it plainly or with a request code, so the result returns to the caller's
 * onActivityResult.
 */
package com.garnoren.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class GeneralUtils {

	public static void nextPage(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}

	/**
	 * Same as the four-argument form with no extras.
	 */
	public static void nextPageForResult(Activity activity, Class<?> cls, int requestCode) {
		nextPageForResult(activity, cls, null, requestCode);
	}

	public static void nextPageForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
	}
}
