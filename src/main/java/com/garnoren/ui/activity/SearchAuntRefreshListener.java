/*
 * Drives paging for SearchAuntActivity's pull-to-refresh list. Both gestures first set the current
 * date and time as the last-updated label. Pull-down resets pageNumber to 1 and loads with true,
 * while pull-up moves pageNumber forward and loads with false. The loader is chosen by sortMode: 0
 * for default order, 2 for distance using the activity's province, city and area ids, and 1 for
 * career, with rankMode 1 descending and 0 ascending.
 */
package com.garnoren.ui.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.garnoren.common.util.pulltorefresh.library.PullToRefreshBase;
import com.garnoren.model.EmployeeWorkType;

class SearchAuntRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final SearchAuntActivity activity;

	SearchAuntRefreshListener(SearchAuntActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// 更新界面上最近一次刷新时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// 刷新
		activity.pageNumber = 1;
		// For any sortMode other than 0, 1 or 2, or a rankMode other than 0 or 1, nothing loads
		// and this method does not end the refresh itself.
		if (activity.sortMode == 0) {
			activity.loadDefaultSort(String.valueOf(EmployeeWorkType.getType()), true);
		} else if (activity.sortMode == 2) {
			// The distance loader is the only one passed pageNumber and pageSize directly.
			activity.loadByDistance(activity.pageNumber, activity.pageSize,
					String.valueOf(EmployeeWorkType.getType()), activity.provId, activity.cityId, activity.areaId,
					true);
		} else if (activity.sortMode == 1) {
			if (activity.rankMode == 1) {
				activity.loadByCareerDesc(String.valueOf(EmployeeWorkType.getType()), true);
			} else if (activity.rankMode == 0) {
				activity.loadByCareerAsc(String.valueOf(EmployeeWorkType.getType()), true);
			}
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// 更新界面上最近一次刷新时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Once pageNumber reaches pageCount nothing more loads, though the time label still
		// updates and the footer closes.
		if (activity.pageNumber < activity.pageCount) {
			// Example: with pageNumber 2 and pageCount 3, pageNumber becomes 3 and page 3 loads.
			// At 3 of 3 the else branch runs instead.
			activity.pageNumber++;
			if (activity.sortMode == 0) {
				activity.loadDefaultSort(String.valueOf(EmployeeWorkType.getType()), false);
			} else if (activity.sortMode == 2) {
				activity.loadByDistance(activity.pageNumber, activity.pageSize,
						String.valueOf(EmployeeWorkType.getType()), activity.provId, activity.cityId, activity.areaId,
						false);
			} else if (activity.sortMode == 1) {
				if (activity.rankMode == 1) {
					activity.loadByCareerDesc(String.valueOf(EmployeeWorkType.getType()), false);
				} else if (activity.rankMode == 0) {
					activity.loadByCareerAsc(String.valueOf(EmployeeWorkType.getType()), false);
				}
			}
		} else {
			// No request is made in this branch, so the refresh is completed here directly.
			activity.listView.onRefreshComplete();
		}
	}
}
