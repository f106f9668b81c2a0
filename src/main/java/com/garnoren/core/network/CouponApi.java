/*
 * Builds ApiRequest objects for the coupon endpoints without sending anything. Each method fills a
 * query map or a JSON body, then pairs the URL from UrlBuilder.getUrl with an HTTP method. The
 * list queries share one path and differ only by the type value and optional filters.
 */
package com.garnoren.core.network;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券.
 */
public class CouponApi {
	/**
	 * The type query value picks which list the coupons path returns: 1 for getCouponList and
	 * getAvaiableCouponList, 2 for getCouponHistoryList.
	 */
	private final static int TYPE_AVAILABLE = 1;
	private final static int TYPE_HISTORY = 2;
	
	/**
	 * 优惠券列表
	 */
	public static ApiRequest getCouponList(int pageNum, int pageSize) {
		Map<String, Object> querys = new HashMap<String, Object>();
		querys.put("expand", "coupon");
		querys.put("type", TYPE_AVAILABLE);
		querys.put("per-page", pageSize);
		querys.put("page", pageNum);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.COUPONS_PATH, querys), "GET");
	}
	
	/**
	 * Sends the same query as getCouponList, plus a fixed group value and the caller's worktype
	 * and scode filters.
	 */
	public static ApiRequest getAvaiableCouponList(int pageNum, int pageSize, int workType, String scode) {
		Map<String, Object> querys = new HashMap<String, Object>();
		querys.put("expand", "coupon");
		querys.put("group", "coupons");
		querys.put("type", TYPE_AVAILABLE);
		querys.put("per-page", pageSize);
		querys.put("page", pageNum);
		querys.put("worktype", workType);
		querys.put("scode", scode);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.COUPONS_PATH, querys), "GET");
	}
	
	/**
	 * 优惠券历史记录
	 */
	public static ApiRequest getCouponHistoryList(int pageNum, int pageSize) {
		Map<String, Object> querys = new HashMap<String, Object>();
		querys.put("expand", "coupon");
		querys.put("type", TYPE_HISTORY);
		querys.put("per-page", pageSize);
		querys.put("page", pageNum);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.COUPONS_PATH, querys), "GET");
	}
	
	/**
	 * 优惠券兑换
	 */
	public static ApiRequest convert(String code) {
		// Redeeming posts the code in a JSON body to the bare coupons path, with no query string.
		JSONObject data = new JSONObject();
		data.put("code", code);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.COUPONS_PATH), "POST", data);
	}
	
	public static ApiRequest getCouponAvaiableNum(){
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.COUPONS_NUM_PATH), "GET");
	}
	
	
	/**
	 * Takes the same worktype and scode filters as getAvaiableCouponList, but applies them to the
	 * count path.
	 */
	public static ApiRequest getCouponAvaiableNum(int worktype,String scode){
		Map<String, Object> querys = new HashMap<String, Object>();
		querys.put("worktype", worktype);
		querys.put("scode", scode);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.COUPONS_NUM_PATH, querys), "GET");
	}
	

}
