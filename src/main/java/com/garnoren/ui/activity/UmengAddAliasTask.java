package com.garnoren.ui.activity;

import android.util.Log;

import com.garnoren.common.constants.AppConstants;
import com.umeng.message.PushAgent;

import org.json.JSONException;

class UmengAddAliasTask implements Runnable {

	private final String phone;
	final UmengRegisterCallback registerCallback;

	UmengAddAliasTask(UmengRegisterCallback registerCallback, String phone) {
		this.registerCallback = registerCallback;
		this.phone = phone;
	}

	@Override
	public void run() {
		try {
			// Binds the phone to this device as an alias of the app code's type. Every failure is only
			// printed, so no exception leaves run.
			boolean res = PushAgent.getInstance(registerCallback.activity.getApplicationContext()).addAlias(phone, AppConstants.appCode);
			Log.i("", "umeng addalias res:" + res);
		} catch (com.umeng.message.proguard.k.e e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
