/*
 * Handles the login reply for LoginActivity. On status OK it saves the phone in AppPrefs, returns
 * RESULT_OK and finishes the activity, and it also opens MainActivity unless reLogin is set.
 * Status UNPROCESSABLE_ENTITY and every other status show the server message as a toast. When that
 * message is empty, the first falls back to the name-or-password error string and the rest fall
 * back to the server error string.
 */
package com.garnoren.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.garnoren.R;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.BaseResponse;

class LoginResultCallback extends ResponseHandler<BaseResponse> {

	private final String phone;
	final LoginActivity activity;

	LoginResultCallback(LoginActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onResponse(BaseResponse response) {
		Log.i("", "http response message:" + response.toString());
		if (response.getStatus() == HttpStatusCode.OK) {
			AppPrefs.setPhone(activity, phone);
			// The result is set before finish so that the screen that started a re-login receives
			// RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			// When reLogin is true, no new MainActivity is started and the caller carries on from
			// the result alone.
			if (!activity.reLogin) {
				activity.startActivity(new Intent(activity, MainActivity.class));
			}
		} else if (response.getStatus() == HttpStatusCode.UNPROCESSABLE_ENTITY) {
			String message = response.getMessage();
			if (TextUtils.isEmpty(message)) {
				ToastUtils.showShort(activity, R.string.error_nameOrPwd);
			} else {
				ToastUtils.showShort(activity, message);
			}
		} else {
			String message = response.getMessage();
			if (TextUtils.isEmpty(message)) {
				ToastUtils.showShort(activity, R.string.server_error);
			} else {
				ToastUtils.showShort(activity, message);
			}
		}
	}

	@Override
	public void onException(ApiException e) {
		Log.i("", "http exception:" + e.toString());
		// After logging, the exception goes on to ResponseHandler's own handling.
		super.onException(e);
	}

}
