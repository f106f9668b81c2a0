package com.garnoren.res;

import com.garnoren.R;

/**
 * Attribute arrays of the custom views, read by index. obtainStyledAttributes needs each array
 * in ascending attribute-id order; res/values/public.xml fixes the ids in this order.
 */
public final class Styleables {

	/** 0 leftBackground, 1 rightBackground, 2 hasRight, 3 rightText, 4 hasLeft, 5 leftText, 6 hasLeftClick, 7 title */
	public static final int[] ComTitleView = { R.attr.leftBackground, R.attr.rightBackground, R.attr.hasRight,
			R.attr.rightText, R.attr.hasLeft, R.attr.leftText, R.attr.hasLeftClick, R.attr.title };

	/** 0 label, 1 value */
	public static final int[] LabelView = { R.attr.label, R.attr.value };

	/** 0 default drawable, 1 switch interval in seconds */
	public static final int[] SwitchViewPager = { R.attr.defaultDrawable, R.attr.switchInterval };

	/** 0 normal dot, 1 selected dot, 2 spacing in dp */
	public static final int[] SwitchViewPagerIndicator = { R.attr.normalDot, R.attr.selectedDot, R.attr.dotSpacing };

	/** the pull-to-refresh attributes; 15 ptrRotateDrawableWhilePulling */
	public static final int[] PullToRefresh = { R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground,
			R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode, R.attr.ptrShowIndicator,
			R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd, R.attr.ptrOverScroll,
			R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle,
			R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled,
			R.attr.ptrRotateDrawableWhilePulling };

	private Styleables() {
	}
}
