/*
 * Receives the WeChat SDK's payment callback: onCreate and onNewIntent hand the launching intent
 * to IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp acts only on
 * pay responses: errCode 0 shows the success dialog through PayActivity, and any other code shows
 * a failure dialog that finishes the activity when dismissed.
 */
package com.garnoren.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garnoren.R;
import com.garnoren.ui.dialog.SendResultDialog;
import com.garnoren.ui.activity.PayActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    private static final String TAG = "com.garnoren.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_result);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so getIntent returns this latest intent, before it is handed to
        // the SDK.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // Every response is logged, whatever its type.
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode + "," + resp.errStr);

        // Responses of any other type are only logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // Only code 0 counts as success; every other code takes the failure path.
            if (resp.errCode == 0) {
                PayActivity.showPayResultDialog(true, this);
            } else {
                SendResultDialog sendResultDialog = new SendResultDialog(this);
                sendResultDialog.setContent(R.string.pay_failure);
                sendResultDialog.setIconId(R.drawable.error);
                sendResultDialog.setOnDismissListener(new DismissFinishListener(this));
                sendResultDialog.show();
            }

        }
    }
}
