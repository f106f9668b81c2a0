/*
 * Dialog button listener that calls confirmServer on OrderDetailsActivity with the activity's
 * orderId, then dismisses the BaseDialog it was given.
 */
package com.garnoren.ui.activity;

import android.view.View;

import com.garnoren.ui.dialog.BaseDialog;

class OrderDetailsSecondaryListener implements View.OnClickListener {

	private final BaseDialog dialog;
	final OrderDetailsActivity activity;

	OrderDetailsSecondaryListener(OrderDetailsActivity activity, BaseDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.confirmServer(activity.orderId);
		dialog.dismiss();
	}

}
