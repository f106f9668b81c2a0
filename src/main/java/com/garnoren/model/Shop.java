/*
 * Holds a shop's name, phone and address, plus region IDs named prov_id, city_id and area_id
 * rather than prov, city and area as in other models.
 */
package com.garnoren.model;

import java.io.Serializable;

/**
 * 店铺信息
 * 
 */
public class Shop implements Serializable {
	private static final long serialVersionUID = -1836322832265742121L;

	/**
	 * 店铺名称
	 */
	public String name;

	/**
	 * 店铺联系电话
	 */
	public String business_phone;

	/**
	 * 店铺服务地址
	 */
	public String address;
	
	public int prov_id;
	
	public int city_id;
	
	public int area_id;
}
