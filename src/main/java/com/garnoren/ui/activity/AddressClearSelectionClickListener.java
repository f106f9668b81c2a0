/*
 * Leaves edit mode on the address list. editMode goes back to 0, all selections are cleared and
 * the action bar is redrawn.
 */
package com.garnoren.ui.activity;

import android.view.View;

/**
 * Clear selection click listener contextual to the enclosing AddressActivity.
 */
class AddressClearSelectionClickListener implements View.OnClickListener {

    final AddressActivity activity;

    AddressClearSelectionClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editMode = 0;
        activity.adapter.clearSelected();
        activity.updateActionBar();
    }
}
