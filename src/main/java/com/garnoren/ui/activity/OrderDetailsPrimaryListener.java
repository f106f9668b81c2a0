/*
 * Dialog button listener that asks OrderDetailsActivity to cancel the demand for the activity's
 * current orderId, then dismisses the dialog it was given.
 */
package com.garnoren.ui.activity;

import android.view.View;

import com.garnoren.ui.dialog.BaseDialog;

class OrderDetailsPrimaryListener implements View.OnClickListener {

	private final BaseDialog dialog;
	final OrderDetailsActivity activity;

	OrderDetailsPrimaryListener(OrderDetailsActivity activity, BaseDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.cancelDemand(activity.orderId);
		dialog.dismiss();
	}

}
