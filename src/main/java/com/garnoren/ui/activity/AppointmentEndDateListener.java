package com.garnoren.ui.activity;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

/**
 * Date callback contextual to the enclosing AppointmentTimeActivity.
 */
class AppointmentEndDateListener implements DatePickerDialog.OnDateSetListener {

    final AppointmentTimeActivity activity;

    AppointmentEndDateListener(AppointmentTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // Same format as the start date: zero-based month plus one, trailing space before the
        // time; endDay holds the "Y-M-D" form.
        activity.endDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year + " ";
        activity.endDay = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        // Opens with the same "tm" tag and current-time preset as the start picker.
        TimePickerDialog picker = TimePickerDialog.newInstance(activity.endTimeListener, hour, minute, true);
        picker.show(activity.getFragmentManager(), "tm");
    }
}
