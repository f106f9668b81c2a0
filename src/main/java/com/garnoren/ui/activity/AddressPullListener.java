/*
 * Drives the address list's pull gestures. Each pull stamps the current date and time as the
 * last-updated label. A pull-down reloads with loadAddresses(true), and a pull-up asks for the
 * next page or, on the last page, only closes the indicator.
 */
package com.garnoren.ui.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.garnoren.common.util.pulltorefresh.library.PullToRefreshBase;

/**
 * Inner on-refresh listener contextual to the enclosing activity.
 */
class AddressPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final AddressActivity activity;

    AddressPullListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Time, date and abbreviated names are combined with bitwise OR into one flag set.
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.loadAddresses(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // More pages load only while currentPage is below the page count of the last response.
        if (activity.currentPage < activity.pageCount) {
            activity.loadAddresses(false);
        } else {
            // With no page to load, no response will arrive to stop the indicator, so
            // AddressRefreshRunnable closes it after 300 ms.
            activity.listView.postDelayed(new AddressRefreshRunnable(this), 300);
        }
    }
}
