/*
 * Forwards each click to the activity's submitEvaluation method and holds no state of its own.
 */
package com.garnoren.ui.activity;

import android.view.View;

class EvaluateSubmitClickListener implements View.OnClickListener {

    final EvaluateActivity activity;

    EvaluateSubmitClickListener(EvaluateActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.submitEvaluation();
    }
}
