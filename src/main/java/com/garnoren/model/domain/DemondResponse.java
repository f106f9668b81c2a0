/*
 * Response carrying one Order as data, beside the shared status and message.
 */
package com.garnoren.model.domain;

import com.garnoren.model.Order;

/**
 * 单个需求单响应.
 */
public class DemondResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public Order data;
}
