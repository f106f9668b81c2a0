/*
 * Supplies a WheelView with the text of each row by index and with the row count; subclasses keep
 * the given Context for their own use.
 */
package com.garnoren.common.util;

import android.content.Context;

/**
 * 文字滚轮的数据
 */
public abstract class AbstractTextWheelAdapter {

	protected final Context context;

	protected AbstractTextWheelAdapter(Context context) {
		this.context = context;
	}

	public abstract CharSequence getItemText(int index);

	public abstract int getItemsCount();
}
