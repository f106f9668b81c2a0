/*
 * Handles the reply to RequestActivity's submission. Only status CREATED counts as success: it
 * shows a SendResultDialog and clears the input. Any other status toasts the server message.
 */
package com.garnoren.ui.activity;

import android.util.Log;

import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.BaseResponse;
import com.garnoren.ui.dialog.SendResultDialog;

class RequestSubmitHandler extends ResponseHandler<BaseResponse> {

	final RequestActivity activity;

	RequestSubmitHandler(RequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseResponse response) {
		Log.i("", "http response message:" + response.toString());
		if (response.getStatus() == HttpStatusCode.CREATED) {
			SendResultDialog dialog = new SendResultDialog(activity);
			dialog.show();
			
			// Setting the text to empty also runs any attached TextWatcher, so a length counter
			// driven by one is refreshed.
			activity.requestInfoEdit.setText("");
		} else {
			String message = response.getMessage();
			ToastUtils.showShort(activity, message);
		}
	}

	@Override
	public void onException(ApiException e) {
		// The exception is only passed on to ResponseHandler's handling.
		super.onException(e);
	}

}
