package com.garnoren.ui.activity;

import android.view.View;

/**
 * Back click listener contextual to the enclosing AddressActivity.
 */
class AddressBackClickListener implements View.OnClickListener {

    final AddressActivity activity;

    AddressBackClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Back only finishes the activity; this listener sets no result.
        activity.finish();
    }
}
