package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push SDK's registrar (outside code): the id that {@link PushAgent} generated.
 */
public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return context.getApplicationContext().getSharedPreferences(PushAgent.PREFS, Context.MODE_PRIVATE)
				.getString(PushAgent.KEY_REGISTRATION_ID, "");
	}
}
