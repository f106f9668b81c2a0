/*
 * Handles the watch-order button on the negative side of the order success dialog. It dismisses
 * the dialog, finishes the order entry screen and opens MainActivity with tag TAB_Order.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.view.View;

class DemandWatchOrderNegativeListener implements android.view.View.OnClickListener {

    final DemandSubmitCallback callback;

    DemandWatchOrderNegativeListener(DemandSubmitCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onClick(View v) {
        callback.activity.loadingDialog.dismiss();
        callback.activity.finish();
        Intent i = new Intent(callback.activity, MainActivity.class);
        i.putExtra("tag", "TAB_Order");
        callback.activity.startActivity(i);
    }
}
