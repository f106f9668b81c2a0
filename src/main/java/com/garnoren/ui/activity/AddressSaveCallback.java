/*
 * Handles the server's reply to saving a new address. Only a CREATED status shows a short toast,
 * reports RESULT_OK to the caller and closes the screen.
 */
package com.garnoren.ui.activity;

import android.app.Activity;
import android.util.Log;

import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.BaseResponse;

class AddressSaveCallback extends ResponseHandler<BaseResponse> {

    final InputNewAdressActivity activity;

    AddressSaveCallback(InputNewAdressActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void onException(ApiException exception) {
        super.onException(exception);
    }

    @Override
    public void onResponse(BaseResponse response) {
        Log.i("", "http response message:" + response);
        if (response != null) {
            // Any other status, or a null reply, leaves the screen open with no message. Errors
            // pass straight to the base handler's onException.
            if (response.getStatus() == HttpStatusCode.CREATED) {
                ToastUtils.showShort(activity, "地址保存成功");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
