/*
 * Handles the reply to submitting an order demand from EnterOrderActivity. On an OK status it logs
 * an analytics event through MobclickAgent and builds an OrderSuccessDialog with the order number
 * and success text. It chooses the dialog's buttons by order type. Any other reply logs a failure
 * event with the status and shows a toast. The dialog is stored on the activity, so the click
 * listeners built from this callback can reach and dismiss it.
 */
package com.garnoren.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import com.garnoren.R;
import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.DemondResponse;
import com.garnoren.ui.dialog.OrderSuccessDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class DemandSubmitCallback extends ResponseHandler<DemondResponse> {

    final EnterOrderActivity activity;

    DemandSubmitCallback(EnterOrderActivity a) {
        this.activity = a;
    }

    @Override
    public void onException(ApiException exception) {
        Log.i("", "http exception:" + exception.toString());
        super.onException(exception);
    }

    @Override
    public void onResponse(DemondResponse response) {
        Log.i("", "http response message:" + response);
        if (response != null && response.getStatus() == HttpStatusCode.OK) {
            MobclickAgent.onEvent(activity.getApplicationContext(), PageActions.demandSendAction);
            activity.loadingDialog = new OrderSuccessDialog(activity);
            activity.loadingDialog.setBack_key_enable(false);
            // Without data, the order number is an empty string. It still fills the order_no_p
            // format and is copied into orderParam.
            String order_no = response.data == null ? "" : response.data.demands_id;
            String content = activity.getString(R.string.order_no_p, order_no);
            content += "\n";
            content += activity.getString(R.string.order_success_txt);
            activity.loadingDialog.setContent(content);
            if (activity.orderParam != null) {
                activity.orderParam.order_no = order_no;
            }
            // Type 1 orders get a pay button only when the server sets need2pay, plus a
            // watch-order button on the negative side. Other types, and a null orderParam, get a
            // single watch-order button on the positive side.
            if (activity.orderParam != null && activity.orderParam.type == 1) {
                if (response.data != null && response.data.need2pay) {
                    activity.loadingDialog.setPositiveBtn(R.string.go_pay,
                            new DemandPayClickListener(this));
                } else {
                    activity.loadingDialog.hidePositiveBtn();
                }
                activity.loadingDialog.setNegativeBtn(activity.getResources().getString(R.string.watch_order),
                        new DemandWatchOrderNegativeListener(this));
            } else {
                activity.loadingDialog.setPositiveBtn(activity.getResources().getString(R.string.watch_order),
                        new DemandWatchOrderPositiveListener(this));
            }

            activity.loadingDialog.show();
        } else {
            // A null reply is reported with status 0. An empty or missing server message falls
            // back to the order_submit_failure string, so the toast is never blank.
            int status = response == null ? 0 : response.getStatus();
            HashMap<String, String> fail = new HashMap<String, String>();
            fail.put("status", status + "");
            MobclickAgent.onEvent(activity.getApplicationContext(), PageActions.demandFailureAction, fail);
            String message = response == null ? "" : response.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = activity.getString(R.string.order_submit_failure);
            }
            ToastUtils.showLong(activity, message);
        }
    }
}
