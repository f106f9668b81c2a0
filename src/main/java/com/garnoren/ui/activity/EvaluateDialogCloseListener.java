/*
 * On click, dismisses the given dialog first and then finishes the evaluation screen, so both
 * close together.
 */
package com.garnoren.ui.activity;

import android.view.View;

import com.garnoren.ui.dialog.BaseDialog;

class EvaluateDialogCloseListener implements View.OnClickListener {

    final EvaluateActivity activity;

    private final BaseDialog dialog;

    EvaluateDialogCloseListener(EvaluateActivity a, BaseDialog d) {
        this.activity = a;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
