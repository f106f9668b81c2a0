/*
 * Constants shared by the request builders: two base URLs, relative endpoint paths that CouponApi
 * and DemandApi pass to UrlBuilder.getUrl, an authorization header name with its bearer prefix,
 * and ready-made expand query strings.
 */
package com.garnoren.core.network;

/**
 * Api URLs.
 *
 */
public interface ApiUrls {

	String API_BASE_URL = "https://api.service.example/";
	String IMAGE_BASE_URL = "http://images.service.example/";

	String VERIFY_CODE_PATH = "v1/verify-code";
	String LOGIN_PATH = "v1/login";
	String ADDRESS_PATH = "v1/address";
	String EMPLOYER_PATH = "v1/employer";
	String FEEDBACK_PATH = "v1/feedback";
	String REGISTER_PATH = "v1/reg";
	String EMPLOYEE_PATH = "v1/employee";
	String VERSION_PATH = "v1/version";
	String DEMANDS_PATH = "v1/demands";
	String RESET_PATH = "v1/reset";
	String AUTH_HEADER = "Authorization";
	/**
	 * Ends in a space, so a token can be concatenated directly after it to form the header value.
	 */
	String BEARER_PREFIX = "Bearer ";
	/**
	 * Starts with '?', so it is appended straight after an id segment rather than passed as a
	 * query map.
	 */
	String EXPAND_SHOP_IMAGE_TAGS = "?expand=shop,image,eshop,tags";
	String EXPAND_EMPLOYEE_QUERY = "?expand=shop,employee,eshop&employee-expand=image";
	String COUPONS_PATH = "v1/coupons";
	String COUPONS_NUM_PATH = "v1/couponsNum";
	String MARKING_PATH = "v1/marking";
	String TAGS_PATH = "v1/tags";
	String PAY_INFO_PATH = "v1/pay-info";
	
}
