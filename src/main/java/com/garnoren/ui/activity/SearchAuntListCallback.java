/*
 * Applies one page of employee search results. With refresh set, the old rows are replaced;
 * otherwise the page is appended. The paging data, when present, gives pageCount and the total
 * shown to the user, and the list's page position and indicator are updated at the end.
 */
package com.garnoren.ui.activity;

import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.EmployeeListResponse;

/**
 * List callback contextual to the enclosing SearchAuntActivity.
 */
class SearchAuntListCallback extends ResponseHandler<EmployeeListResponse> {

    final SearchAuntActivity activity;
    private final boolean refresh;

    SearchAuntListCallback(SearchAuntActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(EmployeeListResponse response) {
        activity.showLoading(false);
        if (response != null) {
            if (response.data != null && response.data.size() > 0) {
                // A refresh clears the list only when rows arrived or, below, when the page is
                // empty, so a null reply leaves it untouched.
                if (refresh) {
                    activity.employees.clear();
                }
                activity.employees.addAll(response.data);
                if (response._page != null) {
                    activity.pageCount = response._page.pageCount;
                    activity.auntNumView.setText("共有"+response._page.totalCount+"位阿姨等待选择");
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                // An empty page without refresh changes nothing, so earlier pages stay shown.
                if (refresh) {
                    activity.employees.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.dismissLoadingProgress();
                }
            }
            activity.listView.setPage(activity.pageNumber, activity.pageCount);
        }
        // Runs for every reply, null included, so the pull indicator is closed after each
        // response.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onException(com.garnoren.core.ApiException exception) {
        activity.listView.onRefreshComplete();
        activity.showLoading(true);
        super.onException(exception);
    }
}
