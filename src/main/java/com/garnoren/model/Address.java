/*
 * A serializable shipping or contact address record that stores its region as province, city and
 * area integer IDs.
 */
package com.garnoren.model;

import java.io.Serializable;

public class Address implements Serializable {
	private static final long serialVersionUID = 1L; 

	/**
	 * 地址Id
	 */
	public int id;
	
	/**
	 * 联系人
	 */
	public String username;
	
	/**
	 * 联系地址
	 */
	public String address;
	
	/**
	 * 省份ID
	 */
	public int prov;
	
	/**
	 * 城市ID
	 */
	public int city;
	
	/**
	 * 个、区ID
	 */
	public int area;
	
	/**
	 * 电话
	 */
	public String phone;
	
	@Override
	public String toString() {
		// The region IDs are left out of this text.
		return "id:"+id+" username:"+username+" address"+address+" phone:"+phone;
	}
}
