/*
 * Handles a reply for OrderDetailsActivity by returning RESULT_OK, finishing the activity and
 * toasting the server message.
 */
package com.garnoren.ui.activity;

import android.app.Activity;

import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.BaseResponse;

class OrderDetailsCloseHandler extends ResponseHandler<BaseResponse> {

	final OrderDetailsActivity activity;

	OrderDetailsCloseHandler(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseResponse response) {
		// The result and finish come before the status check, so an error reply also closes the
		// screen with RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		if (response.getStatus() == HttpStatusCode.OK) {
			ToastUtils.showShort(activity, response.getMessage());
		} else {
			ToastUtils.showShort(activity, response.getMessage());
		}
	}

	@Override
	public void onException(ApiException e) {
		// The exception is only passed on to ResponseHandler's handling.
		super.onException(e);
	}

}
