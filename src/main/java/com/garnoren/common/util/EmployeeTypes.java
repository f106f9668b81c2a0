/*
 * Maps a service type code to its Chinese label; 5 and any code outside 1..7 give an empty string.
 */
package com.garnoren.common.util;

import android.content.Context;

/**
 * 服务类型文字
 */
public class EmployeeTypes {

	public static String getTypeTxt(int type, Context context) {
		switch (type) {
		case 1:
			return "临时钟点工";
		case 2:
			return "长期钟点工";
		case 3:
			return "居家保姆";
		case 4:
			return "育婴师";
		case 6:
			return "居家养老";
		case 7:
			return "月嫂";
		default:
			return "";
		}
	}
}
