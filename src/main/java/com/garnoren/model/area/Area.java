/*
 * Adds the id of its city to the shared id and name.
 */
package com.garnoren.model.area;

/**
 * 区县, 编号0为该市的"不限"
 */
public class Area extends BaseArea {
	private static final long serialVersionUID = 1L;

	public int city_id;
}
