/*
 * Runnable that sends the activity's aliPayInfo.paystring to the Alipay SDK PayTask and hands the
 * result string back to PayActivity as message 3. aliPayInfo must already be set, which
 * PayInfoHandler does for any pay type other than wxapp.
 */
package com.garnoren.ui.activity;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {

	final PayActivity activity;

	AlipayPayTask(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PayTask payTask = new PayTask(activity);
		String res = payTask.pay(activity.aliPayInfo.paystring);
		activity.sendMessage(3, res);
	}

}
