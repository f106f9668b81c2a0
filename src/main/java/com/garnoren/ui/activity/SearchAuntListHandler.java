/*
 * Applies one page of employee search results to SearchAuntActivity. The refresh flag decides
 * whether the employees list is cleared first, so a refresh replaces the rows and a later page
 * adds to them. Both onResponse and onException end the list's refresh state.
 */
package com.garnoren.ui.activity;

import com.garnoren.core.ApiException;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.EmployeeListResponse;

class SearchAuntListHandler extends ResponseHandler<EmployeeListResponse> {

	private final boolean refresh;
	final SearchAuntActivity activity;

	SearchAuntListHandler(SearchAuntActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(EmployeeListResponse response) {
		activity.showLoading(false);
		if (response != null) {
			// A null or empty data list shows the empty state. On a refresh it also clears the old
			// rows and dismisses the loading progress.
			if ((response.data == null) || (response.data.size() <= 0)) {
				if (refresh) {
					activity.employees.clear();
					activity.adapter.notifyDataSetChanged();
					activity.dismissLoadingProgress();
				}
				activity.showEmptyState(true);
			} else {
				if (refresh) {
					activity.employees.clear();
				}
				activity.employees.addAll(response.data);
				// The pageCount taken from _page sets how far SearchAuntRefreshListener's pull-up
				// paging can go.
				activity.pageCount = response._page.pageCount;
				activity.auntNumView.setText("共有" + response._page.totalCount + "位阿姨等待选择");
				activity.adapter.notifyDataSetChanged();
			}
			// Runs for empty and non-empty pages alike, but not when the reply itself is null.
			activity.listView.setPage(activity.pageNumber, activity.pageCount);
		}
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onException(ApiException e) {
		super.onException(e);
		// On failure the loading display is switched on, the opposite of onResponse, and the
		// refresh is ended.
		activity.showLoading(true);
		activity.listView.onRefreshComplete();
	}
}
