/*
 * A full domestic-worker record. It holds an expected salary range, IDs for the service region and
 * the worker's native region, certificate images, tags and the shop entries through which the
 * worker is offered.
 */
package com.garnoren.model;

import com.garnoren.model.domain.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 家政人员详情
 *
 */
public class Employee implements Serializable {
	private static final long serialVersionUID = 5313191103546842222L;

	public int id;
	
	/**
	 * 工作经验
	 */
	public int career;
	
	/**
	 * 期望工资下限
	 */
	public int expect_salary_lower;
	
	/**
	 * 期望工资上限
	 */
	public int expect_salary_upper;
	
	/**
	 * 家政人员姓名
	 */
	public String name;
	
	/**
	 * 家政人员性别
	 */
	public String sex;
	
	/**
	 * 家政人员年龄
	 */
	public int age;
	
	/**
	 * 家政人员星座
	 */
	public String constellation;
		
	/**
	 * 十二星座标志
	 */
	public String zodiac_sign;
	
	/**
	 * 家政人员评星
	 */
	public float star;
	
	/**
	 * The worker's own shop ID is separate from the shop_id in each Eshop entry.
	 */
	public int shop_id;
	
	/**
	 * 省份ID
	 */
	public int service_prov;
	
	/**
	 * 县市ID
	 */
	public int service_city;
	
	/**
	 * 地区/区ID
	 */
	public int service_area;
	
	/**
	 * 籍贯 省份ID
	 */
	public int native_prov;
	
	/**
	 * 籍贯 城市ID
	 */
	public int native_city;
	
	/**
	 * 家政人员证书
	 */
	public List<ImageInfo> image;
	
	/**
	 * 家政人员标签
	 */
	public Tags tags;
	
	/**
	 * 外侧店铺信息
	 */
	public List<Eshop> eshop;
	
}
