/*
 * Click listener on the network error view's retry button that resends the helper's last request.
 */
package com.garnoren.core;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final NetworkHelper owner;

	RetryClickListener(NetworkHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.retryRequest();
	}

}
