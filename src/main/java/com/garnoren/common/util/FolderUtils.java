/*
 * Builds absolute paths for the app's base, cache and log directories by appending the
 * AppConstants paths to the external storage root; it does not create the directories.
 */
package com.garnoren.common.util;

import android.os.Environment;

import com.garnoren.common.constants.AppConstants;

/**
 * 存储卡上的App目录
 */
public class FolderUtils {

	public static String getBaseFolder() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstants.rootDir;
	}

	public static String getCacheFolder() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstants.cacheDir;
	}

	public static String getLogFolder() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstants.clogDir;
	}
}
