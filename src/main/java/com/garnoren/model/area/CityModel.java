/*
 * City node of the nested province–city–district tree. It holds the city name and its district
 * list, which stays null until set.
 */
package com.garnoren.model.area;

import java.util.List;

/**
 * 市 (xml解析)
 */
public class CityModel {

	private String name;

	private List<DistrictModel> districtList;

	public void setName(String name) {
		this.name = name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}
}
