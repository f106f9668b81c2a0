/*
 * A smaller subset of Employee's fields. The upper salary bound is named expect_salary_expect
 * here, not expect_salary_upper, so copying between the two types by field name misses it.
 */
package com.garnoren.model;

import java.io.Serializable;

/**
 * 家政人员基本信息
 *
 */
public class EmployeeInfo implements Serializable {
	private static final long serialVersionUID = 5699959151493423627L;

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
	public int expect_salary_expect;
	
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
}
