package com.garnoren.ui.activity;

import android.view.View;

/**
 * Finish button click listener contextual to the enclosing AddressActivity.
 */
class AddressFinishClickListener implements View.OnClickListener {

    final AddressActivity activity;

    AddressFinishClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finish only closes the activity; this listener sets no result.
        activity.finish();
    }
}
