/*
 * Builds ApiRequest objects for the account, feedback, address, payment, tag and rating endpoints.
 * Each static method turns its arguments into either a JSONObject body or a query map, and pairs
 * that with a URL from UrlBuilder and an HTTP method. GET and DELETE calls carry their arguments
 * in the query string, and POST calls carry them in the body. Registration and password reset
 * share one body builder, and the two verification-code requests share another.
 */
package com.garnoren.core.network;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.model.Address;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户、地址、版本、标签、评价、支付信息等请求.
 */
public class TagsRequest {

	/**
	 * 验证码用途: 注册 / 找回密码
	 */
	private final static String CODE_REGISTER = "reg";
	/**
	 * These are the values of the type field that verifyCode puts in its body.
	 */
	private final static String CODE_RESET = "reset";

	/**
	 * 最新版本信息
	 */
	public static ApiRequest getVersion() {
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.VERSION_PATH), "GET");
	}

	/**
	 * 登录
	 */
	public static ApiRequest login(String phone, String password) {
		JSONObject data = new JSONObject();
		data.put("phone", phone);
		data.put("password", password);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.LOGIN_PATH), "POST", data);
	}

	/**
	 * 注册
	 */
	public static ApiRequest reg(String phone, String password, String code) {
		// The body is {phone, password, code} from account(); reset posts the same shape to
		// RESET_PATH.
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.REGISTER_PATH), "POST", account(phone, password, code));
	}

	/**
	 * 注册验证码
	 */
	public static ApiRequest verifyCode_reg(String phone) {
		return verifyCode(phone, CODE_REGISTER);
	}

	/**
	 * 找回密码验证码
	 */
	public static ApiRequest verifyCode_reset(String phone) {
		return verifyCode(phone, CODE_RESET);
	}

	/**
	 * 重设密码
	 */
	public static ApiRequest reset(String phone, String password, String code) {
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.RESET_PATH), "POST", account(phone, password, code));
	}

	/**
	 * 意见反馈
	 */
	public static ApiRequest feedback(String content) {
		JSONObject data = new JSONObject();
		data.put("content", content);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.FEEDBACK_PATH), "POST", data);
	}

	/**
	 * 新增地址
	 */
	public static ApiRequest addAddress(Address address) {
		JSONObject data = new JSONObject();
		data.put("username", address.username);
		data.put("phone", address.phone);
		data.put("address", address.address);
		data.put("prov", address.prov);
		data.put("city", address.city);
		data.put("area", address.area);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.ADDRESS_PATH), "POST", data);
	}

	/**
	 * 地址列表
	 */
	public static ApiRequest getAddressList(int page, int perPage) {
		// UrlBuilder turns each value into its String form and encodes it, so page 2 and perPage
		// 10 give page=2 and per-page=10. The pair order follows HashMap iteration and can vary.
		Map<String, Object> querys = new HashMap<String, Object>();
		querys.put("page", page);
		querys.put("per-page", perPage);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.ADDRESS_PATH, querys), "GET");
	}

	/**
	 * 删除地址, e.g. ids {3, 5} are sent as "3,5".
	 */
	public static ApiRequest deleteAddress(int[] ids) {
		// An empty array yields "", which is still sent as ids= because UrlBuilder leaves out only
		// null values.
		StringBuilder idList = new StringBuilder();
		for (int id : ids) {
			// The comma is added before every id except the first, which is found by the builder
			// still being empty.
			idList.append(idList.length() == 0 ? "" : ",").append(id);
		}
		Map<String, Object> querys = new HashMap<String, Object>();
		querys.put("ids", idList.toString());
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.ADDRESS_PATH, querys), "DELETE");
	}

	/**
	 * 支付信息
	 * @param payType malipay/wxapp
	 */
	public static ApiRequest getPayInfo(String orderNo, String payType) {
		// The order number goes out under the key demands_id.
		Map<String, Object> querys = new HashMap<String, Object>();
		querys.put("demands_id", orderNo);
		querys.put("type", payType);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.PAY_INFO_PATH, querys), "GET");
	}

	/**
	 * 全部标签
	 */
	public static ApiRequest getTags() {
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.TAGS_PATH), "GET");
	}

	/**
	 * 某一评价级别的标签
	 */
	public static ApiRequest getTags(int level) {
		Map<String, Object> querys = new HashMap<String, Object>();
		querys.put("level", level);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.TAGS_PATH, querys), "GET");
	}

	/**
	 * 评价: 订单ID, 星级, 选中的标签ID如 "1,3"
	 */
	public static ApiRequest marking(int orderId, int star, String tagIds) {
		JSONObject data = new JSONObject();
		// The order id is sent under the key "id", next to the star count and the comma-joined tag
		// ids.
		data.put("id", orderId);
		data.put("star", star);
		data.put("tags", tagIds);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.MARKING_PATH), "POST", data);
	}

	/**
	 * The body is {phone, type} and is posted to VERIFY_CODE_PATH whatever the purpose.
	 */
	private static ApiRequest verifyCode(String phone, String type) {
		JSONObject data = new JSONObject();
		data.put("phone", phone);
		data.put("type", type);
		return new ApiRequest(UrlBuilder.getUrl(ApiUrls.VERIFY_CODE_PATH), "POST", data);
	}

	/**
	 * Returns only the body, so reg and reset can each post it to their own path.
	 */
	private static JSONObject account(String phone, String password, String code) {
		JSONObject data = new JSONObject();
		data.put("phone", phone);
		data.put("password", password);
		data.put("code", code);
		return data;
	}
}
