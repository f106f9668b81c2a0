/*
 * Builds ApiRequest objects for the demands endpoint. POST bodies create demands, GET queries page
 * through lists or fetch one demand, and PUT bodies carrying an act value change one demand
 * addressed by id. Nothing is sent here; callers pass the returned request on.
 */
package com.garnoren.core.network;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 需求单.
 */
public class DemandApi {
	
	/**
	 * Creates a demand for a named employee, and the caller supplies the type, unlike
	 * sendLinshiOrder.
	 */
	public static ApiRequest sendOrder(int id, String name, int serviceType, String startTime, String endTime, int inHome, int addressId, String  workingDay) {
		JSONObject data = new JSONObject();
		data.put("employee_id", id);
		data.put("employee_name", name);
		data.put("type", serviceType);
		data.put("start_time", startTime);
		data.put("end_time", endTime);
		data.put("in_home", inHome);
		data.put("address_id", addressId);
		data.put("working_day", workingDay);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.DEMANDS_PATH), "POST", data);
	}
	
	/**
	 * 发送临时工需求
	 * @param beginDate 开始时间 yyyy-MM-dd HH:mm:ss
	 * @param endDate 结束时间 yyyy-MM-dd HH:mm:ss
	 * @param inHome 是否居家
	 * @param addressId 地址id
	 * @param couponId 优惠券ID
	 */
	public static ApiRequest sendLinshiOrder(String beginDate, String endDate, int inHome, int addressId, int couponId, String scode) {
		JSONObject data = new JSONObject();
		// Here the type is fixed at 1 and no employee is named; a coupon id and scode are sent
		// instead.
		data.put("type", 1);
		data.put("start_time", beginDate);
		data.put("end_time", endDate);
		data.put("in_home", inHome);
		data.put("address_id", addressId);
		data.put("coupon", couponId);
		data.put("scode", scode);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.DEMANDS_PATH), "POST", data);
	}
	
	/**
	 * 求职日志列表
	 * @param page 第几页
	 * @param pageSize 每页条数
	 */
	public static ApiRequest getDemandsList(int page, int pageSize){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("per-page", pageSize);
		params.put("page", page);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.DEMANDS_PATH, params), "GET");
	}
	
	/**
	 * 求职信息的历史
	 */
	public static ApiRequest getDemandsHistory(int page, int pageSize){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("per-page", pageSize);
		params.put("page", page);
		// This listtype value is the only thing that separates the history query from
		// getDemandsList; the paging keys are the same.
		params.put("listtype", "histroy");
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.DEMANDS_PATH, params), "GET");
	}
	
	/**
	 * 需求详情
	 * @param id 需求ID
	 */
	public static ApiRequest getDemand(int id){
		// The id and the expand query form one segment; for example, id 42 gives
		// "42?expand=shop,employee,eshop&employee-expand=image" after the demands path.
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.DEMANDS_PATH, id + ApiUrls.EXPAND_EMPLOYEE_QUERY), "GET");
	}
	
	/**
	 * 取消需求
	 * @param id 求职id
	 */
	public static ApiRequest cancel(int id){
		JSONObject data = new JSONObject();
		data.put("act", "cancel");
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.DEMANDS_PATH, 
				id + ""), "PUT", data);
	}
	
	/**
	 * 确认完成工作
	 * @param id 需求ID
	 */
	public static ApiRequest confirmServer(int id){
		// Unlike cancel, the confirm body repeats the id that is already in the path; id + ""
		// turns the int into the segment string.
		JSONObject obj = new JSONObject();
		obj.put("act", "confirm");
		obj.put("id", id);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.DEMANDS_PATH,id+""),"PUT",obj);
	}
}
