/*
 * Closes the address-selection activity when its back button is tapped, setting no result here.
 */
package com.garnoren.ui.activity;

import android.view.View;

/**
 * Back click listener contextual to the enclosing SelectAddressActivity.
 */
class SelectAddressBackClickListener implements View.OnClickListener {

    final SelectAddressActivity activity;

    SelectAddressBackClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
