/*
 * Payment-info response that holds three named parts, demands, coupon and payinfo, instead of a
 * single data field.
 */
package com.garnoren.model.domain;

import com.garnoren.model.Coupon;
import com.garnoren.model.Order;
import com.garnoren.model.PayInfo;

/**
 * 支付信息响应: 订单, 所用优惠券, 支付参数.
 */
public class PayinfoResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public Order demands;

	public Coupon coupon;

	public PayInfo payinfo;
}
