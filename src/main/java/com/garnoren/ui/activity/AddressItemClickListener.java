/*
 * In edit mode, marks the tapped address in the adapter as selected and refreshes the title;
 * outside edit mode, taps are ignored.
 */
package com.garnoren.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener contextual to the enclosing AddressActivity.
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final AddressActivity activity;

    AddressItemClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.editMode == 1) {
            // The adapter index is one less than the list position, so position 1 selects item 0.
            activity.adapter.selected(position - 1);
            activity.updateTitle();
        }
    }
}
