/*
 * Handles the watch-order button on the positive side of the order success dialog, which is used
 * for orders that are not type 1. It dismisses the dialog, finishes the entry screen and opens
 * MainActivity on TAB_Order.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.view.View;

class DemandWatchOrderPositiveListener implements android.view.View.OnClickListener {

    final DemandSubmitCallback callback;

    DemandWatchOrderPositiveListener(DemandSubmitCallback cb) {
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
