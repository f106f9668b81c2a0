/*
 * Runs OrderFragment's paging from pull gestures. Pulling down clears the list and reloads page 1
 * of the current tab; pulling up requests the next page and appends it. Both directions first set
 * the current date and time as the last-updated label. This class reads and writes the fragment's
 * pageIndex directly, so that field holds the last requested page for both the listener and the
 * fragment.
 */
package com.garnoren.ui.fragement;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.garnoren.common.util.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final OrderFragment orderFragment;

	PullRefreshListener(OrderFragment fragment) {
		orderFragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(orderFragment.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Restarting at page 1 with refresh true clears orders before the new first page arrives.
		orderFragment.pageIndex = 1;
		if (orderFragment.tabIndex == 0) {
			orderFragment.loadNowOrders(orderFragment.pageIndex, orderFragment.pageSize, true);
		} else if (orderFragment.tabIndex == 1) {
			orderFragment.loadHistoryOrders(orderFragment.pageIndex, orderFragment.pageSize, true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(orderFragment.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// For example, pageIndex 2 with pageCount 3 loads page 3 with refresh false. At 3 of 3, no
		// request is sent.
		if (orderFragment.pageIndex < orderFragment.pageCount) {
			orderFragment.pageIndex++;
			if (orderFragment.tabIndex == 0) {
				orderFragment.loadNowOrders(orderFragment.pageIndex, orderFragment.pageSize, false);
			} else if (orderFragment.tabIndex == 1) {
				orderFragment.loadHistoryOrders(orderFragment.pageIndex, orderFragment.pageSize, false);
			}
		}
	}
}
