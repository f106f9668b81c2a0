/*
 * Forwards each label setter to every LoadingLayout it holds, so one call can relabel the header,
 * the footer or both. PullToRefreshBase.getLoadingLayoutProxy fills it; a proxy with no layouts
 * does nothing.
 */
package com.garnoren.common.util.pulltorefresh.library;

import com.garnoren.common.util.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each label on to the loading layouts it was made for.
 */
public class LoadingLayoutProxy implements ILoadingLayout {

	private final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

	/**
	 * Package-private, so only the library chooses which layouts a proxy reaches; a layout added
	 * twice is set twice.
	 */
	void addLayout(LoadingLayout layout) {
		layouts.add(layout);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setLastUpdatedLabel(label);
		}
	}

	@Override
	public void setPullLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setPullLabel(label);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setRefreshingLabel(label);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setReleaseLabel(label);
		}
	}
}
