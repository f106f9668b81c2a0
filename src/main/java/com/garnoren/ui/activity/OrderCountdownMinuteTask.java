/*
 * TimerTask that lowers OrderDetailsActivity's countdownSeconds by one minute on each run and
 * hands over to a per-second timer near the end.
 */
package com.garnoren.ui.activity;

import java.util.TimerTask;

class OrderCountdownMinuteTask extends TimerTask {

	final OrderDetailsActivity activity;

	OrderCountdownMinuteTask(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownSeconds -= 60;
		// Example: 150 becomes 90, which is under 120, so this task cancels itself and the second
		// timer starts. 200 becomes 140, and a minute message is posted instead.
		if (activity.countdownSeconds < 120) {// 剩余不足两分钟
			cancel();// 取消该任务进度更新
			activity.startSecondTimer();// 开启新的倒计时，秒级别更新
		} else {
			activity.sendMessage(OrderDetailsActivity.MSG_COUNTDOWN_MINUTE);
		}
	}

}
