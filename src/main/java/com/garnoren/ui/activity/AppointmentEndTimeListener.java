/*
 * Completes the end of the appointment window once a time is picked. It builds the end time and
 * rejects it unless it is later than the chosen start; otherwise it shows the time and stores it
 * in EmployeeWorkType.
 */
package com.garnoren.ui.activity;

import android.text.TextUtils;

import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.common.util.TimeUtils;
import com.garnoren.model.EmployeeWorkType;

/**
 * Time callback contextual to the enclosing AppointmentTimeActivity.
 */
class AppointmentEndTimeListener implements TimePickerDialog.OnTimeSetListener {

    final AppointmentTimeActivity activity;

    AppointmentEndTimeListener(AppointmentTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Only when the start date and start time are both empty is the end refused, with a toast
        // asking for the start first.
        if (TextUtils.isEmpty(activity.startDate + activity.startTime)) {
            ToastUtils.showShort(activity, "请先选择开始时间");
        } else {
            // Minutes get a leading zero and hours do not: 9 and 5 give "9:05", and 14 and 30 give
            // "14:30".
            if (minute < 10) {
                activity.endTime = hourOfDay + ":" + "0" + minute;
            } else {
                activity.endTime = hourOfDay + ":" + minute;
            }
            // Both sides use the slash date form plus the time. An end equal to the start is
            // rejected too, and the field is cleared.
            if (TimeUtils.getTimeLong(activity.endDate + activity.endTime) <= TimeUtils.getTimeLong(activity.startDate + activity.startTime)) {
                ToastUtils.showShort(activity, "结束时间不能早于开始时间");
                activity.endTimeText.setText("");
            } else {
                // The shown and stored value is the Y-M-D form, then a space, then the time.
                activity.endTimeText.setText(activity.endDay
                        + " " + activity.endTime);
                EmployeeWorkType.setEnd_time(activity.endDay
                        + " " + activity.endTime);
            }
        }
    }
}
