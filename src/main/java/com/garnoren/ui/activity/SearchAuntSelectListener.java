package com.garnoren.ui.activity;

import android.util.Log;

import com.garnoren.model.EmployeeWorkType;
import com.garnoren.ui.dialog.AddressPickerDialog;

/**
 * Select address callback contextual to the enclosing SearchAuntActivity.
 */
class SearchAuntSelectListener implements AddressPickerDialog.AddressCallback {

    final SearchAuntActivity activity;

    SearchAuntSelectListener(SearchAuntActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshPriorityUI(String data) {
        activity.inCityView.setText(data);
    }

    @Override
    public void onSelectId(int pId, int cityId, int dId) {

        Log.i("", "pid:" + pId + " cityId:" + cityId + " dId:" + dId);
        // The picked ids are stored on the activity as well as passed to the load below.
        activity.provId = pId;
        activity.cityId = cityId;
        activity.areaId = dId;

        int typeId = EmployeeWorkType.getType();

        // Reloads at the current pageNumber, pageSize per page, with the work type id as a string.
        activity.loadByDistance(activity.pageNumber, activity.pageSize, String.valueOf(typeId), pId, cityId, dId, true);

    }
}
