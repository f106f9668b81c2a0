/*
 * Shows the server's reply to an order confirmation as a short toast. On an OK status it shows the
 * success string and calls the fragment's refresh with 0; on any other status it shows the
 * server's own message.
 */
package com.garnoren.ui.fragement;

import com.garnoren.R;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.BaseResponse;

class OrderConfirmCallback extends ResponseHandler<BaseResponse> {
    final OrderFragment fragment;

    OrderConfirmCallback(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse response) {
        if(response.getStatus() == HttpStatusCode.OK) {
            ToastUtils.showShort(fragment.getActivity(), R.string.confirm_success);
            fragment.refresh(0);
        } else {
            ToastUtils.showShort(fragment.getActivity(), response.getMessage());
        }
    }
}
