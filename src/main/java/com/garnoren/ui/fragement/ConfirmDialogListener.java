/*
 * Handles the OK button of the order confirmation dialog. A click sends the confirm request for
 * the stored order index through the owning listener's fragment, then closes the dialog.
 */
package com.garnoren.ui.fragement;

import android.view.View;

import com.garnoren.ui.dialog.BaseDialog;

class ConfirmDialogListener implements View.OnClickListener {
	final OrderConfirmListener owner;
	private final int index;
	private final BaseDialog dialog;

	ConfirmDialogListener(OrderConfirmListener owner, int index, BaseDialog dialog) {
		this.owner = owner;
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.orderFragment.confirmOrder(index);
		dialog.dismiss();

	}
}
