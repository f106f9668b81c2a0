/*
 * Applies one page of coupons from the server to the coupon list screen. It appends the items to
 * the activity's coupons and refreshes the adapter, then ends the pull-to-refresh. It also saves
 * the page count that CouponListRefreshListener checks before it asks for more. A network error
 * shows the network view instead.
 */
package com.garnoren.ui.activity;

import com.garnoren.core.ApiException;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.PageInfo;
import com.garnoren.model.domain.CouponListResponse;

class CouponListCallback extends ResponseHandler<CouponListResponse> {

    final CouponListActivity activity;

    /**
     * When true, an empty page is treated like no data, and it does not hide the no-coupon view.
     */
    private final boolean ignoreEmpty;

    CouponListCallback(CouponListActivity cla, boolean showProgress, boolean ignoreEmpty) {
        super(showProgress);
        this.activity = cla;
        this.ignoreEmpty = ignoreEmpty;
    }

    @Override
    public void onResponse(CouponListResponse response) {
        boolean showEmpty = true;
        if (response != null && response.data != null) {
            // With ignoreEmpty false, even an empty page counts as data and hides the no-coupon
            // view. With it true, an empty page falls through to the empty check below.
            if (!response.data.isEmpty() || !ignoreEmpty) {
                showEmpty = false;
                activity.showNoCouponView(false);
                activity.coupons.addAll(response.data);
                activity.couponAdapter.notifyDataSetChanged();
            }
        }
        activity.couponListView.onRefreshComplete();
        // The empty view is only shown on the available tab. On the other tab an empty result just
        // leaves the list as it was.
        if (showEmpty && activity.isAvailableTab) {
            activity.showNoCouponView(showEmpty);
        }
        PageInfo pageInfo = response._page;
        if (pageInfo != null) {
            activity.pageCount = pageInfo.pageCount;
            activity.couponListView.setPage(activity.pageNo, pageInfo.pageCount);
        }
    }

    @Override
    public void onException(ApiException exception) {
        super.onException(exception);
        activity.showNetworkView(true);
        activity.couponListView.onRefreshComplete();
    }
}
