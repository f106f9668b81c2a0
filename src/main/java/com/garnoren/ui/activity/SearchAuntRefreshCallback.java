/*
 * Handles the reply to an employee search made with a refresh flag. Rows replace the list when
 * refresh is set and are appended otherwise. Paging data, when present, sets pageCount and the
 * count text.
 */
package com.garnoren.ui.activity;

import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.EmployeeListResponse;

/**
 * Response handler contextual to the enclosing SearchAuntActivity.
 */
class SearchAuntRefreshCallback extends ResponseHandler<EmployeeListResponse> {

    final SearchAuntActivity activity;
    private final boolean refresh;

    SearchAuntRefreshCallback(SearchAuntActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(EmployeeListResponse response) {
        activity.showLoading(false);
        if (response != null) {
            // An empty page clears the list only when refresh is set, and then also dismisses the
            // loading progress; a plain load keeps what is there.
            if (response.data != null && response.data.size() > 0) {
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
                if (refresh) {
                    activity.employees.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.dismissLoadingProgress();
                }
            }
            // Skipped for a null reply, which leaves pageCount and the rows as they were.
            activity.listView.setPage(activity.pageNumber, activity.pageCount);
        }
        // The indicator is closed on every path, null reply included.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onException(com.garnoren.core.ApiException exception) {
        activity.listView.onRefreshComplete();
        activity.showLoading(true);
        super.onException(exception);
    }
}
