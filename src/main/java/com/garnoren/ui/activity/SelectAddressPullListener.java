/*
 * Handles pull gestures on the address-selection list. Both directions stamp the current date and
 * time as the last-updated label. A pull-down reloads with loadAddresses(true), and a pull-up
 * loads the next page while pages remain.
 */
package com.garnoren.ui.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.garnoren.common.util.pulltorefresh.library.PullToRefreshBase;

/**
 * On-refresh listener contextual to the enclosing SelectAddressActivity.
 */
class SelectAddressPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final SelectAddressActivity activity;

    SelectAddressPullListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
        // On the last page no request is made.
        if (activity.pageNumber < activity.pageCount) {
            // For example, pageNumber 2 with pageCount 3 loads more; at 3 of 3, the branch is
            // skipped.
            activity.loadAddresses(false);
        }
    }
}
