/*
 * Umeng notification click handler that keeps the AppContext passed in and adds no click behavior
 * of its own.
 */
package com.garnoren.common.util;

import com.umeng.message.UmengNotificationClickHandler;

/**
 * 推送通知点击处理
 */
public class NotificationClickHandler extends UmengNotificationClickHandler {

	final AppContext context;

	public NotificationClickHandler(AppContext context) {
		this.context = context;
	}
}
