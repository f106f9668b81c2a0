/*
 * After a start date is picked, records it on the activity in two text forms. It then opens a
 * 24-hour time picker preset to the current hour and minute, and the picker reports to the
 * activity's start-time listener.
 */
package com.garnoren.ui.activity;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

/**
 * Date callback contextual to the enclosing AppointmentTimeActivity.
 */
class AppointmentStartDateListener implements DatePickerDialog.OnDateSetListener {

    final AppointmentTimeActivity activity;

    AppointmentStartDateListener(AppointmentTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, hence the plus one: month 2 and day 7 give "3/7/",
        // then the year and a trailing space that separates the time appended later.
        activity.startDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year + " ";
        activity.startDay = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        TimePickerDialog picker = TimePickerDialog.newInstance(activity.startTimeListener, hour, minute, true);
        picker.show(activity.getFragmentManager(), "tm");
    }
}
