/*
 * Shows a paged coupon list with a usable tab and a history tab, and in select mode lets an order
 * screen pick a coupon. onCreate reads the select flag and the SendOrderParam, and initTitleBar
 * wires the listeners and builds the list. loadCoupons then fetches page 1. loadCoupons picks one
 * of three CouponApi requests from isAvailableTab and selectCoupon and hands the reply to
 * CouponListCallback. Clicking a tab changes the adapter's colour, its select mode and the tip,
 * then reloads from page 1.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;

import com.garnoren.R;
import com.garnoren.common.util.pulltorefresh.library.ILoadingLayout;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshBase;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshListView;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.CouponApi;
import com.garnoren.model.Coupon;
import com.garnoren.model.SendOrderParam;
import com.garnoren.ui.adapter.CouponAdapter;
import com.garnoren.ui.views.ComTitleView;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseNetworkActivity implements
		View.OnClickListener {

	@f(id = R.id.lv_coupon)
	PullToRefreshListView couponListView;
	@f(id = R.id.rel_no_coupon)
	private RelativeLayout noCouponLayout;
	@f(id = R.id.title_bar)
	private ComTitleView titleBar;
	@f(id = R.id.radioGroup1)
	private RadioGroup tabGroup;
	@f(id = R.id.tv_tips)
	private TextView tipsView;
	CouponAdapter couponAdapter;
	private SendOrderParam orderParam;

	int pageCount;

	// 记录优惠券的数量
	private int couponSize;
	// 可用优惠券和不可用优惠券tab切换
	boolean isAvailableTab = true;

	// 选择优惠券标记
	boolean selectCoupon = false;

	// 优惠券的页码
	int pageNo = 1;

	// 设置每页显示优惠券的数量
	private final int PAGE_SIZE = 10;

	/**
	 * Handed to the adapter through setCoupons; a refresh in loadCoupons clears it and notifies
	 * the adapter.
	 */
	List<Coupon> coupons = new ArrayList<Coupon>();

	// 页面请求码
	static final int REQUEST_SELECT_COUPON = 0x13;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh launch reads the intent extras; a recreated activity reads the same keys back
		// from the bundle written in onSaveInstanceState.
		if (savedInstanceState == null) {
			selectCoupon = getIntent().getBooleanExtra("select_coupon", false);
			orderParam = (SendOrderParam) getIntent().getSerializableExtra(
					"param");
		} else {
			selectCoupon = savedInstanceState.getBoolean("select_coupon");
			orderParam = (SendOrderParam) savedInstanceState
					.getSerializable("param");
		}
		// initTitleBar must run first because it creates couponAdapter, which loadCoupons notifies
		// when refreshing.
		initTitleBar();
		loadCoupons(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_coupon_list;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("select_coupon", selectCoupon);
		// The key is only written when orderParam is non-null, so a restore without it leaves
		// orderParam null.
		if (orderParam != null)
			outState.putSerializable("param", orderParam);
		super.onSaveInstanceState(outState);
	}

	private void initTitleBar() {
		// Select mode shows the OK text and the tip; the tip only shows while the usable tab is
		// active, and that tab is active at start.
		if (selectCoupon) {
			titleBar.setRightText(R.string.ok);
			if (isAvailableTab) {
				setTipsVisible(true);
			}
		} else {
			titleBar.setRightText(R.string.convert);
		}
		titleBar.setOnLeftListener(new CouponListFinishListener(this));

		titleBar.setOnRightListener(new CouponSelectListener(this));

		// 增加点击事件
		this.findViewById(R.id.rb_avaiable_coupon).setOnClickListener(this);
		this.findViewById(R.id.rb_unavaiable_coupon).setOnClickListener(this);

		// 初始化优惠券列表
		initListView();
	}

	/**
	 * 初始化listview组件
	 */
	private void initListView() {
		couponListView = (PullToRefreshListView) this
				.findViewById(R.id.lv_coupon);
		// Mode BOTH enables both ends of the list, pull-down at the top and pull-up at the bottom.
		couponListView.setMode(PullToRefreshBase.Mode.BOTH);
		couponListView.setAdapter(couponAdapter);
		// 设置Adapter
		couponAdapter = new CouponAdapter(CouponListActivity.this);
		// The adapter's select mode follows the launch flag here; onClick changes it again per
		// tab.
		couponAdapter.setSelect_mode(selectCoupon);
		couponListView.setAdapter(couponAdapter);
		couponAdapter.setCoupons(coupons);

		ILoadingLayout headerLoadingLayout = couponListView
				.getLoadingLayoutProxy();
		headerLoadingLayout.setPullLabel(getResources().getString(
				R.string.pull_to_refresh_text));
		// 刷新时
		headerLoadingLayout.setRefreshingLabel(getResources().getString(
				R.string.pull_to_refresh_refreshing));
		// 松开刷新
		headerLoadingLayout.setReleaseLabel(getResources().getString(
				R.string.pull_to_refresh_release));

		// 设置底部“上拉加载更多”文本
		ILoadingLayout footerLoadingLayout = couponListView
				.getLoadingLayoutProxy(false, true);
		footerLoadingLayout.setPullLabel(getResources().getString(
				R.string.pull_to_load_text));
		footerLoadingLayout.setRefreshingLabel(getResources().getString(
				R.string.pull_to_refresh_refreshing));
		footerLoadingLayout.setReleaseLabel(getResources().getString(
				R.string.pull_to_refresh_release));

		couponListView.setOnRefreshListener(new CouponListRefreshListener(this));

		couponListView.setOnItemClickListener(new CouponItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The usable tab restores select mode from the launch flag, so coupons are only pickable
		// if the screen was opened for selection.
		case R.id.rb_avaiable_coupon:
			tabGroup.setBackgroundResource(R.drawable.tab_order_now);
			couponAdapter.setCost_color_id(R.color.orange);
			isAvailableTab = true;
			couponAdapter.setSelect_mode(selectCoupon);
			if (selectCoupon) {
				setTipsVisible(true);
			} else {
				setTipsVisible(false);
			}
			loadCoupons(true);
			break;
		case R.id.rb_unavaiable_coupon:
			tabGroup.setBackgroundResource(R.drawable.tab_order_history);
			isAvailableTab = false;
			couponAdapter.setCost_color_id(R.color.request_color);
			// The history tab always turns select mode off, so its coupons can't be picked.
			couponAdapter.setSelect_mode(false);
			setTipsVisible(false);
			loadCoupons(true);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On an OK result for REQUEST_SELECT_COUPON, couponSize goes back to this screen's caller
		// under "size", and the list reloads from page 1.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_SELECT_COUPON:
				Intent intent = new Intent();
				intent.putExtra("size", couponSize);
				setResult(RESULT_OK, intent);
				loadCoupons(true);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 加载优惠券
	 */
	void loadCoupons(boolean isrefresh) {

		// A refresh restarts at page 1 and empties the list. Otherwise pageNo is raised before the
		// request; for example, after two load-mores pageNo is 3, which asks for items 21 to 30 at
		// PAGE_SIZE 10.
		if (isrefresh) {
			pageNo = 1;
			coupons.clear();
			couponAdapter.notifyDataSetChanged();
		} else {
			pageNo++;
		}

		// Usable tab in select mode: the request is filtered by orderParam.type and scode, so
		// select mode needs the "param" extra. Usable tab otherwise: the plain list. History tab:
		// always the history list, whatever selectCoupon is.
		sendRequest(isAvailableTab
				? selectCoupon ? CouponApi.getAvaiableCouponList(pageNo, PAGE_SIZE,
						orderParam.type, orderParam.scode)
				: CouponApi.getCouponList(pageNo, PAGE_SIZE)
				: CouponApi.getCouponHistoryList(pageNo, PAGE_SIZE),
				new CouponListCallback(this, false, isrefresh));
	}

	/**
	 * Exactly one of the list and the empty-state layout is visible after each call.
	 */
	final void showNoCouponView(boolean show) {
		if (show) {
			couponListView.setVisibility(View.GONE);
			noCouponLayout.setVisibility(View.VISIBLE);
		} else {
			couponListView.setVisibility(View.VISIBLE);
			noCouponLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden tip takes no space.
	 */
	private void setTipsVisible(boolean flag) {
		if (flag) {
			tipsView.setVisibility(View.VISIBLE);
		} else {
			tipsView.setVisibility(View.GONE);
		}
	}

}
