/*
 * Handles the reply to OrderDetailsActivity's confirm request. Status OK sets RESULT_OK, shows the
 * confirm_success toast and finishes the activity. Any other status toasts the server message and
 * leaves the screen open.
 */
package com.garnoren.ui.activity;

import android.app.Activity;

import com.garnoren.R;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.BaseResponse;

class OrderConfirmHandler extends ResponseHandler<BaseResponse> {

	final OrderDetailsActivity activity;

	OrderConfirmHandler(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseResponse response) {
		if (response.getStatus() == HttpStatusCode.OK) {
			activity.setResult(Activity.RESULT_OK);
			ToastUtils.showShort(activity, R.string.confirm_success);
			activity.finish();
		} else {
			ToastUtils.showShort(activity, response.getMessage());
		}
	}

}
