/*
 * Adds one page of addresses to the selection list when the reply has rows, taking pageCount from
 * its paging data. Then the page position is set and the refresh indicator closed, whatever the
 * reply held.
 */
package com.garnoren.ui.activity;

import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.AddressListResponse;

/**
 * Response callback contextual to the enclosing SelectAddressActivity.
 */
class SelectAddressResponseCallback extends ResponseHandler<AddressListResponse> {

    final SelectAddressActivity activity;

    SelectAddressResponseCallback(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(AddressListResponse response) {
        // A null reply, null data or an empty page leaves the rows and pageCount unchanged.
        if (response != null && response.data != null && response.data.size() > 0) {
            activity.addresses.addAll(response.data);
            activity.pageCount = response._page.pageCount;

            activity.addressList.onRefreshComplete();
            activity.adapter.notifyDataSetChanged();
        }
        // Runs even without data, so the list's page position follows pageNumber after every
        // reply.
        activity.addressList.setPage(activity.pageNumber, activity.pageCount);
        activity.addressList.onRefreshComplete();
    }

    @Override
    public void onException(com.garnoren.core.ApiException exception) {
        super.onException(exception);
        // The page did not load, so the next pull-up asks for it again.
        activity.pageNumber--;
        activity.addressList.onRefreshComplete();
    }
}
