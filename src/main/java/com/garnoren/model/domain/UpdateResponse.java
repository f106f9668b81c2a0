/*
 * Response carrying one UpdateAppData as data.
 */
package com.garnoren.model.domain;

/**
 * 版本信息响应.
 */
public class UpdateResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public UpdateAppData data;
}
