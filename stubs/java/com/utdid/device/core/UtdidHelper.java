package com.utdid.device.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the device-id library (outside code): an id generated once and kept on the device.
 */
public class UtdidHelper {

	public static String getUtdid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
		String id = prefs.getString("utdid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("utdid", id).commit();
		}
		return id;
	}
}
