/*
 * Shows a paged list of employees, 10 per page, in one of three orders: default, work experience
 * (switching between two requests on each tap) or an area chosen in an AddressPickerDialog. Each
 * load method builds an EmployeeApi request from the page and size and keeps it in currentRequest.
 * It then sends the request with a handler built on this activity and the clear flag.
 * showEmployees merges a response into the shared employees list. Tab taps reset pageNumber to 1,
 * and pulls on the list go to SearchAuntRefreshListener. Tapping an employee stores its id and
 * name in EmployeeWorkType and opens AuntResumeActivity with the saved order parameters.
 */
package com.garnoren.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.garnoren.R;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.common.util.pulltorefresh.library.ILoadingLayout;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshBase;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshListView;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.ApiRequest;
import com.garnoren.core.network.EmployeeApi;
import com.garnoren.model.Employee;
import com.garnoren.model.EmployeeWorkType;
import com.garnoren.model.SendOrderParam;
import com.garnoren.model.domain.EmployeeListResponse;
import com.garnoren.ui.adapter.EmployeeAdapter;
import com.garnoren.ui.dialog.AddressPickerDialog;
import com.garnoren.ui.views.ComTitleView;

import java.util.ArrayList;
import java.util.List;

public class SearchAuntActivity extends BaseNetworkActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@f(id = R.id.title_bar)
	private ComTitleView titleBar;
	@f(id = R.id.txt_default)
	private TextView defaultSortView;
	@f(id = R.id.txt_work_year)
	private TextView workYearView;
	@f(id = R.id.txt_area)
	private TextView areaView;

	@f(id = R.id.img_rank)
	private ImageView rankImage;
	@f(id = R.id.layout_info)
	private RelativeLayout infoLayout;

	@f(id = R.id.txt_aunt_num)
	TextView auntNumView;

	@f(id = R.id.layout_area)
	private RelativeLayout areaLayout;
	@f(id = R.id.img_location)
	private ImageView locationImage;

	@f(id = R.id.txt_in_city)
	TextView inCityView;

	@f(id = R.id.listView_aunt)
	PullToRefreshListView listView;

	@f(id = R.id.layout_main)
	private View mainLayout;
	@f(id = R.id.layout_empty)
	private View emptyLayout;
	EmployeeAdapter adapter;

	/**
	 * Static, so its value outlives one activity instance. When true, the next work-year tap takes
	 * the rank_down branch and calls loadByCareerDesc, and it then becomes false.
	 */
	private static boolean rankToggle = true;

	/**
	 * Last request built by a load method; retryRequest resends it when not restarting from page
	 * 1.
	 */
	private ApiRequest currentRequest;

	public List<Employee> employees = new ArrayList<Employee>();
	/**
	 * 0 for the default tab, 1 for work year, 2 for area, as set in onClick.
	 */
	int sortMode;
	int rankMode;
	/**
	 * Page to request, starting at 1; every tab tap and retryRequest(true) put it back to 1.
	 */
	int pageNumber;

	final int pageSize = 10;
	int provId;
	int cityId;
	int areaId;

	private boolean firstLoad = true;

	private EmployeeWorkType workType;

	/**
	 * Total pages from the last response, 0 when the response had no page info.
	 */
	int pageCount = 0;

	/**
	 * Replaced in onCreate by the "ayi_type" extra, which is null when the intent lacks it; the
	 * adapter gets this value in initView.
	 */
	private String ayiType = "";

	private SendOrderParam orderParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化全局变量
		workType = new EmployeeWorkType();

		// 获取Intent传过来的阿姨类型
		ayiType = getIntent().getStringExtra("ayi_type");

		h.injectInto(this);

		initView();

		// After recreation the order parameters come from the saved state, otherwise from the
		// launching intent. Either source can give null, and later code checks for it.
		if (savedInstanceState == null) {
			orderParam = (SendOrderParam) getIntent().getSerializableExtra(
					"param");
		} else {
			orderParam = (SendOrderParam) savedInstanceState
					.getSerializable("param");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// A RESULT_OK for request code 113 reloads the list from page 1 in the current sort.
			case 113:
				retryRequest(true);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only a non-null value is saved, so on recreation getSerializable("param") returns null
		// and orderParam stays null.
		if (orderParam != null) {
			outState.putSerializable("param", orderParam);
		}

		super.onSaveInstanceState(outState);
	}

	public void initView() {
		titleBar = (ComTitleView) findViewById(R.id.title_bar);
		titleBar.setOnLeftListener(new SearchAuntBackListener(this));
		titleBar.setOnRightListener(new SearchAuntEmptyListener(this));

		defaultSortView.setOnClickListener(this);
		workYearView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		findViewById(R.id.btn_back_home).setOnClickListener(this); // 返回首页

		if (firstLoad) {
			pageNumber = 1;
			// The first load asks for page 1 in default order and asks its handler to clear the
			// list.
			loadDefaultSort(String.valueOf(EmployeeWorkType.getType()), true);
		}

		adapter = new EmployeeAdapter(this, employees, ayiType);

		// BOTH enables pulling from the top and from the bottom; the proxy fetched with (false,
		// true) labels only the bottom loader, as load-more text.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);

		listView.getRefreshableView()
				.setOnItemClickListener(this);
		infoLayout.setVisibility(View.VISIBLE);
		areaLayout.setVisibility(View.GONE);

		final ILoadingLayout pullProxy = listView.getLoadingLayoutProxy();
		pullProxy.setPullLabel(getResources().getString(
				R.string.pull_to_refresh_text));
		pullProxy.setRefreshingLabel(getResources().getString(
				R.string.pull_to_refresh_refreshing));
		pullProxy.setReleaseLabel(getResources().getString(
				R.string.pull_to_refresh_release));
		final ILoadingLayout loadLayoutProxy = listView
				.getLoadingLayoutProxy(false, true);
		loadLayoutProxy.setPullLabel(getResources().getString(
				R.string.pull_to_load_text));
		loadLayoutProxy.setRefreshingLabel(getResources().getString(
				R.string.pull_to_refresh_refreshing));
		loadLayoutProxy.setReleaseLabel(getResources().getString(
				R.string.pull_to_refresh_release));

		listView.setOnRefreshListener(new SearchAuntRefreshListener(this));
	}

	void loadDefaultSort(String worktype, boolean clear) {
		currentRequest = EmployeeApi.getEmployeeDefaultSort(pageNumber,
				pageSize, worktype);
		sendRequest(currentRequest, new SearchAuntListHandler(this, clear));
	}

	final void loadByCareerDesc(String worktype, boolean clear) {
		currentRequest = EmployeeApi.getEmployee_career(pageNumber, pageSize,
				worktype);
		sendRequest(currentRequest, new SearchAuntListCallback(this, clear));
	}

	final void loadByCareerAsc(String worktype, boolean clear) {
		currentRequest = EmployeeApi.getEmployeeCareer(pageNumber, pageSize,
				worktype);
		sendRequest(currentRequest, new SearchAuntRefreshCallback(this, clear));
	}

	/**
	 * Unlike the other loaders, page and size come in as arguments rather than from the fields.
	 */
	final void loadByDistance(int page, int perPage, String worktype,
			int prov, int city, int area, boolean clear) {
		currentRequest = EmployeeApi.getEmployeeDistance(page, perPage,
				worktype, prov, city, area);
		sendRequest(currentRequest,
				new SearchAuntDelegateCallback(this, clear));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of employees indices, so position 1 maps to
		// employees.get(0).
		Employee employee = employees.get(position - 1);
		// Kept in static EmployeeWorkType fields so that later screens can read the chosen
		// employee.
		EmployeeWorkType.setEmployee_id(employee.id);
		EmployeeWorkType.setEmployee_name(employee.name);

		Intent intent = new Intent(this, AuntResumeActivity.class);
		intent.putExtra("employee_id", String.valueOf(employee.id));
		if (orderParam != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("param", orderParam);
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 默认排序,默认排序
		case R.id.txt_default:
			pageNumber = 1;
			sortMode = 0;
			defaultSortView.setTextColor(Color.parseColor("#CC0000"));
			workYearView.setTextColor(Color.parseColor("#333333"));
			areaView.setTextColor(Color.parseColor("#333333"));
			defaultSortView.setText("默认排序");
			infoLayout.setVisibility(View.VISIBLE);
			areaLayout.setVisibility(View.GONE);

			// EmployeeWorkType.getType() is passed as a string work type to every load method.
			loadDefaultSort(String.valueOf(EmployeeWorkType.getType()), true);
			break;

		// 工作经验,工作经验
		case R.id.txt_work_year:
			pageNumber = 1;
			sortMode = 1;
			defaultSortView.setTextColor(Color.parseColor("#333333"));
			areaView.setTextColor(Color.parseColor("#333333"));
			workYearView.setTextColor(Color.parseColor("#CC0000"));
			workYearView.setText("工作经验");
			infoLayout.setVisibility(View.VISIBLE);
			areaLayout.setVisibility(View.GONE);

			// Each tap flips rankToggle, so taps alternate between the rank_down/loadByCareerDesc
			// branch and the rank_up/loadByCareerAsc branch.
			if (rankToggle) {
				rankMode = 1;
				rankToggle = false;
				rankImage.setImageResource(R.drawable.rank_down);
				loadByCareerDesc(String.valueOf(EmployeeWorkType.getType()),
						true);
			} else {
				rankMode = 0;
				rankToggle = true;
				rankImage.setImageResource(R.drawable.rank_up);
				loadByCareerAsc(String.valueOf(EmployeeWorkType.getType()),
						true);
			}
			break;

		// 区域筛选,区域筛选
		case R.id.txt_area:
			pageNumber = 1;
			sortMode = 2;
			defaultSortView.setTextColor(Color.parseColor("#333333"));
			workYearView.setTextColor(Color.parseColor("#333333"));
			areaView.setTextColor(Color.parseColor("#CC0000"));
			areaView.setText("区域筛选");
			infoLayout.setVisibility(View.GONE);
			areaLayout.setVisibility(View.VISIBLE);

			// No request is sent here; loading for this tab waits on the selection made in the
			// dialog.
			areaDialog = new AddressPickerDialog(this,
					new SearchAuntSelectListener(this));
			areaDialog.show();
			break;

		case R.id.btn_back_home:
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP brings an existing MainActivity forward and removes the activities above
			// it in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_aunt;
	}

	private AddressPickerDialog areaDialog;

	void showEmployees(EmployeeListResponse employeesResp, boolean clear) {
		// Loading is turned off first, so the list is visible again whatever the response holds.
		showLoading(false);

		// A clear notifies the adapter at once, so the old rows vanish even when the response is
		// null or carries no data.
		if (clear) {
			employees.clear();
			adapter.notifyDataSetChanged();
		}
		if (employeesResp != null && employeesResp.data != null) {
			employees.addAll(employeesResp.data);
			// With no _page info, both counts fall back to 0, and the header then reads
			// "共有0位阿姨等待选择".
			pageCount = (employeesResp._page == null ? 0
					: employeesResp._page.pageCount);
			int itemCount = (employeesResp._page == null ? 0
					: employeesResp._page.totalCount);
			auntNumView.setText("共有" + itemCount + "位阿姨等待选择");
			adapter.notifyDataSetChanged();
			listView.setPage(pageNumber, pageCount);
		}
		// The toast checks the merged list, so a page with no data after earlier pages shows no
		// toast.
		if (employees.isEmpty()) {
			ToastUtils.showLong(this, R.string.no_employee);
		}

		// Runs on every path, including a null response, so the pull spinner always stops.
		listView.onRefreshComplete();
	}

	/**
	 * Called with true from onActivityResult to restart from page 1.
	 */
	private void retryRequest(boolean requestFromFirstPage) {
		if (requestFromFirstPage) {
			employees.clear();
			pageNumber = 1;
			adapter.notifyDataSetChanged();
			// The request is built again for page 1 in the current sort, as a pull-down does.
			new SearchAuntRefreshListener(this).onPullDownToRefresh(listView);
			return;
		}
		// Otherwise currentRequest is resent as it was built. With no request built yet, only a
		// warning is logged.
		if (currentRequest == null) {
			Log.w("", "request entity is null");
		} else {
			sendRequest(currentRequest, new SearchAuntLoadMoreCallback(this));
		}
	}

	/**
	 * Swaps between the main content and the empty layout; exactly one of the two is visible
	 * afterwards.
	 */
	final void showEmptyState(boolean isEmpty) {
		if (isEmpty) {
			mainLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows or hides the base class's network view and hides the list while loading is true.
	 */
	final void showLoading(boolean loading) {
		showNetworkView(loading);

		if (loading) {
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
		}
	}

}
