/*
 * A user's coupon holding, linking a per-user ccid and status to the shared coupon details.
 */
package com.garnoren.model;

import java.io.Serializable;

public class Coupon implements Serializable {
	private static final long serialVersionUID = 1L; 
	public int id;
	
	/**
	 * 用户优惠劵ID
	 */
	public String ccid;
	
	/**
	 * 优惠劵详情
	 */
	public CouponInfo coupon;
	
	/**
	 * 优惠劵使用状态
	 */
	public int status;
}
