/*
 * Response carrying one page of addresses in data, with the paging details in _page, beside status
 * and message.
 */
package com.garnoren.model.domain;

import com.garnoren.model.Address;
import com.garnoren.model.PageInfo;

import java.util.List;

/**
 * 地址列表响应.
 */
public class AddressListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public List<Address> data;

	public PageInfo _page;
}
