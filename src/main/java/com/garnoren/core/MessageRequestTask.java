package com.garnoren.core;

import android.os.Message;
import android.util.Log;

import cn.salesuite.saf.f.a.l;

import com.garnoren.common.util.AppPrefs;
import com.garnoren.core.network.ApiRequest;
import com.garnoren.core.network.ResponseHandler;

import java.util.List;
import java.util.Map;

/**
 * Message类型
 * 
 */
class MessageRequestTask extends RequestTask {
	
	final NetworkHelper helper;
	private final ResponseHandler callback;
	
	MessageRequestTask(NetworkHelper helper, ApiRequest request, ResponseHandler callback) {
		super(request);
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	protected void onSuccess(int statusCode, String response, Map<String, List<String>> headers) {
		Log.i("", "http body:" + response);
		// Same token refresh as JsonRequestTask: the first "Token" header value is stored.
		List<String> headerList = headers.get(NetworkHelper.TOKEN_HEADER);
		if (headerList != null && !headerList.isEmpty()) {
			AppPrefs.setToken(helper.activity, headerList.get(0));
		}
		if (callback != null) {
			// MSG_RESPONSE carries the body String, while MSG_ERROR carries the exception. Both are
			// handled on the callback's own thread. Progress is not hidden in this task.
			Message.obtain(callback, ResponseHandler.MSG_RESPONSE, response).sendToTarget();
		}
	}

	@Override
	protected void onFailure(l e) {
		if (callback != null) {
			Message.obtain(callback, ResponseHandler.MSG_ERROR, e).sendToTarget();
		}
	}

}
