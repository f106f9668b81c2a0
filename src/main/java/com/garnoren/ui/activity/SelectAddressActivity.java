/*
 * Lets the user pick a saved address, 5 per page, before the order is confirmed. A choice writes
 * the address id, name, phone and a city-area-street string into static EmployeeWorkType fields
 * and opens EnterOrderActivity with the order parameters. The enter button falls back to the first
 * listed address when none was tapped. Adding a new address goes through AddAddressActivity; its
 * result reloads the list and, when an address comes back, applies it and moves straight on.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.garnoren.R;
import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.AreaManager;
import com.garnoren.common.util.GeneralUtils;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.common.util.pulltorefresh.library.ILoadingLayout;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshBase;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshListView;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.TagsRequest;
import com.garnoren.model.Address;
import com.garnoren.model.EmployeeWorkType;
import com.garnoren.model.SendOrderParam;
import com.garnoren.ui.adapter.SelectAddressAdapter;
import com.garnoren.ui.views.ComTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectAddressActivity extends BaseNetworkActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@f(id = R.id.title_bar)
	private ComTitleView titleBar;
	@f(id = R.id.txt_user_new_address)
	private TextView newAddressView;
	@f(id = R.id.rel_add_address)
	private RelativeLayout addAddressLayout;
	@f(id = R.id.btn_enter)
	private Button enterButton;

	@f(id = R.id.listView_adress)
	PullToRefreshListView addressList;
	SelectAddressAdapter adapter;

	public List<Address> addresses = new ArrayList<Address>();

	int pageNumber;

	/**
	 * Five addresses per request, used with pageNumber by loadAddresses.
	 */
	private final int pageSize = 5;

	private EmployeeWorkType workType;

	private boolean firstLoad = true;

	private SendOrderParam orderParam;

	/**
	 * Request code for AddAddressActivity, matched in onActivityResult.
	 */
	private static final int REQUEST_ADD_ADDRESS = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化全局变量
		workType = new EmployeeWorkType();

		h.injectInto(this);

		// AreaManager is set up before any city or area name lookup in the selection paths.
		AreaManager.getInstance().init(this);

		// orderParam is restored before initView, which already sends the first address request.
		if (savedInstanceState == null) {
			orderParam = (SendOrderParam) getIntent().getSerializableExtra(
					"param");
		} else {
			orderParam = (SendOrderParam) savedInstanceState
					.getSerializable("param");
		}

		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (orderParam != null) {
			outState.putSerializable("param", orderParam);
		}
		super.onSaveInstanceState(outState);
	}

	public void initView() {
		titleBar.setOnLeftListener(new SelectAddressBackClickListener(this));

		addAddressLayout.setOnClickListener(this);
		enterButton.setOnClickListener(this);

		adapter = new SelectAddressAdapter(this, addresses);

		addressList = (PullToRefreshListView) findViewById(R.id.listView_adress);
		addressList.setMode(PullToRefreshBase.Mode.BOTH);
		addressList.setAdapter(adapter);
		addressList.getRefreshableView()
				.setOnItemClickListener(this);

		final ILoadingLayout pullProxy = addressList
				.getLoadingLayoutProxy();
		pullProxy.setPullLabel(getResources().getString(
				R.string.pull_to_refresh_text));
		pullProxy.setRefreshingLabel(getResources().getString(
				R.string.pull_to_refresh_refreshing));
		pullProxy.setReleaseLabel(getResources().getString(
				R.string.pull_to_refresh_release));

		final ILoadingLayout loadLayoutProxy = addressList
				.getLoadingLayoutProxy(false, true);
		loadLayoutProxy.setPullLabel(getResources().getString(
				R.string.pull_to_load_text));
		loadLayoutProxy.setRefreshingLabel(getResources().getString(
				R.string.pull_to_refresh_refreshing));
		loadLayoutProxy.setReleaseLabel(getResources().getString(
				R.string.pull_to_refresh_release));

		addressList.setOnRefreshListener(new SelectAddressPullListener(this));
		if (firstLoad) {
			// The first load always refreshes from page 1.
			loadAddresses(true);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_enter:
			// With no addresses loaded, the user is asked to add a new one and nothing moves on.
			if (addresses.size() > 0) {
				HashMap<String, String> map = new HashMap<String, String>();
				// Logs an analytics event whose step value is this class's name.
				map.put("step", getClass().getName());
				MobclickAgent.onEvent(getApplicationContext(), PageActions.demandNextAction,
						map);

				// Set by a list tap or by applyAddress; otherwise the first address is stored and
				// highlighted before moving on.
				if (addressChosen) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("param", orderParam);
					GeneralUtils.nextPage(this, EnterOrderActivity.class,
							bundle);
				} else {
					Address addr = addresses.get(0);
					EmployeeWorkType.setAddress_id(addr.id);
					EmployeeWorkType.setEmployer_name(addr.username);
					EmployeeWorkType.setEmployer_phone(addr.phone);

					String city = AreaManager.getInstance().getCityName(
							addr.city);
					String area = AreaManager.getInstance().getAreaName(
							addr.area);

					// Missing names become empty strings before joining; for example, city "A", no
					// area and address "B" give "AB".
					city = TextUtils.isEmpty(city) ? "" : city;
					area = TextUtils.isEmpty(area) ? "" : area;
					EmployeeWorkType.setEmployer_address(city + area
							+ addr.address);

					adapter.changeSelected(0);

					Bundle bundle = new Bundle();
					bundle.putSerializable("param", orderParam);
					GeneralUtils.nextPage(this, EnterOrderActivity.class,
							bundle);
				}
			} else {
				ToastUtils.showShort(this, "请点击使用新地址");
			}
			break;
		case R.id.rel_add_address:
			// The order parameters go along only when present.
			Bundle bundle = new Bundle();
			if (orderParam != null) {
				bundle.putSerializable("param", orderParam);
			}
			GeneralUtils.nextPageForResult(this, AddAddressActivity.class,
					bundle, REQUEST_ADD_ADDRESS);
			break;

		default:
			break;
		}
	}

	void loadAddresses(boolean clearExists) {
		// A refresh starts again at page 1 with an empty list. Otherwise the page is advanced
		// before the request, so it fetches the next 5; a failed request rolls it back.
		if (clearExists) {
			pageNumber = 1;

			addresses.clear();
			adapter.notifyDataSetChanged();
		} else {
			pageNumber++;
		}

		sendRequest(TagsRequest.getAddressList(pageNumber, pageSize),
				new SelectAddressResponseCallback(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_address;
	}

	/**
	 * Becomes true once an address has been tapped or applied, and is not reset in the shown code.
	 */
	private boolean addressChosen = false;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		addressChosen = true;

		// List positions are one ahead of addresses indices, so position 1 is addresses.get(0).
		Address addr = addresses.get(position - 1);

		// The tap only records and highlights the address; the enter button moves on.
		EmployeeWorkType.setAddress_id(addr.id);
		EmployeeWorkType.setEmployer_name(addr.username);
		EmployeeWorkType.setEmployer_phone(addr.phone);

		String city = AreaManager.getInstance().getCityName(addr.city);
		String area = AreaManager.getInstance().getAreaName(addr.area);

		city = TextUtils.isEmpty(city) ? "" : city;
		area = TextUtils.isEmpty(area) ? "" : area;
		EmployeeWorkType.setEmployer_address(city + area + addr.address);

		adapter.changeSelected(position - 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_ADD_ADDRESS:

				// Both branches reload from page 1. Only a returned address is applied, and
				// applying it opens EnterOrderActivity at once.
				if (data != null) {
					loadAddresses(true);

					applyAddress((Address) data.getSerializableExtra("address"));
				} else {
					loadAddresses(true);
				}

				break;
			}
		}
	}

	int pageCount = 0;

	/**
	 * Stores the same fields as a list tap, but does not highlight a row, and continues directly
	 * to EnterOrderActivity.
	 */
	private void applyAddress(Address addr) {
		addressChosen = true;

		EmployeeWorkType.setAddress_id(addr.id);
		EmployeeWorkType.setEmployer_name(addr.username);
		EmployeeWorkType.setEmployer_phone(addr.phone);

		String city = AreaManager.getInstance().getCityName(addr.city);
		String area = AreaManager.getInstance().getAreaName(addr.area);

		city = TextUtils.isEmpty(city) ? "" : city;
		area = TextUtils.isEmpty(area) ? "" : area;
		EmployeeWorkType.setEmployer_address(city + area + addr.address);

		Bundle bundle = new Bundle();
		bundle.putSerializable("param", orderParam);
		GeneralUtils.nextPage(this, EnterOrderActivity.class, bundle);
	}

}
