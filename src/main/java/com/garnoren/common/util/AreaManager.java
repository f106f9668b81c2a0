/*
 * Keeps province, city and area records parsed from an asset JSON file and turns ids into lists
 * and display names. A lazily created single instance holds the parsed data and two optional id
 * filters. init() must run first: before it, the list lookups return null and the name lookups
 * return the empty string. getProvinces and getCites apply the filters, but getAreas does not. The
 * name lookups feed getFullAddresss and getNativePlace, which leave out the province name for the
 * ids listed in municipalityIds.
 */
package com.garnoren.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.garnoren.model.Address;
import com.garnoren.model.area.Area;
import com.garnoren.model.area.AreaData;
import com.garnoren.model.area.BaseArea;
import com.garnoren.model.area.City;
import com.garnoren.model.area.Province;

import java.util.ArrayList;
import java.util.List;

public class AreaManager {

    /**
     * Created on first use by getInstance without any locking.
     */
    private static AreaManager instance;
    private AreaData areaData;
    private List<Integer> provinceFilter;
    private List<Integer> cityFilter;


    /**
     * Provinces with these ids get no province name in composed addresses; only the city name and
     * later parts are used.
     */
    private int[] municipalityIds = {1, 2, 9, 22};//直辖市

    public static AreaManager getInstance() {
        if (instance == null)
            instance = new AreaManager();
        return instance;
    }

    public void init(Context context) {
        // Only the first call parses and installs the filters. Later calls do nothing, so the
        // filter ids are not added twice.
        if (areaData == null) {
            String jsonStr = AppUtil.getFromAssets(context, "province.json");
            areaData = JSON.parseObject(jsonStr, AreaData.class);

            // These ids limit getProvinces to provinces 9 and 19 and getCites to cities 73 and
            // 198.
            List<Integer> proFilter = new ArrayList<Integer>();
            proFilter.add(9);
            proFilter.add(19);
            List<Integer> citfilter = new ArrayList<Integer>();
            citfilter.add(73);
            citfilter.add(198);
            addFilter(proFilter, citfilter);
        }
    }

    public List<Province> getProvinces() {
        if (areaData == null || areaData.province.isEmpty())
            return null;
        else {
            // With no filter, the parsed list itself is returned rather than a new list.
            if (provinceFilter == null || provinceFilter.isEmpty())
                return areaData.province;

            List<Province> provinces = new ArrayList<Province>();
            for (Province pro : areaData.province) {
                // The output keeps the order of the source list. An id that appears twice in the
                // filter adds its province twice.
                for (Integer id : provinceFilter) {
                    if (pro.id == id)
                        provinces.add(pro);
                }
            }
            return provinces;
        }
    }

    public List<City> getCites(int provinceId) {
        if (areaData == null || areaData.cityData == null || areaData.cityData.isEmpty())
            return null;
        else {
            List<City> cities = new ArrayList<City>();
            for (City city : areaData.cityData) {
                if (city.province_id == provinceId) {

                    // With a filter set, a city must match both provinceId and the filter. For
                    // example, provinceId 9 with the filter {73, 198} keeps only those of cities
                    // 73 and 198 whose province_id is 9.
                    if (cityFilter != null && !cityFilter.isEmpty()) {
                        if (-1 != cityFilter.indexOf(city.id))
                            cities.add(city);
                    } else
                        cities.add(city);
                }
            }
            return cities;
        }
    }

    public List<Area> getAreas(int cityId) {
        if (areaData == null || areaData.areaData == null || areaData.areaData.isEmpty())
            return null;
        else {
            List<Area> areas = new ArrayList<Area>();
            for (Area area : areaData.areaData) {
                if (area.city_id == cityId)
                    areas.add(area);
            }
            return areas;
        }
    }

    /**
     * When isAll is false, entries whose id is 0 are left out. When it is true, the result is the
     * same as getAreas(cityId).
     */
    public List<Area> getAreas(int cityId, boolean isAll) {
        if (areaData == null || areaData.areaData == null || areaData.areaData.isEmpty())
            return null;
        else {
            List<Area> areas = new ArrayList<Area>();
            if (isAll) {
                for (Area area : areaData.areaData) {
                    if (area.city_id == cityId)
                        areas.add(area);
                }
            } else {
                for (Area area : areaData.areaData) {
                    if (area.city_id == cityId && area.id != 0)
                        areas.add(area);
                }

            }
            return areas;
        }
    }

    public String getProvinceName(int provinceId) {
        if (areaData == null || areaData.province == null)
            return "";
        else {
            // This returns null for an empty list, the empty string for a missing list, and the
            // empty string for an unknown id. String concatenation in getFullAddresss would turn a
            // null into the text "null".
            if (areaData.province.isEmpty())
                return null;
            else
                return findNameById(areaData.province, provinceId);
        }
    }

    public String getCityName(int cityId) {
        if (areaData == null || areaData.cityData == null)
            return "";
        else {
            if (areaData.cityData.isEmpty())
                return null;
            else
                return findNameById(areaData.cityData, cityId);
        }
    }

    public String getAreaName(int areaId) {
        if (areaData == null || areaData.areaData == null)
            return "";
        else {
            if (areaData.areaData.isEmpty())
                return null;
            else
                return findNameById(areaData.areaData, areaId);
        }
    }

    /**
     * A linear scan in which the first entry with a matching id wins.
     */
    private String findNameById(List<? extends BaseArea> entityLts, int id) {
        for (BaseArea entity : entityLts) {
            if (entity.id == id)
                return entity.name;
        }
        return "";
    }

    /**
     * Filters only grow. Ids are appended and never replaced, and a null or empty list leaves its
     * filter as it is.
     */
    public void addFilter(List<Integer> provinceIds, List<Integer> cityIds) {
        if (provinceIds != null && !provinceIds.isEmpty()) {
            if (provinceFilter == null)
                provinceFilter = new ArrayList<Integer>();
            provinceFilter.addAll(provinceIds);
        }
        if (cityIds != null && !cityIds.isEmpty()) {
            if (cityFilter == null)
                cityFilter = new ArrayList<Integer>();
            cityFilter.addAll(cityIds);
        }
    }

    public String getFullAddress(Address address) {
        if (address == null)
            return "";
        return getFullAddresss(address.prov, address.city, address.area, address.address);
    }

    /**
     * The parts are joined with no separators. For example, prov 1 (a listed municipality) gives
     * city name + area name + address, while a prov not in the list puts the province name in
     * front.
     */
    public String getFullAddresss(int prov, int city, int area, String address) {
        String str = "";
        if (!isMunicipality(prov))
            str += getProvinceName(prov);
        str += getCityName(city);
        str += getAreaName(area);
        str += address;
        return str;
    }

    /**
     * A linear search over the fixed municipalityIds array.
     */
    private boolean isMunicipality(int id) {

        boolean result = false;
        for (int i = 0; i < municipalityIds.length; i++) {
            if (municipalityIds[i] == id) {
                result = true;
                break;
            }
        }
        return result;
    }

    public String getNativePlace(Address address) {
        // Unlike getFullAddress, this has no null check, so address must not be null.
        return getNativePlace(address.prov, address.city);
    }

    public String getNativePlace(int prov, int city) {
        String str = "";
        if (!isMunicipality(prov))
            str += getProvinceName(prov);
        str += getCityName(city);
        return str;
    }
}
