/*
 * Stores whether the appointment is at home. Checking rb_inhome sets EmployeeWorkType's in-home
 * flag to 1, and any other button in the group sets it to 0.
 */
package com.garnoren.ui.activity;

import android.widget.RadioGroup;

import com.garnoren.R;
import com.garnoren.model.EmployeeWorkType;

class AppointmentInHomeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final AppointmentTimeActivity activity;

	AppointmentInHomeCheckListener(AppointmentTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_inhome) {
			EmployeeWorkType.setIn_home(1);
		} else {
			EmployeeWorkType.setIn_home(0);
		}
	}
}
