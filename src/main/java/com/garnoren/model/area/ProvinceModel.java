/*
 * Top of the nested area tree. It holds a province name and its cities, whose list stays null
 * until set.
 */
package com.garnoren.model.area;

import java.util.List;

/**
 * 省 (xml解析)
 */
public class ProvinceModel {

	private String name;

	private List<CityModel> cityList;

	public void setName(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}
}
