/*
 * Click listener that finishes the CouponListActivity it holds, whichever view was clicked.
 */
package com.garnoren.ui.activity;

import android.view.View;

class CouponListFinishListener implements View.OnClickListener {

	final CouponListActivity activity;

	CouponListFinishListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
