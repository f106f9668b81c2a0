/*
 * Holds the values sent when placing an order: service type and its label, a coupon ID, a code
 * number, an order number and service hours.
 */
package com.garnoren.model;

import java.io.Serializable;

/**
 * 下单参数
 * 
 */
public class SendOrderParam implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 服务范畴ID，例如:1/印证 2/日工 3/钟点工
	 */
	public int type;
	
	public String type_txt;

	/**
	 * An int field, so it reads 0 when no coupon is set.
	 */
	public int coupondId;

	/**
	 * 二维码编号
	 */
	public String scode;
	
	/**
	 * 订单号
	 */
	public String order_no;

	/**
	 * 服务时长
	 */
	public int server_hours;

}
