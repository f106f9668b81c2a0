/*
 * Shows or hides a left and a right arrow for a horizontally scrolling navigation bar, depending
 * on whether the content is wider than the visible width and on where the scroll sits. setParam
 * supplies the activity, that width, the content and the edge views. On each scroll change,
 * shade_ShowOrHide runs first and a second, offset-based check runs after it, so the second
 * check's arrow states are the ones that remain. Both checks stop early once the activity is
 * finishing or the content is null.
 */
package com.garnoren.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
	
	// 导航栏控件
	private View contentView;
	private View rightView;
	private View leftView;
	private ImageView leftArrow;

	private ImageView rightArrow;

	/**
	 * This is the visible width compared against the content, and it stays 0 until setParam is
	 * called.
	 */
	private int viewWidth = 0;
	private Activity activity;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		shade_ShowOrHide();
		if (activity.isFinishing() || contentView == null || leftArrow == null || rightArrow == null || leftView == null || rightView == null) {
			return;
		}
		
		// Content no wider than the visible area has nothing to scroll. For example, content 300
		// wide with viewWidth 480 hides both arrows.
		if (contentView.getWidth() <= viewWidth) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		} else if (l == 0) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.VISIBLE);
		} else if (contentView.getWidth() - l + leftView.getWidth()
				+ rightView.getLeft() == viewWidth) {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.GONE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Call this before the first scroll, because activity is read without a null check.
	 * screenWidth becomes viewWidth, the width compared against the content.
	 */
	public void setParam(Activity activity, int screenWidth,
			View content, ImageView rightArrow, ImageView leftArrow,
			View leftView, View rightView) {
		this.activity = activity;
		viewWidth = screenWidth;
		this.contentView = content;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		this.leftView = leftView;
		this.rightView = rightView;
	}

	/**
	 * 根据滚动状态显示控件隐藏
	 */
	public void shade_ShowOrHide() {
		try {
			if (activity.isFinishing() || contentView == null) {
				return;
			}
			// A spec of 0 is UNSPECIFIED with size 0, so the measured width is the width the view
			// asks for without any limit.
			measure(0, 0);
			if (viewWidth >= getMeasuredWidth()) {
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
			} else if (getLeft() == 0) {
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.VISIBLE);
			} else if (getRight() == getMeasuredWidth() - viewWidth) {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.GONE);
			} else {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
