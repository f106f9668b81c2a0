/*
 * Stores a fixed set of app-wide values (a token and its time, a phone string, a first marker, a
 * push switch, a version string, tags and an abort-update time) in one private SharedPreferences
 * file through static setter and getter pairs. Each setter opens the file, writes one key and
 * calls commit(), which writes synchronously on the calling thread. Each getter reads the same key
 * with a fixed default. The class keeps no state of its own, so callers need only a Context and
 * may call the methods in any order.
 */
package com.garnoren.common.util;

import android.content.Context;

/**
 * sharedpfrenses
 */
public class AppPrefs {

    /**
     * Every key below lives in this single file name, so changing it would leave values already
     * stored out of reach of these methods.
     */
    private static final String PREFS_NAME = "jzol";

    private static final String KEY_TOKEN = "token";

    private static final String KEY_PHONE = "phone";

    private static final String KEY_FIRST = "first";

    private static final String KEY_TOKEN_TIME = "token_tm";

    private static final String KEY_PUSH = "push";

    private static final String KEY_NEW_VERSION = "newversion";

    private static final String KEY_TAGS = "tags";

    private static final String KEY_ABORT_UPDATE_TIME = "abort";


    public static void setToken(Context context, String token) {
        // commit() blocks until the value is on disk, and its boolean success result is dropped
        // here, as in every setter of this class.
        context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).edit().putString(KEY_TOKEN,
                token).commit();
    }

    public static String getToken(Context context) {
        // Returns the empty string rather than null when no token has been stored.
        return context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).getString(KEY_TOKEN,
                "");
    }

    public static void setPhone(Context context, String phone) {
        context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).edit().putString(KEY_PHONE,
                phone).commit();
    }

    public static String getPhone(Context context) {
        return context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).getString(KEY_PHONE,
                "");
    }

    public static void setFirst(Context context, String value) {
        context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).edit().putString(KEY_FIRST,
                value).commit();
    }

    public static String getFirst(Context context) {
        return context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).getString(KEY_FIRST,
                "");
    }

    public static void setPushEnable(Context context, Boolean value) {
        // The Boolean is unboxed by putBoolean, so passing null throws a NullPointerException.
        context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).edit().putBoolean(KEY_PUSH,
                value).commit();
    }

    public static boolean getPushEnable(Context context) {
        // Defaults to true, so push counts as enabled until something stores false.
        return context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).getBoolean(KEY_PUSH,
                true);
    }

    public static void setTokenTime(Context context, long value) {
        context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).edit().putLong(
                KEY_TOKEN_TIME,
                value).commit();
    }

    public static long getTokenTime(Context context) {
        // A result of 0 means no token time has been stored.
        return context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).getLong(
                KEY_TOKEN_TIME,
                0);
    }

    public static void setNewVersion(Context context, String value) {
        context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).edit().putString(
                KEY_NEW_VERSION,
                value).commit();
    }

    public static String getNewVersion(Context context) {
        return context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).getString(
                KEY_NEW_VERSION,
                "");
    }

    public static void setTags(Context context, String value) {
        context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).edit().putString(KEY_TAGS,
                value).commit();
    }

    public static String getTags(Context context) {
        return context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).getString(KEY_TAGS,
                "");
    }

    public static void setAbortUpdateTime(Context context, long value) {
        context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).edit().putLong(
                KEY_ABORT_UPDATE_TIME,
                value).commit();
    }

    public static long getAbortUpdateTime(Context context) {
        // A result of 0 means no abort time has been stored.
        return context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).getLong(
                KEY_ABORT_UPDATE_TIME,
                0);
    }

}
