/*
 * Forwards a successful employee-list reply to the activity's showEmployees, together with the
 * refresh flag fixed at construction. On failure, it stops the list's refresh indicator and calls
 * showLoading(true) before the base handler deals with the error.
 */
package com.garnoren.ui.activity;

import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.EmployeeListResponse;

/**
 * Delegates the response to the enclosing SearchAuntActivity's showEmployees method.
 */
class SearchAuntDelegateCallback extends ResponseHandler<EmployeeListResponse> {

    final SearchAuntActivity activity;
    private final boolean refresh;

    SearchAuntDelegateCallback(SearchAuntActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(EmployeeListResponse response) {
        activity.showEmployees(response, refresh);
    }

    @Override
    public void onException(com.garnoren.core.ApiException exception) {
        activity.listView.onRefreshComplete();
        activity.showLoading(true);
        super.onException(exception);
    }
}
