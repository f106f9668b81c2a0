/*
 * Appends a further page of employees to the activity's list without clearing it. It also updates
 * pageCount and the count shown to the user, and turns on the empty state when a page has no rows.
 */
package com.garnoren.ui.activity;

import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.EmployeeListResponse;

/**
 * Response handler that appends employees to the enclosing SearchAuntActivity's list.
 */
class SearchAuntLoadMoreCallback extends ResponseHandler<EmployeeListResponse> {

    final SearchAuntActivity activity;

    SearchAuntLoadMoreCallback(SearchAuntActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(EmployeeListResponse response) {
        activity.showLoading(false);
        if (response != null) {
            if (response.data != null && response.data.size() > 0) {
                activity.employees.addAll(response.data);
                activity.pageCount = response._page.pageCount;
                activity.auntNumView.setText("共有"+response._page.totalCount+"位阿姨等待选择");
                activity.adapter.notifyDataSetChanged();
            } else {
                // Rows already shown stay in the list while the empty state is on.
                activity.showEmptyState(true);

            }
            activity.listView.setPage(activity.pageNumber, activity.pageCount);
        }
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onException(com.garnoren.core.ApiException exception) {
        activity.listView.onRefreshComplete();
        super.onException(exception);
        // Here showLoading(true) runs after the base handler, not before it as in the other search
        // callbacks.
        activity.showLoading(true);
    }
}
