package com.garnoren.ui.activity;

import android.view.View;

import com.garnoren.ui.dialog.DialDialog;

class LookforOrderDetailsDialogListener implements View.OnClickListener {

	final LookforOrderDetailsActivity activity;

	LookforOrderDetailsDialogListener(LookforOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click builds a new DialDialog into serviceDialog, replacing any earlier one.
		activity.serviceDialog = new DialDialog(activity);
		activity.serviceDialog.show();
	}

}
