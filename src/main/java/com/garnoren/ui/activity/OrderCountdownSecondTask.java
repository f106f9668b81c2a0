package com.garnoren.ui.activity;

import java.util.TimerTask;

class OrderCountdownSecondTask extends TimerTask {

	final OrderDetailsActivity activity;

	OrderCountdownSecondTask(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownSeconds--;
		// The timer stops at zero or below, but the last value is still posted.
		if (activity.countdownSeconds <= 0) {
			activity.countdownTimer.cancel();
		}
		activity.sendMessage(OrderDetailsActivity.MSG_COUNTDOWN_SECOND);
	}
}
