/*
 * Links an employee to a shop serving a region, given as province, city and area IDs. It also
 * carries shop details that are marked deprecated.
 */
package com.garnoren.model;

import java.io.Serializable;

public class Eshop implements Serializable {
	private static final long serialVersionUID = -6434762607003726799L;

	public int id;

	public int shop_id;

	/**
	 * 服务区域省ID
	 */
	public int service_prov;

	/**
	 * 服务注意事项
	 */
	public String service_range;

	/**
	 * 服务区域市ID
	 */
	public int service_city;

	/**
	 * 服务区域县ID
	 */
	public int service_area;

	/**
	 * The nested Shop is deprecated; Order carries its own shop and eshop fields.
	 */
	@Deprecated
	public Shop shop;

	/**
	 * 服务店铺地址
	 */
	@Deprecated
	public String address;

	/**
	 * 服务店铺电话
	 */
	@Deprecated
	public String business_phone;
}
