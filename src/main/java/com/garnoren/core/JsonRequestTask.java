/*
 * Request task for ActivityResponseHandler callers. On success it stores any returned token, then
 * parses the body into the handler's entity class and calls onResponse, or calls onException if
 * parsing fails. When the helper's activity is a BaseNetworkActivity, it also posts MSG_RESPONSE
 * so that activity hides its progress.
 */
package com.garnoren.core;

import android.util.Log;

import cn.salesuite.saf.f.a.l;

import com.alibaba.fastjson.JSON;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.core.network.ActivityResponseHandler;
import com.garnoren.core.network.ApiRequest;

import java.util.List;
import java.util.Map;

/**
 * Json格式
 * 
 */
class JsonRequestTask extends RequestTask {

	final NetworkHelper helper;
	private final ActivityResponseHandler callback;
	
	JsonRequestTask(NetworkHelper helper, ApiRequest request, ActivityResponseHandler callback) {
		super(request);
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	protected void onSuccess(int statusCode, String response, Map<String, List<String>> headers) {
		Log.i("", "http body:" + response);
		// The first Token header value replaces the stored token, which NetworkHelper puts on the
		// next request.
		List<String> headerList = headers.get(NetworkHelper.TOKEN_HEADER);
		if (headerList != null && !headerList.isEmpty()) {
			AppPrefs.setToken(helper.activity, headerList.get(0));
		}
		
		// Other activities get the callback once, through the branch below.
		if (callback != null && helper.activity instanceof BaseNetworkActivity) {
			try {
				callback.setResponse(response);
				// getEntityClass sets the parsed type, and a body that does not fit it throws and
				// turns into onException.
				Object entity = JSON.parseObject(response, callback.getEntityClass());
				callback.onResponse(entity);
			} catch (Exception e) {
				callback.onException(new ApiException("解析失败"));
				e.printStackTrace();				
			}
		}
		
		// BaseNetworkActivity通过消息处理响应
		if (helper.activity instanceof BaseNetworkActivity) {
			((BaseNetworkActivity) helper.activity).sendMessage(BaseNetworkActivity.MSG_RESPONSE, callback);
		} else if (callback != null) {
			try {
				Object entity = JSON.parseObject(response, callback.getEntityClass());
				callback.onResponse(entity);
			} catch (Exception e) {
				callback.onException(new ApiException("解析失败"));
				e.printStackTrace();				
			}
		}
	}

	@Override
	protected void onFailure(l e) {
		helper.dismissLoadingProgress();
		if (callback != null) {
			// The wrapped ApiException carries the failure's message and the default code 701.
			callback.onException(new ApiException(e.getMessage()));
		}
	}
	
}
