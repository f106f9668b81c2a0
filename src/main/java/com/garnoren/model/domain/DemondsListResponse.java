/*
 * Response carrying one page of orders in data, with the paging details in _page, beside status
 * and message.
 */
package com.garnoren.model.domain;

import com.garnoren.model.Order;
import com.garnoren.model.PageInfo;

import java.util.List;

/**
 * 需求单列表响应.
 */
public class DemondsListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public List<Order> data;

	public PageInfo _page;
}
