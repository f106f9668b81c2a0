/*
 * Handles the reply to setting a new password. On an OK status it saves the phone number given at
 * construction through AppPrefs, shows the set_pwd_success toast and closes the screen. Any other
 * status shows the server's message in a long toast.
 */
package com.garnoren.ui.activity;

import android.util.Log;

import com.garnoren.R;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.BaseResponse;

class FindPasswordSetCallback extends ResponseHandler<BaseResponse> {

    final FindPasswordActivity activity;

    /**
     * The phone number the request was made for. It is written to AppPrefs only after the server
     * confirms the change, so a failed attempt leaves the stored phone as it was.
     */
    private final String phone;

    FindPasswordSetCallback(FindPasswordActivity a, String phone) {
        super();
        this.activity = a;
        this.phone = phone;
    }

    @Override
    public void onException(ApiException exception) {
        super.onException(exception);
    }

    @Override
    public void onResponse(BaseResponse response) {
        Log.i("", "http response message:" + response.toString());
        if (response.getStatus() == HttpStatusCode.OK) {
            AppPrefs.setPhone(activity, phone);
            ToastUtils.showShort(activity, R.string.set_pwd_success);
            activity.finish();
        } else {
            String message = response == null ? "" : response.getMessage();
            ToastUtils.showLong(activity, message);
        }
    }
}
