/*
 * Setters for the texts a pull-to-refresh header or footer shows in each state.
 */
package com.garnoren.common.util.pulltorefresh.library;

/**
 * 下拉/上拉提示文字
 */
public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
