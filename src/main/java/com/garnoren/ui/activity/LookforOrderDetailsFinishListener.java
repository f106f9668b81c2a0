/*
 * Click listener whose only action is to finish the LookforOrderDetailsActivity it was built with.
 */
package com.garnoren.ui.activity;

import android.view.View;

class LookforOrderDetailsFinishListener implements View.OnClickListener {

	final LookforOrderDetailsActivity activity;

	LookforOrderDetailsFinishListener(LookforOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
