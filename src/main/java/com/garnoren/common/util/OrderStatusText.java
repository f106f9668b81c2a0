/*
 * Chooses the status label shown for an order. A status-2 order whose start still lies ahead shows
 * "待服务" regardless of the server's text. Otherwise a non-empty server text wins, and only then
 * does the status code pick a default.
 */
package com.garnoren.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 订单状态文字: 服务中而开始时间未到为"待服务", 否则为服务器给出的文字, 没有时按状态取默认文字.
 */
public class OrderStatusText {

	public static String getStatusText(int status, String workStart, int type, String statusTxt) {
		if (status == 2 && isFuture(workStart)) {
			return "待服务";
		}
		if (!TextUtils.isEmpty(statusTxt)) {
			return statusTxt;
		}
		switch (status) {
		case 0:
		case 5:
		case 7:
			return "等待接单";
		case 1:
			return "待确认";
		case 2:
			return "服务中";
		case 3:
		case 8:
			return "已完成";
		case 4:
			return "已取消";
		default:
			return "";
		}
	}

	/**
	 * True only when workStart parses as yyyy-M-d H:mm and lies after now; empty or unparseable
	 * text counts as not in the future.
	 */
	private static boolean isFuture(String workStart) {
		if (TextUtils.isEmpty(workStart)) {
			return false;
		}
		try {
			return new SimpleDateFormat("yyyy-M-d H:mm", Locale.CHINA).parse(workStart).getTime()
					> System.currentTimeMillis();
		} catch (ParseException e) {
			return false;
		}
	}
}
