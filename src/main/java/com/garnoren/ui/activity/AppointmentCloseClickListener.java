package com.garnoren.ui.activity;

import android.view.View;

/**
 * Close click listener contextual to the enclosing AppointmentTimeActivity.
 */
class AppointmentCloseClickListener implements View.OnClickListener {

    final AppointmentTimeActivity activity;

    AppointmentCloseClickListener(AppointmentTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The caller receives result code 200, not RESULT_OK or RESULT_CANCELED. It is set before
        // finish, which hands the result on.
        activity.setResult(200);
        activity.finish();
    }
}
