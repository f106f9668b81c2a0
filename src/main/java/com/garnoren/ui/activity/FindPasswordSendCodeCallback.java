/*
 * Handles the reply to a request for a verification code. An OK status starts the activity's
 * countDownTimer and shows a short toast. Any other status shows the server's message in a long
 * toast.
 */
package com.garnoren.ui.activity;

import android.util.Log;

import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.BaseResponse;

class FindPasswordSendCodeCallback extends ResponseHandler<BaseResponse> {

    final FindPasswordActivity activity;

    FindPasswordSendCodeCallback(FindPasswordActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void onException(ApiException exception) {
        super.onException(exception);
    }

    @Override
    public void onResponse(BaseResponse response) {
        Log.i("", "http response message:" + response.toString());
        if (response.getStatus() == HttpStatusCode.OK) {
            // The timer is started only once the server accepts the request, so a rejected request
            // never starts it.
            activity.countDownTimer.start();
            ToastUtils.showShort(activity, "验证码已经发送到您的手机");
        } else {
            String message = response == null ? "" : response.getMessage();
            ToastUtils.showLong(activity, message);
        }
    }
}
