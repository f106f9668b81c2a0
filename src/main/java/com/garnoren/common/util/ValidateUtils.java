/*
 * Checks phone text against MOBILE; null gives false, and the whole string must match, so spaces
 * or a +86 prefix fail.
 */
package com.garnoren.common.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtils {

	/**
	 * 11位手机号, 1开头, 第二位3-9
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobile(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}
}
