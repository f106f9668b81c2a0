/*
 * Handles the reply to RegisterActivity's verification code request. On status OK it starts the
 * activity's countDownTimer and toasts that the code was sent to the phone. Any other status shows
 * the server message as a long toast.
 */
package com.garnoren.ui.activity;

import android.util.Log;

import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.BaseResponse;

class RegisterCodeHandler extends ResponseHandler<BaseResponse> {

	final RegisterActivity activity;

	RegisterCodeHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseResponse response) {
		Log.i("", "http response message:" + response.toString());
		if (response.getStatus() == HttpStatusCode.OK) {
			// The timer starts only after the server accepts the request, so a rejected request
			// leaves it idle.
			activity.countDownTimer.start();
			ToastUtils.showShort(activity, "验证码已经发送到您的手机");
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
