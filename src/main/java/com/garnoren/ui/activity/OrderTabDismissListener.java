/*
 * When a dialog is dismissed, opens MainActivity with the tag extra set to TAB_Order and finishes
 * the activity this listener was built with.
 */
package com.garnoren.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class OrderTabDismissListener implements DialogInterface.OnDismissListener {

	private final Activity activity;

	OrderTabDismissListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("tag", "TAB_Order");
		activity.startActivity(intent);
		activity.finish();
	}

}
