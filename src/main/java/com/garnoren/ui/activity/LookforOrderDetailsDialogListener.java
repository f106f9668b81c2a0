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
		// Each click builds a new DialDialog into dialDialog, replacing any earlier one.
		activity.dialDialog = new DialDialog(activity);
		activity.dialDialog.show();
	}

}
