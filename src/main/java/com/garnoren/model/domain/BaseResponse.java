/*
 * Status and message shared by the response classes that extend it, each of which adds its own
 * data field. toString prints both, e.g. "status:200 message:ok".
 */
package com.garnoren.model.domain;

import java.io.Serializable;

/**
 * 服务器响应: status 为业务状态码 (200, 201, 204, 401, 422), message 为说明.
 */
public class BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public int status;

	public String message;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "status:" + status + " message:" + message;
	}
}
