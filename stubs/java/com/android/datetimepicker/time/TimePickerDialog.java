/*
 * Shows the framework's time dialog, not the library's dial, and gives listeners null where the
 * library passes that dial.
 */
package com.android.datetimepicker.time;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.TimePicker;

/**
 * Stand-in for the time picker library (outside code): a DialogFragment that hands on to the
 * framework's own time picker.
 */
public class TimePickerDialog extends DialogFragment implements android.app.TimePickerDialog.OnTimeSetListener {

	public interface OnTimeSetListener {
		void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
	}

	private OnTimeSetListener listener;
	private int hour, minute;
	private boolean is24Hour;

	public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
		TimePickerDialog dialog = new TimePickerDialog();
		dialog.listener = listener;
		dialog.hour = hourOfDay;
		dialog.minute = minute;
		dialog.is24Hour = is24HourMode;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new android.app.TimePickerDialog(getActivity(), this, hour, minute, is24Hour);
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		if (listener != null) {
			listener.onTimeSet(null, hourOfDay, minute);
		}
	}
}
