/*
 * Handles the server reply to a coupon conversion request. A status equal to HttpStatusCode.OK
 * sets the activity result to RESULT_OK and shows a success dialog whose dismissal finishes the
 * activity. Any other status shows the server's message with the error icon and leaves the
 * activity open. Exceptions go unchanged to the base handler.
 */
package com.garnoren.ui.activity;

import android.app.Activity;

import com.garnoren.R;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.BaseResponse;
import com.garnoren.ui.dialog.SendResultDialog;

class ConvertCouponResponseCallback extends
		ResponseHandler<BaseResponse> {

	final ConvertCouponActivity activity;

	ConvertCouponResponseCallback(ConvertCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseResponse response) {
		if (response.getStatus() == HttpStatusCode.OK) {
			// The result is set before the dialog so that it is already in place when the dismiss
			// listener finishes the activity.
			activity.setResult(Activity.RESULT_OK);

			SendResultDialog resultDialog = new SendResultDialog(activity);
			resultDialog.setContent(R.string.convert_coupon_success);
			resultDialog.show();
			resultDialog.setOnDismissListener(new ConvertCouponDismissListener(this));
		} else {
			String msg = response.getMessage();

			SendResultDialog resultDialog = new SendResultDialog(activity);
			resultDialog.setContent(msg);
			resultDialog.setIconId(R.drawable.error);
			resultDialog.show();
		}
	}

	@Override
	public void onException(ApiException exception) {
		super.onException(exception);
	}

}
