/*
 * Takes the picked start time, joins it to the chosen start date, and refuses it if it lies before
 * the present. An accepted start is shown and stored in EmployeeWorkType in the Y-M-D form.
 */
package com.garnoren.ui.activity;

import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.common.util.TimeUtils;
import com.garnoren.model.EmployeeWorkType;

/**
 * Time callback contextual to the enclosing AppointmentTimeActivity.
 */
class AppointmentStartTimeListener implements TimePickerDialog.OnTimeSetListener {

    final AppointmentTimeActivity activity;

    AppointmentStartTimeListener(AppointmentTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Minutes are zero-padded, so 8 and 3 give "8:03".
        if (minute < 10) {
            activity.startTime = hourOfDay + ":" + "0" + minute;
        } else {
            activity.startTime = hourOfDay + ":" + minute;
        }
        // The result is compared with seconds since the epoch. The 59 added seconds let a time in
        // the current minute pass, so picking the present hour and minute is not refused.
        long timeLong = TimeUtils.getTimeLong(activity.startDate + activity.startTime) + 59;
        if (timeLong < System.currentTimeMillis() / 1000) {
            ToastUtils.showShort(activity, "开始时间不能早于当前时间");
            activity.startTimeText.setText("");
        } else {
            activity.startTimeText.setText(activity.startDay
                    + " " + activity.startTime);
            EmployeeWorkType.setStart_time(activity.startDay
                    + " " + activity.startTime);
        }

    }
}
