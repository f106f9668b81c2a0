/*
 * A city record, tied to its province through province_id.
 */
package com.garnoren.model.area;

/**
 * 市
 */
public class City extends BaseArea {
	private static final long serialVersionUID = 1L;

	public int province_id;
}
