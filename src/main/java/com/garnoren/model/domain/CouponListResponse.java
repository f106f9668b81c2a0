/*
 * Response carrying one page of coupons in data, with the paging details in _page, beside status
 * and message.
 */
package com.garnoren.model.domain;

import com.garnoren.model.Coupon;
import com.garnoren.model.PageInfo;

import java.util.List;

/**
 * 优惠券列表响应.
 */
public class CouponListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public List<Coupon> data;

	public PageInfo _page;
}
