/*
 * Handles one page of the current-orders list for OrderFragment. It appends the returned orders to
 * the fragment's shared list, records the server's page count and switches between the list and
 * the empty-state layout. It also ends the pull-to-refresh animation. The refresh flag and page
 * number are fixed per request, so each loadNowOrders call builds its own instance.
 */
package com.garnoren.ui.fragement;

import android.view.View;

import com.garnoren.core.ApiException;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.DemondsListResponse;

class DemandsListCallback extends ResponseHandler<DemondsListResponse> {
	final OrderFragment orderFragment;
	private final boolean refreshFlag;
	private final int page;

	DemandsListCallback(OrderFragment fragment, boolean refreshFlag, int page) {
		orderFragment = fragment;
		this.refreshFlag = refreshFlag;
		this.page = page;
	}

	@Override
	public void onResponse(DemondsListResponse response) {
		if (orderFragment.listView != null && orderFragment.listView.getVisibility() != View.VISIBLE) {
			orderFragment.listView.setVisibility(View.VISIBLE);
		}
		if (response != null) {
			// Appending suits both cases because a refresh load clears orders before sending. For
			// example, page 1 with 5 items leaves 5 rows, then page 2 adds its rows below them.
			if (response.data != null && response.data.size() > 0) {
				orderFragment.emptyLayout.setVisibility(View.GONE);
				orderFragment.listView.setVisibility(View.VISIBLE);
				orderFragment.orders.addAll(response.data);
				orderFragment.pageCount = response._page.pageCount;
				orderFragment.adapter.notifyDataSetChanged();
				orderFragment.dismissLoadingProgress();
			} else {
				// An empty refresh page shows the empty layout. An empty load-more page leaves the
				// existing rows and pageCount untouched.
				if (refreshFlag) {
					orderFragment.orders.clear();
					orderFragment.pageCount = response._page.pageCount;
					orderFragment.adapter.notifyDataSetChanged();
					orderFragment.dismissLoadingProgress();
					orderFragment.emptyLayout.setVisibility(View.VISIBLE);
					orderFragment.listView.setVisibility(View.GONE);
				}
			}
			// Tells the list which page it is on and how many exist, using the pageCount just
			// stored or the previous one.
			orderFragment.listView.setPage(page, orderFragment.pageCount);
		}
		// Runs even when the response is null, so the pull indicator stops either way.
		orderFragment.listView.onRefreshComplete();
	}

	@Override
	public void onException(ApiException e) {
		super.onException(e);
		orderFragment.listView.onRefreshComplete();
		// 701: no network connection
		if (e.getErrCode() == 701) {
			orderFragment.listView.setVisibility(View.GONE);
			orderFragment.showNetworkView(true);
		}
	}
}
