/*
 * Finishes the given WXPayEntryActivity when the dialog it listens to is dismissed, however that
 * dismissal happens.
 */
package com.garnoren.wxapi;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final WXPayEntryActivity activity;

    DismissFinishListener(WXPayEntryActivity wxPayEntryActivity) {
        this.activity = wxPayEntryActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
