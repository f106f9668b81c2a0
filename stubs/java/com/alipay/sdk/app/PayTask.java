package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Billing stand-in for the Alipay SDK (outside code; Alipay is not rebuilt). Every payment answers
 * unpaid (resultStatus 4000) unless a test's own call to {@link #answer} sets the next answer.
 */
public class PayTask {

	private static String nextStatus;

	public PayTask(Activity activity) {
	}

	/** For tests only: the resultStatus that the next pay call answers. */
	public static synchronized void answer(String resultStatus) {
		nextStatus = resultStatus;
	}

	public String pay(String payInfo) {
		String status;
		synchronized (PayTask.class) {
			status = nextStatus == null ? "4000" : nextStatus;
			nextStatus = null;
		}
		return "resultStatus={" + status + "};memo={};result={" + (payInfo == null ? "" : payInfo) + "}";
	}
}
