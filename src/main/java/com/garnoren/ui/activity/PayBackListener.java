/*
 * Back handler for PayActivity. When fromEntryOrder is set, it first opens MainActivity with the
 * TAB_Order tag. In every case it then finishes the activity.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.view.View;

class PayBackListener implements View.OnClickListener {

	final PayActivity activity;

	PayBackListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.fromEntryOrder) {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("tag", "TAB_Order");
			activity.startActivity(intent);
		}
		activity.finish();
	}

}
