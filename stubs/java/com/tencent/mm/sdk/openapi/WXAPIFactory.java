package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Billing stand-in for the WeChat SDK (outside code; WeChat pay is not rebuilt). sendReq starts
 * no payment. handleIntent hands on the result that a caller put into the intent's extras, as
 * WeChat does when it starts the app's entry activity.
 */
public class WXAPIFactory {

	public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	public static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return id != null;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Log.i("WXAPI", "no payment started for request type " + req.getType());
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
					return false;
				}
				handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_COMMAND_TYPE, 0),
						intent.getIntExtra(EXTRA_ERR_CODE, -1), intent.getStringExtra(EXTRA_ERR_STR)));
				return true;
			}
		};
	}
}
