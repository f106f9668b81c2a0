/*
 * Closes the coupon conversion screen, reached through the callback's activity field, when the
 * dialog it is attached to is dismissed.
 */
package com.garnoren.ui.activity;

import android.content.DialogInterface;

class ConvertCouponDismissListener implements DialogInterface.OnDismissListener {

	final ConvertCouponResponseCallback callback;

	ConvertCouponDismissListener(ConvertCouponResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.activity.finish();
	}

}
