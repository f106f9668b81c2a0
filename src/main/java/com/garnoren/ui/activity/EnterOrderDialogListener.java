/*
 * Opens a new DialDialog on each click. It keeps that dialog in the activity's helperDialog field,
 * replacing any dialog stored there before.
 */
package com.garnoren.ui.activity;

import android.view.View;

import com.garnoren.ui.dialog.DialDialog;

class EnterOrderDialogListener implements android.view.View.OnClickListener {

    final EnterOrderActivity activity;

    EnterOrderDialogListener(EnterOrderActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.helperDialog = new DialDialog(activity);
        activity.helperDialog.show();
    }
}
