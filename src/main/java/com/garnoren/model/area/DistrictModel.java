/*
 * Leaf of the nested area tree, holding a district's name and zip code.
 */
package com.garnoren.model.area;

/**
 * 区县 (xml解析)
 */
public class DistrictModel {

	private String name;

	private String zipcode;

	public void setName(String name) {
		this.name = name;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
