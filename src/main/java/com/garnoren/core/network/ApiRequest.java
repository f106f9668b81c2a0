package com.garnoren.core.network;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 一次API请求：地址、方法、可选的JSON请求体和令牌. 可重复发送.
 */
public class ApiRequest {

	private final String url;
	private final String restMethod;
	private final JSONObject body;
	private String token;

	public ApiRequest(String url, String method) {
		this(url, method, null);
	}

	public ApiRequest(String url, String method, JSONObject body) {
		this.url = url;
		this.restMethod = method;
		this.body = body;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * "GET", "POST", "PUT" or "DELETE".
	 */
	public String getRestMethod() {
		return restMethod;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * The JSON body as text, or null without a body.
	 */
	public String getEntity() {
		return body == null ? null : body.toJSONString();
	}

	/**
	 * Query values already stand in the URL, so there are no further parameters.
	 */
	public Map<String, String> getParams() {
		return null;
	}
}
