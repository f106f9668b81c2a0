package com.garnoren.core.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 员工.
 *
 */
public class EmployeeApi {

	/**
	 * 获取员工
	 * @param page 页码
	 */
	public static ApiRequest getEmployee(int page, String sort, String type){
		// sort and type are added only when they are neither null nor empty, so passing null or ""
		// leaves the parameter out.
		Map<String, Object> querys = new HashMap<String, Object>();
		querys.put("expand", "shop,image,eshop");
		querys.put("page", page);
		if (!TextUtils.isEmpty(sort)) {
			querys.put("sort", sort);
		}
		if (!TextUtils.isEmpty(type)) {
			querys.put("type", type);
		}
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.EMPLOYEE_PATH, querys), "GET");
	}
	
	/**
	 * 获取员工
	 * @param page 页码
	 * @param type 工种
	 */
	public static ApiRequest getEmployee(int page, int perPage, String sort, String type){
		// Unlike the page-only overload, this one also sends per-page and expands cer and tags.
		Map<String, Object> querys = new HashMap<String, Object>();
		querys.put("expand", "shop,cer,image,eshop,tags");
		querys.put("page", page);
		querys.put("per-page", perPage);
		if (!TextUtils.isEmpty(sort)) {
			querys.put("sort", sort);
		}
		if (!TextUtils.isEmpty(type)) {
			querys.put("type", type);
		}
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.EMPLOYEE_PATH, querys), "GET");
	}
	
	/**
	 * 获取员工
	 * @param page 页码
	 * @param type 工种
	 * @param prov 省
	 * @param city 市
	 * @param area 区
	 */
	public static ApiRequest getEmployee(int page, int perPage, String sort, String type, int prov, int city, int area){
		// prov, city and area are always sent, zero included. Only sort and type are optional.
		// This overload expands no tags, unlike the four-argument overload.
		Map<String, Object> querys = new HashMap<String, Object>();
		querys.put("expand", "shop,cer,image,eshop");
		querys.put("page", page);
		querys.put("per-page", perPage);
		querys.put("prov", prov);
		querys.put("city", city);
		querys.put("area", area);
		if (!TextUtils.isEmpty(sort)) {
			querys.put("sort", sort);
		}
		if (!TextUtils.isEmpty(type)) {
			querys.put("type", type);
		}
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.EMPLOYEE_PATH, querys), "GET");
	}
	
	/**
	 * 获取员工
	 */
	public static ApiRequest getEmployee(int id) {
		// The id and expand query form a single path argument, e.g. 42 becomes
		// "42?expand=shop,image,eshop,tags".
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.EMPLOYEE_PATH, id + ApiUrls.EXPAND_SHOP_IMAGE_TAGS), "GET");
	}
	
	/**
	 * 获取员工列表, 通过经验从多到少降序排列
	 * @param page 页码
	 */
	public static ApiRequest getEmployee_career(int page, String type){
		// The '-' prefix gives descending career order, while getEmployeeCareer sends the plain
		// key.
		return getEmployee(page, "-career", type);
	}
	
	/**
	 * 获取员工列表, 通过经验从多到少降序排列
	 * @param page 页码
	 */
	public static ApiRequest getEmployee_career(int page, int perPage, String type){
		return getEmployee(page, perPage, "-career", type);
	}
	
	/**
	 * 获取员工
	 * @param page 页码
	 */
	public static ApiRequest getEmployeeCareer(int page, String type){
		return getEmployee(page, "career", type);
	}
	
	/**
	 * 获取员工
	 * @param page 页码
	 */
	public static ApiRequest getEmployeeCareer(int page, int perPage, String type){
		return getEmployee(page, perPage, "career", type);
	}
	

	/**
	 * 获取员工列表, 通过距离由近到远升序排列
	 * @param page 页码
	 * @param type 工种, 若不作筛选, 则传入null
	 */
	@Deprecated
	public static ApiRequest getEmployeeDistance(int page, String type) {
		return getEmployee(page, "distance", type);
	}
	
	/**
	 * 获取员工列表, 通过距离由近到远升序排列
	 * @param page 页码
	 * @param type 工种, 若不作筛选, 则传入null
	 */
	@Deprecated
	public static ApiRequest getEmployeeDistance(int page, int perPage, String type) {
		return getEmployee(page, perPage, "distance", type);
	}
	
	/**
	 * 获取员工列表, 通过距离由近到远升序排列
	 * @param page 页码
	 * @param type 工种, 若不作筛选, 则传入null
	 */
	public static ApiRequest getEmployeeDistance(int page, int perPage, String type,int prov,int city,int area) {
		return getEmployee(page, perPage, "distance", type, prov,city,area);
	}
	
	/**
	 * 获取员工列表, 按照默认排序
	 * @param page 页码
	 * @param type 工种, 若不作筛选, 则传入null
	 */
	public static ApiRequest getEmployeeDefaultSort(int page, String type){
		// getEmployee drops an empty sort string, so no sort parameter is sent.
		return getEmployee(page, "", type);
	}
	
	/**
	 * 获取员工列表, 按照默认排序
	 * @param page 页码
	 * @param type 工种, 若不作筛选, 则传入null
	 */
	public static ApiRequest getEmployeeDefaultSort(int page, int perPage, String type){
		return getEmployee(page, perPage, "", type);
	}
}
