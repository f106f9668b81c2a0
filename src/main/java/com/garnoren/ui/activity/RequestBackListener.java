/*
 * Click listener whose only action is to finish the RequestActivity it holds.
 */
package com.garnoren.ui.activity;

import android.view.View;

class RequestBackListener implements View.OnClickListener {

	final RequestActivity activity;

	RequestBackListener(RequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
