package com.garnoren.model.domain;

/**
 * 通用响应: data 为 Integer 或 JSONArray.
 */
public class CommonResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public Object data;
}
