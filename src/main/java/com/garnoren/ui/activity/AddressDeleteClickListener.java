package com.garnoren.ui.activity;

import android.view.View;

/**
 * Delete button click listener contextual to the enclosing AddressActivity.
 */
class AddressDeleteClickListener implements View.OnClickListener {

    final AddressActivity activity;

    AddressDeleteClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteSelected();
    }
}
