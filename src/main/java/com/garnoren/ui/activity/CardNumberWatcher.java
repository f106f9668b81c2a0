package com.garnoren.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the convert button only while the card number is 13 to 17 characters long. For example,
 * lengths 12 and 18 disable it, while 13 and 17 enable it.
 */
class CardNumberWatcher implements TextWatcher {
	final ConvertCouponActivity activity;

	CardNumberWatcher(ConvertCouponActivity convertCouponActivity) {
		activity = convertCouponActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() >= 13 && s.toString().length() <= 17) {
			activity.convertButton.setEnabled(true);
		} else {
			activity.convertButton.setEnabled(false);
		}
	}
}
