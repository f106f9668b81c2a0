package com.garnoren.common.util.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView. The list holds one empty header row, so adapter item i is list
 * position i + 1. Past the last page set by setPage a pull-up loads nothing.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private int page;
	private int pageCount;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.addHeaderView(new View(context), null, false);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/**
	 * The page just loaded and the number of pages.
	 */
	public void setPage(int page, int pageCount) {
		this.page = page;
		this.pageCount = pageCount;
	}

	@Override
	protected boolean canLoadMore() {
		return page < pageCount;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		View first = listView.getChildAt(0);
		// The empty header row has no height, so the first item at the top is the list's top too.
		return first == null || (listView.getFirstVisiblePosition() <= listView.getHeaderViewsCount()
				&& first.getTop() >= listView.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		int count = listView.getCount();
		View last = listView.getChildAt(listView.getChildCount() - 1);
		return last == null || (listView.getLastVisiblePosition() >= count - 1
				&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom());
	}
}
