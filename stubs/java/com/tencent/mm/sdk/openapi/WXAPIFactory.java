package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Billing stand-in for the WeChat SDK (outside code; WeChat pay is not rebuilt). sendReq starts
 * no payment. handleIntent hands on an unpaid result (errCode -2, cancelled) for the command type
 * in the intent, whatever else the intent carries, unless a test's own call to {@link #answer}
 * sets the next errCode.
 */
public class WXAPIFactory {

	public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";

	private static Integer nextErrCode;

	/** For tests only: the errCode that the next handled intent answers. */
	public static synchronized void answer(int errCode) {
		nextErrCode = errCode;
	}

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
				int errCode;
				synchronized (WXAPIFactory.class) {
					errCode = nextErrCode == null ? -2 : nextErrCode;
					nextErrCode = null;
				}
				handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_COMMAND_TYPE, 0), errCode, null));
				return true;
			}
		};
	}
}
