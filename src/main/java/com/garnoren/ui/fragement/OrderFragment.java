/*
 * Orders screen with two tabs, current and history, each showing a paged pull-to-refresh list
 * backed by the shared orders list. tabIndex (0 or 1) picks which load method runs. pageIndex
 * tracks the last requested page, and the response callback fills in pageCount. Pulling down,
 * switching tabs or returning OK from the detail screen reloads page 1 with refresh. Pulling up
 * appends the next page through PullRefreshListener. Row confirm buttons reach confirmOrder
 * through OrderConfirmListener and ConfirmDialogListener.
 */
package com.garnoren.ui.fragement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;

import com.garnoren.R;
import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.pulltorefresh.library.LoadingLayoutProxy;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshBase;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshListView;
import com.garnoren.core.BaseNetworkFragment;
import com.garnoren.core.network.DemandApi;
import com.garnoren.model.Order;
import com.garnoren.ui.activity.OrderDetailsActivity;
import com.garnoren.ui.adapter.OrderAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseNetworkFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private final static int REQUEST_ORDER_DETAIL = 7;
	@f(id = R.id.textView_now)
	private TextView nowTab;
	@f(id = R.id.textView_history)
	private TextView historyTab;
	@f(id = R.id.rel_order)
	private RelativeLayout tabLayout;
	@f(id = R.id.listView_order)
	PullToRefreshListView listView;

	@f(id = R.id.rel_no_order)
	RelativeLayout emptyLayout;

	OrderAdapter adapter;

	/**
	 * One-based page last requested. It is reset to 1 before every refresh load and advanced only
	 * by PullRefreshListener.
	 */
	int pageIndex;
	int pageSize = 5;

	private boolean initialLoad = true;
	/**
	 * The adapter is built with this same list instance, so callbacks change it in place and then
	 * call notifyDataSetChanged.
	 */
	public List<Order> orders = new ArrayList<Order>();

	int tabIndex = 0;

	/**
	 * Set from the server's page info by the list callback. Pull-up loads more only while
	 * pageIndex is below this value.
	 */
	int pageCount = 0;

	private OrderAdapter.OnConfirmClickListener confirmListener = new OrderConfirmListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_order, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initview(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void initview(View view) {

		emptyLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

		nowTab.setOnClickListener(this);
		historyTab.setOnClickListener(this);

		adapter = new OrderAdapter(getActivity(), orders);
		adapter.setConfirmClickListener(confirmListener);
		// BOTH enables pull-down refresh and pull-up loading, and PullRefreshListener handles
		// each.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(this);
		LoadingLayoutProxy proxy = listView.getLoadingLayoutProxy();
		proxy.setPullLabel(getResources().getString(R.string.pull_to_refresh_text));
		proxy.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_refreshing));
		proxy.setReleaseLabel(getResources().getString(R.string.pull_to_refresh_release));

		// This proxy covers only the end (pull-up) layout. Its pull label replaces the one just
		// set for that end, while the start keeps the refresh text.
		proxy = listView.getLoadingLayoutProxy(false, true);
		proxy.setPullLabel(getResources().getString(R.string.pull_to_load_text));
		proxy.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_refreshing));
		proxy.setReleaseLabel(getResources().getString(R.string.pull_to_refresh_release));
		listView.setOnRefreshListener(new PullRefreshListener(this));

		// Loads page 1 of whichever tab is selected when the view is created.
		if (initialLoad) {
			pageIndex = 1;
			if (tabIndex == 0) {
				loadNowOrders(pageIndex, pageSize, true);
			} else if (tabIndex == 1) {
				loadHistoryOrders(pageIndex, pageSize, true);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		MobclickAgent.onEvent(getActivity().getApplicationContext(), PageActions.demandDetailAction);
		// Item positions run one ahead of orders, so position 1 maps to orders[0].
		Order order = orders.get(position - 1);
		Intent i = new Intent(getActivity(), OrderDetailsActivity.class);
		i.putExtra("order_id", order.id);
		i.putExtra("type", order.type);
		startActivityForResult(i, REQUEST_ORDER_DETAIL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_now:
			pageIndex = 1;
			nowTab.setTextColor(Color.parseColor("#4A4A4A"));
			historyTab.setTextColor(Color.parseColor("#BBBBBB"));
			tabLayout.setBackgroundResource(R.drawable.tab_order_now);
			tabIndex = 0;
			loadNowOrders(pageIndex, pageSize, true);
			break;

		case R.id.textView_history:
			pageIndex = 1;
			nowTab.setTextColor(Color.parseColor("#BBBBBB"));
			historyTab.setTextColor(Color.parseColor("#4A4A4A"));
			tabLayout.setBackgroundResource(R.drawable.tab_order_history);
			tabIndex = 1;
			loadHistoryOrders(pageIndex, pageSize, true);
			break;

		default:
			break;
		}
	}

	final void loadNowOrders(int pageIndex, int pageSize, boolean refresh) {
		// Clearing before the request means the callback's addAll rebuilds the list from the first
		// page. Notifying right away removes stale rows while the request is pending.
		if (refresh) {
			orders.clear();
			adapter.notifyDataSetChanged();
		}

		sendRequest(DemandApi.getDemandsList(pageIndex, pageSize), new DemandsListCallback(this, refresh, pageIndex));
	}

	final void loadHistoryOrders(int pageIndex, int pageSize, boolean refresh) {
		if (refresh) {
			orders.clear();
			adapter.notifyDataSetChanged();
		}
		sendRequest(DemandApi.getDemandsHistory(pageIndex, pageSize), new OrderListCallback(this, refresh, pageIndex));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result from the detail screen reloads page 1 of the current tab (0), whichever
		// tab was showing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ORDER_DETAIL:
				refresh(0);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Tab values other than 0 and 1 only reset pageIndex and tabIndex, and no request is sent.
	 */
	public void refresh(int tab) {
		pageIndex = 1;
		this.tabIndex = tab;
		if (tab == 0) {
			nowTab.setTextColor(Color.parseColor("#4A4A4A"));
			historyTab.setTextColor(Color.parseColor("#BBBBBB"));
			tabLayout.setBackgroundResource(R.drawable.tab_order_now);
			loadNowOrders(pageIndex, pageSize, true);
		} else if (tab == 1) {
			nowTab.setTextColor(Color.parseColor("#BBBBBB"));
			historyTab.setTextColor(Color.parseColor("#4A4A4A"));
			tabLayout.setBackgroundResource(R.drawable.tab_order_history);
			loadHistoryOrders(pageIndex, pageSize, true);
		}
	}

	/**
	 * The index must be valid in orders when this runs. The confirm request uses that order's id,
	 * and its response goes to OrderConfirmCallback.
	 */
	void confirmOrder(int index) {
		sendRequest(DemandApi.confirmServer(orders.get(index).id), new OrderConfirmCallback(this));
	}

	private void refreshItem(int index) {
		// Out-of-range indices are ignored. The row view is taken from the list's child at the
		// same index.
		if (index >= 0 && index < orders.size()) {
			View convertView = listView.getChildAt(index);
			adapter.updateItem(convertView, index);
		}
	}

}
