/*
 * Handles the pay button in the order success dialog. It dismisses the dialog and finishes the
 * order entry screen. It then opens PayActivity with the order parameters and with from_entryorder
 * set to true.
 */
package com.garnoren.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.garnoren.common.util.GeneralUtils;

class DemandPayClickListener implements android.view.View.OnClickListener {

    final DemandSubmitCallback callback;

    DemandPayClickListener(DemandSubmitCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onClick(View v) {
        callback.activity.loadingDialog.dismiss();
        callback.activity.finish();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", callback.activity.orderParam);
        bundle.putBoolean("from_entryorder", true);
        GeneralUtils.nextPage(callback.activity, PayActivity.class, bundle);
    }
}
