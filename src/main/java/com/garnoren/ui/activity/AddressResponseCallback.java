/*
 * Merges one page of addresses into the activity's list. Rows are appended and pageCount is taken
 * from the reply's paging data. The empty state and the list's page position then follow from
 * whether rows came back.
 */
package com.garnoren.ui.activity;

import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.AddressListResponse;

/**
 * Response handler for the enclosing AddressActivity's address list.
 */
class AddressResponseCallback extends ResponseHandler<AddressListResponse> {

    final AddressActivity activity;

    AddressResponseCallback(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(AddressListResponse response) {
        if (response != null) {
            // A null or empty data list shows the empty state and keeps the old rows and
            // pageCount.
            if (response.data != null && response.data.size() > 0) {
                activity.addresses.addAll(response.data);
                activity.pageCount = response._page.pageCount;
                activity.listView.onRefreshComplete();
                activity.setEmptyState(false);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.setEmptyState(true);
            }
            // This step is skipped for a null reply, but the indicator is still stopped below.
            activity.listView.setPage(activity.currentPage, activity.pageCount);
        }
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onException(com.garnoren.core.ApiException exception) {
        super.onException(exception);
        // The page did not load, so the next pull-up asks for it again.
        activity.currentPage--;
        activity.listView.onRefreshComplete();
    }
}
