/*
 * On each click, creates a new DialDialog for OrderDetailsActivity, stores it in dialogHelper in
 * place of any earlier one, and shows it.
 */
package com.garnoren.ui.activity;

import android.view.View;

import com.garnoren.ui.dialog.DialDialog;

class OrderDetailsDialogListener implements View.OnClickListener {

	final OrderDetailsActivity activity;

	OrderDetailsDialogListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogHelper = new DialDialog(activity);
		activity.dialogHelper.show();
	}

}
