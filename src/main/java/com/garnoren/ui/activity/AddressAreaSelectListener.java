/*
 * Receives the result of AddressPickerDialog for the new-address screen. It shows the picked name
 * in the activity's address text view and copies the three selected ids into the activity's
 * address object.
 */
package com.garnoren.ui.activity;

import android.util.Log;

import com.garnoren.ui.dialog.AddressPickerDialog;

class AddressAreaSelectListener implements AddressPickerDialog.AddressCallback {

    final InputNewAdressActivity activity;

    AddressAreaSelectListener(InputNewAdressActivity a) {
        this.activity = a;
    }

    @Override
    public void refreshPriorityUI(String sProvinceName) {
        activity.addressText.setText(sProvinceName);
    }

    @Override
    public void onSelectId(int pId, int cityId, int dId) {
        Log.i("", "pid:" + pId + " cityId:" + cityId + " dId:" + dId);
        // The ids are stored as prov, city and area, in the same order the callback passes them.
        activity.address.prov = pId;
        activity.address.city = cityId;
        activity.address.area = dId;
    }
}
