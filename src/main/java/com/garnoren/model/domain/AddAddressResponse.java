/*
 * Response carrying one Address as data, beside the shared status and message.
 */
package com.garnoren.model.domain;

import com.garnoren.model.Address;

/**
 * 新增地址响应.
 */
public class AddAddressResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public Address data;
}
