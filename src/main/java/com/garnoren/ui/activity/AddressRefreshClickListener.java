package com.garnoren.ui.activity;

import android.view.View;

/**
 * Delete button click listener contextual to the enclosing AddressActivity.
 */
class AddressRefreshClickListener implements View.OnClickListener {

    final AddressActivity activity;

    AddressRefreshClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Despite the class name, this click deletes the selected addresses.
        activity.deleteSelected();
    }
}
