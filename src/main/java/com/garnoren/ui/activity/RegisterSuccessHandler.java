/*
 * Handles the registration reply for RegisterActivity. On status OK it sets RESULT_OK, reports the
 * entryMainAction event through MobclickAgent, saves the phone in AppPrefs, opens MainActivity and
 * finishes. Any other status shows the server message as a long toast.
 */
package com.garnoren.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.BaseResponse;
import com.umeng.analytics.MobclickAgent;

class RegisterSuccessHandler extends ResponseHandler<BaseResponse> {

	private final String phone;
	final RegisterActivity activity;

	RegisterSuccessHandler(RegisterActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onResponse(BaseResponse response) {
		Log.i("", "http response message:" + response.toString());
		if (response.getStatus() == HttpStatusCode.OK) {
			activity.setResult(Activity.RESULT_OK);
			MobclickAgent.onEvent(activity.getApplicationContext(), PageActions.entryMainAction);
			// The phone is saved before MainActivity starts. UmengRegisterCallback, running for
			// MainActivity, later reads this phone from AppPrefs to bind the push alias.
			AppPrefs.setPhone(activity, phone);
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		} else {
			String message = response == null ? "" : response.getMessage();
			ToastUtils.showLong(activity, message);
		}
	}

	@Override
	public void onException(ApiException e) {
		Log.i("", "http exception:" + e.toString());
		// After logging, the exception goes on to ResponseHandler's own handling.
		super.onException(e);
	}
}
