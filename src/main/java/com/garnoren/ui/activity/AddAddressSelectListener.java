/*
 * Receives the address picker's choice for the add-address form. The readable text goes into the
 * address field, and the province, city and district ids are stored on the activity's address
 * object.
 */
package com.garnoren.ui.activity;

import android.util.Log;

import com.garnoren.ui.dialog.AddressPickerDialog;

/**
 * Select address callback contextual to the enclosing AddAddressActivity.
 */
class AddAddressSelectListener implements AddressPickerDialog.AddressCallback {

    final AddAddressActivity activity;

    AddAddressSelectListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshPriorityUI(String data) {
        activity.addressText.setText(data);

    }

    @Override
    public void onSelectId(int pId, int cityId, int dId) {

        Log.i("", "pid:" + pId + " cityId:" + cityId + " dId:" + dId);
        // The three ids are copied as given, with no check on them.
        activity.address.prov = pId;
        activity.address.city = cityId;
        activity.address.area = dId;
    }
}
