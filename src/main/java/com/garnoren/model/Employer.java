/*
 * A serializable customer profile holding contact details, region IDs, address text and free-text
 * requirements.
 */
package com.garnoren.model;

import java.io.Serializable;

/**
 * 客户资料
 * 
 */
public class Employer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ID here is a String, unlike the int IDs in the other model classes.
	 */
	public String id;

	/**
	 * 雇主等级:意向 0 普通 初级 中级 高级
	 */
	public String identity;

	public int sex;

	public String tell;

	public int source;

	public String family;

	public int prov;

	public int city;

	public int area;

	public String addr;

	public String content;

	public String specfic_requirement;

	public String remark;

	public String phone;

	public String username;
}
