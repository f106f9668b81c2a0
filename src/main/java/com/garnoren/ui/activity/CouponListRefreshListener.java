/*
 * Drives paging of the coupon list from pull gestures. Pulling down calls loadCoupons(true).
 * Pulling up calls loadCoupons(false) only while pageNo is below the pageCount that
 * CouponListCallback saved. Both gestures first set the loading layout's last-updated label to the
 * current date and time.
 */
package com.garnoren.ui.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.garnoren.common.util.pulltorefresh.library.PullToRefreshBase;

class CouponListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CouponListActivity activity;

    CouponListRefreshListener(CouponListActivity cla) {
        this.activity = cla;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.loadCoupons(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Once pageNo reaches the page count of the last response there is nothing more to fetch.
        if (activity.pageNo < activity.pageCount) {
            activity.loadCoupons(false);
        } else {
            // With no page left, the refresh is ended here, because no request is sent and so no
            // callback arrives to end it.
            activity.couponListView.onRefreshComplete();
        }
    }
}
