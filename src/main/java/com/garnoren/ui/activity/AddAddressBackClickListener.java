package com.garnoren.ui.activity;

import android.view.View;

/**
 * Click listener for the back button inside the enclosing AddAddressActivity.
 */
class AddAddressBackClickListener implements View.OnClickListener {

    final AddAddressActivity activity;

    AddAddressBackClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Back only finishes; unlike the save callback, no result is set.
        activity.finish();
    }
}
