/*
 * Handles the confirm button of MainActivity's update dialog. It dismisses the dialog, then asks
 * the activity to download the app from the URL in the UpdateAppData given at construction.
 */
package com.garnoren.ui.activity;

import android.view.View;

import com.garnoren.model.domain.UpdateAppData;
import com.garnoren.ui.dialog.OrderSuccessDialog;

class MainUpdateConfirmListener implements View.OnClickListener {

	private final UpdateAppData updateData;
	private final OrderSuccessDialog dialog;
	final MainActivity activity;

	MainUpdateConfirmListener(MainActivity activity, OrderSuccessDialog dialog, UpdateAppData updateData) {
		this.activity = activity;
		this.dialog = dialog;
		this.updateData = updateData;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.downloadApp(updateData.getUrl());
	}

}
