/*
 * Confirms and submits a service order. The order is built from the static fields of
 * EmployeeWorkType, plus an optional SendOrderParam passed in as "param". initView fills the
 * labels and shows or hides rows by work type: type 2 adds the end time and weekdays, and an
 * orderParam of type 1 adds the coupon row and the total price. loadCouponAvailableNum then asks
 * for the number of usable coupons. Tapping the coupon row opens CouponListActivity in select
 * mode, and its result sets couponId and the price shown. The commit button sends either sendOrder
 * or sendLinshiOrder to DemandSubmitCallback.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.garnoren.R;
import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.AppUtil;
import com.garnoren.common.util.GeneralUtils;
import com.garnoren.common.util.OrderRules;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.CouponApi;
import com.garnoren.core.network.DemandApi;
import com.garnoren.model.Coupon;
import com.garnoren.model.EmployeeWorkType;
import com.garnoren.model.SendOrderParam;
import com.garnoren.ui.dialog.DialDialog;
import com.garnoren.ui.dialog.OrderSuccessDialog;
import com.garnoren.ui.views.ComTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单界面
 * 
 */
public class EnterOrderActivity extends BaseNetworkActivity implements
		View.OnClickListener {

	@f(id = R.id.textView_type_work)
	private TextView workTypeView;
	@f(id = R.id.txt_time)
	private TextView startTimeView;
	@f(id = R.id.end_time)
	private TextView endTimeView;
	@f(id = R.id.txt_end_time)
	private TextView endTimeValueView;
	@f(id = R.id.is_inhomes)
	private TextView inHomeLabelView;
	@f(id = R.id.textView_is_inhome)
	private TextView inHomeView;
	@f(id = R.id.work_day)
	private TextView workDayLabelView;
	@f(id = R.id.txt_work_day)
	private TextView workDayView;
	@f(id = R.id.textView_employ_name)
	private TextView employerNameView;
	@f(id = R.id.textView_phone)
	private TextView employerPhoneView;
	@f(id = R.id.textView_service_adress)
	private TextView addressView;
	@f(id = R.id.btn_commiter)
	private Button commitButton;

	@f(id = R.id.ll_submit_order)
	private View submitLayout;
	@f(id = R.id.ll_coupon_general)
	private View couponLayout;

	@f(id = R.id.tv_coupon_use)
	private TextView couponUseView;
	@f(id = R.id.tv_cost_minus)
	private TextView costMinusView;
	@f(id = R.id.tv_total_price)
	private TextView totalPriceView;

	@f(id = R.id.title_bar)
	private ComTitleView titleBar;
	private EmployeeWorkType workTypeData;
	/**
	 * initView appends "n," for each weekday; the trailing comma is removed with substring
	 * wherever the string is read.
	 */
	private String weekDays = "";
	OrderSuccessDialog loadingDialog;
	SendOrderParam orderParam;
	DialDialog helperDialog;
	// 优惠券id
	private int couponId;
	private String unusedText;
	/**
	 * Passed to nextPageForResult and matched again in onActivityResult.
	 */
	private static final int REQUEST_SELECT_COUPON = 0x11;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_enter_order;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workTypeData = new EmployeeWorkType();
		h.injectInto(this);

		// The order parameters come from the intent on a fresh launch and from the saved bundle
		// after recreation.
		if (savedInstanceState == null) {

			orderParam = (SendOrderParam) getIntent().getSerializableExtra(
					"param");
		} else {
			orderParam = (SendOrderParam) savedInstanceState
					.getSerializable("param");
		}
		initView();

		loadCouponAvailableNum();

	}

	public void initView() {
		titleBar = (ComTitleView) findViewById(R.id.title_bar);
		titleBar.setRightVisable(View.VISIBLE);
		titleBar.setOnLeftListener(new EnterOrderBackListener(this));

		titleBar.setOnRightListener(new EnterOrderDialogListener(this));
		// The in-home row shows if either the static type or orderParam.type passes
		// OrderRules.canShowInhome. An in_home of 1 reads 住家; any other value reads 不住家.
		if (OrderRules.canShowInhome(EmployeeWorkType.getType())
				|| (orderParam != null && OrderRules.canShowInhome(orderParam
						.type))) {
			inHomeLabelView.setVisibility(View.VISIBLE);
			inHomeView.setVisibility(View.VISIBLE);

			if (EmployeeWorkType.getIn_home() == 1) {
				inHomeView.setText("住家");
			} else {
				inHomeView.setText("不住家");
			}
		} else {
			inHomeLabelView.setVisibility(View.GONE);
			inHomeView.setVisibility(View.GONE);
		}
		if (EmployeeWorkType.getType() == 2) {

			endTimeView.setVisibility(View.VISIBLE);
			endTimeValueView.setVisibility(View.VISIBLE);

			workDayLabelView.setVisibility(View.VISIBLE);
			workDayView.setVisibility(View.VISIBLE);

			// The week set strings are parsed to ints, sorted and joined. For example,
			// ["5","1","3"] becomes [1,3,5], then weekDays "1,3,5,", and "1,3,5" is passed to
			// getChangeString.
			int[] weekList = new int[EmployeeWorkType.getWeek_set().size()];
			for (int i = 0; i < EmployeeWorkType.getWeek_set().size(); i++) {
				weekList[i] = Integer.parseInt(EmployeeWorkType.getWeek_set()
						.get(i));
			}
			AppUtil.selectSort(weekList);
			for (int i = 0; i < weekList.length; i++) {

				weekDays = weekDays + weekList[i] + ",";
			}

			workDayView.setText("每周 "
					+ AppUtil.getChangeString(weekDays.substring(0,
							weekDays.length() - 1)));

			endTimeValueView.setText(EmployeeWorkType.getEnd_time());
		} else {

			endTimeView.setVisibility(View.GONE);
			endTimeValueView.setVisibility(View.GONE);

			workDayLabelView.setVisibility(View.GONE);
			workDayView.setVisibility(View.GONE);
		}
		// The work type label prefers orderParam.type_txt over the static work type name.
		if (orderParam != null) {
			workTypeView.setText(orderParam.type_txt);
		} else {
			workTypeView.setText(EmployeeWorkType.getWorktype_name());
		}

		startTimeView.setText(EmployeeWorkType.getStart_time());
		employerNameView.setText(EmployeeWorkType.getEmployer_name());
		employerPhoneView.setText(EmployeeWorkType.getEmployer_phone());
		addressView.setText(EmployeeWorkType.getEmployer_address());
		commitButton.setOnClickListener(this);

		// Type 1 orders are priced at 30 per server hour; for example, 4 hours shows ￥120 before
		// any coupon.
		if (orderParam != null && orderParam.type == 1) {
			submitLayout.setVisibility(View.VISIBLE);
			couponLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_coupon_general).setOnClickListener(this);
			setTotalPrice(orderParam.server_hours * 30);

		} else {
			commitButton.setVisibility(View.VISIBLE);
			submitLayout.setVisibility(View.GONE);
			couponLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (orderParam != null) {
			outState.putSerializable("param", orderParam);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commiter:
			Map<String, String> map = new HashMap<String, String>();
			map.put("step", getClass().getName());
			// The double-click guard skips both the analytics event and the submission on a
			// repeated tap.
			if (!AppUtil.isFastDoubleClick()) {
				MobclickAgent.onEvent(getApplicationContext(), PageActions.demandNextAction,
						map);
				// Type 2 sends the end time, in_home 0 and the joined weekday string. Other types
				// send an empty end time and weekday string, with in_home taken from
				// EmployeeWorkType.
				if (EmployeeWorkType.getType() == 2) {
					submitOrder(EmployeeWorkType.getEmployee_id(),
							EmployeeWorkType.getEmployee_name(),
							EmployeeWorkType.getType(),
							EmployeeWorkType.getStart_time(),
							EmployeeWorkType.getEnd_time(), 0,
							EmployeeWorkType.getAddress_id(),
							weekDays.substring(0, weekDays.length() - 1));
				} else {
					submitOrder(EmployeeWorkType.getEmployee_id(),
							EmployeeWorkType.getEmployee_name(),
							EmployeeWorkType.getType(),
							EmployeeWorkType.getStart_time(), "",
							EmployeeWorkType.getIn_home(),
							EmployeeWorkType.getAddress_id(), "");
				}
			}

			break;
		case R.id.ll_coupon_general:

			Bundle bundle = new Bundle();
			bundle.putBoolean("select_coupon", true);
			// The picker in select mode reads type and scode from "param", so a missing orderParam
			// is created here with type from EmployeeWorkType.
			if (orderParam == null) {
				orderParam = new SendOrderParam();
				orderParam.type = EmployeeWorkType.getType();
			}
			bundle.putSerializable("param", orderParam);
			GeneralUtils.nextPageForResult(this, CouponListActivity.class,
					bundle, REQUEST_SELECT_COUPON);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (RESULT_OK == resultCode)

			switch (requestCode) {
			case REQUEST_SELECT_COUPON:
				if (data != null) {
					// The picker returns the chosen Coupon under "param". A null coupon resets
					// couponId to 0 so no coupon is sent, and the price shown drops the deduction.
					Coupon coupon = (Coupon) data
							.getSerializableExtra("param");
					if (coupon != null) {
						couponId = coupon.id;
						// Without the nested coupon detail, couponId is still set but the label
						// and price stay as they were. For example, 4 hours with a 20 coupon shows
						// ￥100.
						if (coupon.coupon != null) {
							showCouponDeduction(coupon.coupon.money);
							setTotalPrice(orderParam.server_hours * 30
									- coupon.coupon.money);
						}
					} else {
						couponId = 0;
						// Back to the full price and the count of usable coupons.
						setTotalPrice(orderParam.server_hours * 30);
						loadCouponAvailableNum();
					}
				}
				break;
			default:

			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 提交订单
	 */
	private void submitOrder(int employee_id, String employee_name, int type,
			String start_time, String end_time, int in_home, int address_id,
			String week_day) {

		// Any order that is not type 1 goes through sendOrder. Type 1 goes through
		// sendLinshiOrder, which sends only the times, in_home, address, couponId and scode; the
		// employee and weekday arguments are not used there.
		sendRequest(orderParam == null || orderParam.type != 1 ? DemandApi
				.sendOrder(employee_id, employee_name, type, start_time,
						end_time, in_home, address_id, week_day) : DemandApi
				.sendLinshiOrder(start_time, end_time, in_home, address_id,
						couponId, orderParam.scode),
				new DemandSubmitCallback(this));
	}

	/**
	 * Puts the shared static order fields back to blank values: ids 0, strings empty, in_home -1
	 * and type -2.
	 */
	public void resetData() {
		EmployeeWorkType.setAddress_id(0);
		EmployeeWorkType.setEmployee_id(0);
		EmployeeWorkType.setEmployee_name("");
		EmployeeWorkType.setEmployer_address("");
		EmployeeWorkType.setEmployer_phone("");
		EmployeeWorkType.setEnd_time("");
		EmployeeWorkType.setStart_time("");
		EmployeeWorkType.setIn_home(-1);
		EmployeeWorkType.setType(-2);
		EmployeeWorkType.setWorktype_name("");

	}

	/**
	 * The deduction view is made INVISIBLE, not GONE, so the row keeps its layout. The count label
	 * gets a grey background at zero and an orange one otherwise.
	 */
	void showCouponCount(int couponSize) {
		costMinusView.setVisibility(View.INVISIBLE);
		String costMinusStr = getString(R.string.coupon_num_p, couponSize);
		couponUseView.setVisibility(View.VISIBLE);
		couponUseView.setTextColor(getResources().getColor(R.color.white));
		couponUseView.setText(costMinusStr);
		if (couponSize == 0) {
			couponUseView.setBackgroundResource(R.color.request_color);
		} else {
			couponUseView.setBackgroundResource(R.color.orange);
		}
	}

	private void showCouponDeduction(int money) {
		couponUseView.setVisibility(View.VISIBLE);
		costMinusView.setVisibility(View.VISIBLE);
		couponUseView.setBackgroundResource(android.R.color.transparent);
		couponUseView.setTextColor(getResources().getColor(R.color.black_txt));
		couponUseView.setText(R.string.used);
		// For example, a money of 20 shows as "-¥20", next to the "used" label on a transparent
		// background.
		String costMinusStr = String.format("-¥%d", money);
		costMinusView.setText(costMinusStr);
	}

	/**
	 * 加载优惠券个数
	 */
	private void loadCouponAvailableNum() {
		// With order parameters, the count is filtered by orderParam.type and scode; without them
		// the plain count is requested. Either reply goes to EnterOrderResultCallback.
		sendRequest(
				orderParam != null ? CouponApi.getCouponAvaiableNum(
						orderParam.type, orderParam.scode) : CouponApi
						.getCouponAvaiableNum(),
				new EnterOrderResultCallback(this, true));
	}

	private void setTotalPrice(int price) {
		// The price is shown unformatted after a full-width yen sign, so 120 reads ￥120.
		totalPriceView.setText("￥" + price);
	}
}
