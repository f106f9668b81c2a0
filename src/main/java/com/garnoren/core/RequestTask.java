/*
 * Runnable base for a single API request. run chooses the matching call of e from the request's
 * REST method and passes it a TaskCallback, and subclasses receive the results through onSuccess
 * and onFailure. cancel sets a flag that stops both the thrown path and the callback path from
 * delivering results.
 */
package com.garnoren.core;

import android.util.Log;

import cn.salesuite.saf.f.a.c;
import cn.salesuite.saf.f.a.e;
import cn.salesuite.saf.f.a.l;

import com.garnoren.core.network.ApiRequest;
import com.garnoren.core.network.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RequestTask implements Runnable {
	
	/**
	 * 当前任务取消标志
	 */
	volatile boolean cancelled;
	
	private c callback = new TaskCallback(this);
	
	private ApiRequest request;
	
	public RequestTask(ApiRequest request) {
		this.request = request;
	}
	
	@Override
	public void run() {
		if (request != null) {
			String method = request.getRestMethod();
			String url = request.getUrl();
			try {
				if (method.equals("POST")) {
					e.post(url, request.getToken(), request.getEntity(), callback);
				} else if (method.equals("PUT")) {
					e.put(request.getUrl(), request.getToken(), request.getEntity(), callback);
				} else if (method.equals("GET")) {
					Map<String, String> params = request.getParams();
					// A missing map is replaced by an empty one, so the token entry can still be
					// added.
					if (params == null) {
						params = new HashMap<String, String>();
					}
					// GET puts the token into the parameter map under ApiUrls.AUTH_HEADER with the
					// bearer prefix, while the other methods hand it over as a separate argument.
					params.put(ApiUrls.AUTH_HEADER, ApiUrls.BEARER_PREFIX + request.getToken());
					e.get(url, params, callback);
				} else if (method.equals("DELETE")) {
					e.delete(url, request.getToken(), callback);
				} else {
					// Any other method ends the task with no callback at all.
					Log.e("", "no methed:" + request.getRestMethod());
				}
			} catch (l e) {
				// A thrown l reaches onFailure only while the task is not cancelled, as in
				// TaskCallback.
				if (!cancelled) {
					onFailure(e);
				}
			}
		}
	}
	
	/**
	 * 取消当前任务
	 */
	public void cancel() {
		// Only sets the flag and does not interrupt run. Results that arrive afterwards are not
		// delivered.
		cancelled = true;
	}
	
	/**
	 * 成功回调
	 * @param statusCode 状态值
	 * @param response 返回结果
	 * @param headers Headers
	 */
	protected abstract void onSuccess(int statusCode, String response, Map<String, List<String>> headers);
	
	/**
	 * 失败回调
	 * @param e 异常
	 */
	protected abstract void onFailure(l e);
	
}
