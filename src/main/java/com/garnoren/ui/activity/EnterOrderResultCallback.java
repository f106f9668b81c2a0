/*
 * Reads a count from a common server reply and shows it on the order entry screen through
 * showCouponCount.
 */
package com.garnoren.ui.activity;

import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.CommonResponse;

class EnterOrderResultCallback extends ResponseHandler<CommonResponse> {

    final EnterOrderActivity activity;

    EnterOrderResultCallback(EnterOrderActivity a, boolean show_dialog) {
        super(show_dialog);
        this.activity = a;
    }

    @Override
    public void onResponse(CommonResponse response) {
        if (response != null && response.getStatus() == HttpStatusCode.OK && response.data != null) {
            // The data field is untyped, so only an Integer is used. Any other type, a null reply
            // or a non-OK status leaves the screen unchanged.
            if (response.data instanceof Integer) {
                int count = (Integer) response.data;
                activity.showCouponCount(count);
            }
        }
    }
}
