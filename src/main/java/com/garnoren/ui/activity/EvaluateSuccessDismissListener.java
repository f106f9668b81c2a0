/*
 * Runs when the evaluation success dialog is dismissed. It finishes the evaluation screen, then
 * opens MainActivity with tag TAB_Order and order_type Order_His. It reaches the activity through
 * the stored callback.
 */
package com.garnoren.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class EvaluateSuccessDismissListener implements android.content.DialogInterface.OnDismissListener {

    final EvaluateSubmitCallback callback;

    EvaluateSuccessDismissListener(EvaluateSubmitCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.activity.finish();
        Intent intent = new Intent(callback.activity, MainActivity.class);
        intent.putExtra("tag", "TAB_Order");
        intent.putExtra("order_type", "Order_His");
        callback.activity.startActivity(intent);
    }
}
