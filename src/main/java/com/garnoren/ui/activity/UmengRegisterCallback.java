/*
 * Callback from the Umeng push SDK for when registration finishes. It reads the saved phone from
 * AppPrefs and the registration id from UmengRegistrar. Only when both are non-empty does it queue
 * an UmengAddAliasTask on HttpTaskManager, so the alias call runs as a queued task.
 */
package com.garnoren.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import com.garnoren.common.util.AppPrefs;
import com.garnoren.core.HttpTaskManager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.UmengRegistrar;

class UmengRegisterCallback implements IUmengRegisterCallback {

	final MainActivity activity;

	UmengRegisterCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegistered(String result) {
		String phone = AppPrefs.getPhone(activity.getApplicationContext());
		String dtoken = UmengRegistrar.getRegistrationId(activity.getApplicationContext());
		Log.i("", "umeng dtoken:" + dtoken);
		// An empty phone, for example before login or registration has saved one, skips the alias.
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(dtoken)) {
			HttpTaskManager.getInstance().addTask(new UmengAddAliasTask(this, phone));
		}
	}
}
