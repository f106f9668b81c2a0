/*
 * Hands out one TagManager per application context and reads the saved review tags from AppPrefs
 * as JSON each time they are asked for, without caching them.
 */
package com.garnoren.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garnoren.model.Tag;

import java.util.List;

/**
 * 评价标签, 取自 AppPrefs 中保存的标签列表
 */
public class TagManager {

	private static TagManager instance;

	private final Context context;

	private TagManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized TagManager getInstance(Context context) {
		// A different application context replaces the instance; only the application context is
		// ever held.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new TagManager(context);
		}
		return instance;
	}

	/**
	 * 是否已保存标签
	 */
	public boolean avaiable() {
		List<Tag> tags = getTags();
		return tags != null && !tags.isEmpty();
	}

	/**
	 * 没有保存时为 null
	 */
	public List<Tag> getTags() {
		String json = AppPrefs.getTags(context);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		// "[]" parses to an empty list, which avaiable reports as false.
		return JSON.parseArray(json, Tag.class);
	}
}
