package com.garnoren.model;

import java.io.Serializable;

/**
 * A serializable payment-request record. Every field is a String, including timestamp and
 * total_fee, so each value is passed on as received text.
 */
public class PayInfo implements Serializable {
	private static final long serialVersionUID = -5662588230233167119L;

	public String appid;

	public String partnerid;

	public String prepayid;

	public String noncestr;

	public String timestamp;

	public String sign;

	public String total_fee;

	public String paystring;
}
