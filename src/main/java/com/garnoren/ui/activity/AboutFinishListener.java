/*
 * Click listener that closes the AboutActivity it was given, whichever view is clicked.
 */
package com.garnoren.ui.activity;

import android.view.View;

class AboutFinishListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutFinishListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
