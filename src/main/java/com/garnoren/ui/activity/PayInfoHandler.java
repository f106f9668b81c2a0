/*
 * Handles the payment-info reply for PayActivity. A null reply or any status other than 200 shows
 * a toast and returns early. Otherwise the info is shown, and payinfo is stored as wxPayInfo when
 * payType is wxapp, or as aliPayInfo for any other type.
 */
package com.garnoren.ui.activity;

import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.PayinfoResponse;

class PayInfoHandler extends ResponseHandler<PayinfoResponse> {

	private final String payType;
	final PayActivity activity;

	PayInfoHandler(PayActivity activity, String payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void onResponse(PayinfoResponse payInfo) {
		if ((payInfo == null) || (payInfo.getStatus() != 200)) {
			// A null reply gets empty toast text instead of a call on null.
			ToastUtils.showShort(activity, payInfo == null ? "" : payInfo.getMessage());
			return;
		}
		activity.showPayInfo(payInfo);
		if (payType.equals("wxapp")) {
			activity.wxPayInfo = payInfo.payinfo;
		} else {
			activity.aliPayInfo = payInfo.payinfo;
		}
	}

}
