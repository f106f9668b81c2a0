/*
 * Serializable id and name shared by province, city and area records.
 */
package com.garnoren.model.area;

import java.io.Serializable;

/**
 * 地区基类: 编号和名称
 */
public class BaseArea implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;

	public String name;
}
