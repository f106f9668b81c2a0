package com.garnoren.model;

import java.io.Serializable;

/**
 * Describes coupon terms: text, type, status, a validity window held as two longs, two money
 * amounts and a title.
 */
public class CouponInfo implements Serializable {
	private static final long serialVersionUID = -778348488639425105L;

	public String content;
	
	public int types;
	
	public int status;
	
	public long start_time;
	
	public long end_time;
	
	public int money;
	
	public int lower_money;
	
	public String title;
}
