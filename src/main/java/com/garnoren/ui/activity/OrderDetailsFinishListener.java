/*
 * Click listener whose only action is to finish the OrderDetailsActivity it was constructed with.
 */
package com.garnoren.ui.activity;

import android.view.View;

class OrderDetailsFinishListener implements View.OnClickListener {

	final OrderDetailsActivity activity;

	OrderDetailsFinishListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
