/*
 * Handles the reply to the delete request for the selected addresses. A no-content status ends
 * edit mode, clears the selections, stops the refresh indicator, shows a success toast and reloads
 * with loadAddresses(true). An error only stops the indicator and passes to the base handler.
 */
package com.garnoren.ui.activity;

import android.util.Log;

import com.garnoren.R;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.BaseResponse;

/**
 * Anonymous callback for the delete-address request.
 */
class AddressDeleteResponseCallback extends ResponseHandler<BaseResponse> {

    final AddressActivity activity;

    AddressDeleteResponseCallback(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse response) {
        Log.i("", "http response message:" + response);
        // Only the no-content status counts as success; a null reply or any other status changes
        // nothing.
        if (response != null && response.getStatus() == HttpStatusCode.NO_CONTENT) {
            activity.editMode = 0;
            activity.adapter.clearSelected();
            activity.updateActionBar();

            activity.listView.onRefreshComplete();
            ToastUtils.showShort(activity, R.string.delete_success);
            activity.loadAddresses(true);
        }
    }

    @Override
    public void onException(com.garnoren.core.ApiException exception) {
        Log.i("", "http exception:" + exception.toString());
        // The indicator is stopped before the base handler reports the error.
        activity.listView.onRefreshComplete();
        super.onException(exception);
    }
}
