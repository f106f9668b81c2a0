/*
 * Receives the reply to the add-address request. When the status is created, it returns the new
 * address and the activity's order parameter to the caller as the result, then closes the
 * activity.
 */
package com.garnoren.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.AddAddressResponse;

/**
 * Response callback contextual to the enclosing AddAddressActivity.
 */
class AddAddressResponseCallback extends ResponseHandler<AddAddressResponse> {

    final AddAddressActivity activity;

    AddAddressResponseCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(AddAddressResponse response) {
        Log.i("", "http response message:" + response.toString());
        // Any other status leaves the form open and sets no result.
        if (response.getStatus() == HttpStatusCode.CREATED) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Both values are stored as Serializable in one bundle, under the keys "address" and
            // "param".
            bundle.putSerializable("address", response.data);
            bundle.putSerializable("param", activity.orderParam);
            intent.putExtras(bundle);

            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onException(com.garnoren.core.ApiException exception) {
        // Errors go only to the base handler, and the activity stays open.
        super.onException(exception);
    }
}
