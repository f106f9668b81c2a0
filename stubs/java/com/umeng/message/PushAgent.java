package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.proguard.k;

import org.json.JSONException;

import java.util.UUID;

/**
 * Stand-in for the push SDK's agent (outside code; the push service itself is not rebuilt). It
 * keeps the enabled state, a generated registration id and the aliases in the device's
 * preferences, and reports a registration to the callback at once.
 */
public class PushAgent {

	static final String PREFS = "umeng_push";
	static final String KEY_ENABLED = "enabled";
	static final String KEY_REGISTRATION_ID = "registration_id";
	static final String KEY_ALIAS = "alias_";

	private final SharedPreferences prefs;
	private static UmengNotificationClickHandler notificationClickHandler;

	private PushAgent(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		notificationClickHandler = handler;
	}

	public void enable() {
		enable(null);
	}

	public void enable(IUmengRegisterCallback callback) {
		String id = prefs.getString(KEY_REGISTRATION_ID, "");
		if (id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
		}
		prefs.edit().putBoolean(KEY_ENABLED, true).putString(KEY_REGISTRATION_ID, id).commit();
		if (callback != null) {
			callback.onRegistered(id);
		}
	}

	public void disable() {
		prefs.edit().putBoolean(KEY_ENABLED, false).commit();
	}

	public void onAppStart() {
	}

	/**
	 * Binds the alias of the given type to this device; false until a registration exists.
	 */
	public boolean addAlias(String alias, String type) throws k.e, JSONException {
		if (prefs.getString(KEY_REGISTRATION_ID, "").length() == 0) {
			return false;
		}
		return prefs.edit().putString(KEY_ALIAS + type, alias).commit();
	}
}
