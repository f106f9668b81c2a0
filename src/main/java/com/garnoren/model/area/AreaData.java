/*
 * Holds the three flat area lists; cities point to provinces and areas to cities by id.
 */
package com.garnoren.model.area;

import java.util.List;

/**
 * assets/province.json 的内容
 */
public class AreaData {

	public List<Province> province;

	public List<City> cityData;

	public List<Area> areaData;
}
