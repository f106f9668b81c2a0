/*
 * Click listener that finishes the ConvertCouponActivity it holds, whichever view was clicked.
 */
package com.garnoren.ui.activity;

import android.view.View;

class ConvertCouponFinishListener implements View.OnClickListener {

	final ConvertCouponActivity activity;

	ConvertCouponFinishListener(ConvertCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
