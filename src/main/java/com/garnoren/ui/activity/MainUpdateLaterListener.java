/*
 * Handles the later button of MainActivity's update dialog. It saves the current time in
 * milliseconds as the abort-update time in AppPrefs and dismisses the dialog.
 */
package com.garnoren.ui.activity;

import android.view.View;

import com.garnoren.common.util.AppPrefs;
import com.garnoren.ui.dialog.OrderSuccessDialog;

class MainUpdateLaterListener implements View.OnClickListener {

	private final OrderSuccessDialog dialog;
	final MainActivity activity;

	MainUpdateLaterListener(MainActivity activity, OrderSuccessDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppPrefs.setAbortUpdateTime(activity, System.currentTimeMillis());
		dialog.dismiss();
	}

}
