/*
 * Handles an order row's confirm button from OrderAdapter by showing a confirmation dialog. The
 * dialog's OK button hands the same index to ConfirmDialogListener, which calls
 * OrderFragment.confirmOrder.
 */
package com.garnoren.ui.fragement;

import android.util.Log;

import com.garnoren.R;
import com.garnoren.ui.adapter.OrderAdapter;
import com.garnoren.ui.dialog.BaseDialog;

class OrderConfirmListener implements OrderAdapter.OnConfirmClickListener {
	final OrderFragment orderFragment;

	OrderConfirmListener(OrderFragment fragment) {
		orderFragment = fragment;
	}

	@Override
	public void onConfirmClick(int index) {
		// Indices at or past the end of orders are logged and ignored, so no dialog opens for
		// them.
		if (index >= orderFragment.orders.size()) {
			Log.e("", "error order index:" + index);
			return;
		}
		BaseDialog confirmDialog = new BaseDialog(orderFragment.getActivity());
		confirmDialog.setTitle(R.string.confirm_server);
		confirmDialog.setContent(R.string.confirm_cnt);
		confirmDialog.setCancelVisibility(true);
		confirmDialog
				.setPositiveBtn(orderFragment.getResources().getString(R.string.ok), new ConfirmDialogListener(this, index, confirmDialog));
		confirmDialog.show();
	}
}
