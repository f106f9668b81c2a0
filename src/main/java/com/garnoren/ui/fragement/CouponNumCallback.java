/*
 * Receives the available-coupon count for MineFragment and passes the number to showCouponNum.
 */
package com.garnoren.ui.fragement;

import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.CommonResponse;

	class CouponNumCallback extends ResponseHandler<CommonResponse> {

		final MineFragment mineFragment;

		CouponNumCallback(MineFragment fragment, boolean showProgress) {
			super(showProgress);
			mineFragment = fragment;
		}

		@Override
		public void onResponse(CommonResponse response) {
			// Anything other than an OK status with an Integer payload is ignored, so the count
			// text keeps whatever it showed before.
			if (response != null && response.getStatus() == HttpStatusCode.OK) {
				if (response.data != null && response.data instanceof Integer) {
					mineFragment.showCouponNum((Integer) response.data);
				}
			}
		}
	}
