/*
 * Applies one page of order results to the fragment's list view, adapter, order list and empty
 * layout, and records the server's page count. A page with rows is appended to the orders. An
 * empty page clears the list and shows the empty layout only when the request was a refresh. The
 * list's refresh state is ended on every response, and on every failure; error code 701 also swaps
 * the list for the fragment's network view.
 */
package com.garnoren.ui.fragement;

import android.view.View;

import com.garnoren.core.ApiException;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.DemondsListResponse;

class OrderListCallback extends ResponseHandler<DemondsListResponse> {

    private final int page;
    private final boolean refresh;

    OrderListCallback(OrderFragment fragment, boolean refresh, int page) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.page = page;
    }
    final OrderFragment fragment;

    @Override
    public void onResponse(DemondsListResponse listResp) {
        if(fragment.listView != null && fragment.listView.getVisibility() != View.VISIBLE) {
            fragment.listView.setVisibility(View.VISIBLE);
        }

        if(listResp != null) {
            if(listResp.data != null && listResp.data.size() > 0) {
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
                // addAll appends to whatever orders already holds, and nothing on this path clears
                // it first, even when refresh is true.
                fragment.orders.addAll(listResp.data);
                fragment.pageCount = listResp._page.pageCount;
                fragment.adapter.notifyDataSetChanged();
                fragment.dismissLoadingProgress();
            } else {
                // An empty page that is not a refresh leaves the rows already shown untouched.
                if(refresh){
                    // 刷新的内容为空，我们也要把原有的内容清空，并且提示未有内容。
                    fragment.orders.clear();
                    fragment.pageCount = listResp._page.pageCount;
                    fragment.adapter.notifyDataSetChanged();
                    fragment.dismissLoadingProgress();
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                }
            }
            // This runs for empty pages too, so the list learns the page number and the count from
            // the response either way.
            fragment.listView.setPage(page, fragment.pageCount);
        }
        // This sits outside the null check so that a null response still ends the refresh.
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onException(ApiException e) {
        super.onException(e);
        fragment.listView.onRefreshComplete();
        // 701: network error
        if(e.getErrCode() == 701) {
            fragment.listView.setVisibility(View.GONE);
            fragment.showNetworkView(true);
        }
    }
}
