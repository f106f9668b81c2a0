/*
 * Keeps key/value pairs in one private SharedPreferences file through a single Editor created in
 * the constructor. Each set or remove call writes through that editor and commits at once, so
 * every call is written synchronously. The Map overload puts all supported entries and then
 * commits once. If opening the preferences throws, the exception is swallowed and share and editor
 * stay null; hasShare() reports this, and the write methods would then throw a
 * NullPointerException.
 */
package com.garnoren.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 保存key,value对的数据，底层用SharedPreferences 存储
 * <p>
 * 里面设置的值，没有检查有效性
 */
public class CookieStore {
    public final static String PREFS_NAME = "launcherstocks2_cookie";
    private SharedPreferences share;
    /**
     * One editor is reused for every write for the whole life of the instance.
     */
    private SharedPreferences.Editor editor;

    public CookieStore(Context c) {
        try {
            this.share = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            this.editor = this.share.edit();
        } catch (Exception ex) {
        }
    }

    public boolean hasShare() {
        return this.share != null;
    }

    protected SharedPreferences.Editor getEditor() {
        return this.editor;
    }

    protected boolean commit() {
        // commit() returns true when the changes were written to storage.
        return this.editor.commit();
    }

    public SharedPreferences getShare() {
        return this.share;
    }

    public void remove(String key) {
        this.editor.remove(key);
        commit();
    }

    public void set(String key, String value) {
        this.getEditor().putString(key, value);
        this.commit();
    }

    public void set(String key, Integer value) {
        // The Integer is unboxed, so a null value throws a NullPointerException. The same holds
        // for the other boxed overloads.
        this.getEditor().putInt(key, value);
        this.commit();
    }

    public void set(String key, Boolean value) {
        this.getEditor().putBoolean(key, value);
        this.commit();
    }

    public void set(String key, Float value) {
        this.getEditor().putFloat(key, value);
        this.commit();
    }

    public void set(String key, Long value) {
        this.getEditor().putLong(key, value);
        this.commit();
    }

    public void set(Map<String, Object> data) {
        SharedPreferences.Editor editor = this.getEditor();
        // Entries of any other type are skipped without notice, and so are null values. For
        // example, a Double 1.5 is not stored, but a Float 1.5f is.
        for (String k : data.keySet()) {
            if (data.get(k) instanceof String)
                editor.putString(k, (String) data.get(k));
            else if (data.get(k) instanceof Integer)
                editor.putInt(k, (Integer) data.get(k));
            else if (data.get(k) instanceof Float)
                editor.putFloat(k, (Float) data.get(k));
            else if (data.get(k) instanceof Boolean)
                editor.putBoolean(k, (Boolean) data.get(k));
            else if (data.get(k) instanceof Long)
                editor.putLong(k, (Long) data.get(k));
        }
        // All matched entries are written by this single commit.
        editor.commit();
    }

}
