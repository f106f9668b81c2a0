/*
 * Shows the details of one order and the actions on it. The order id and type come from the
 * launching intent, or from saved state after recreation. Area data is initialised in the
 * background, and the order is then requested over the network. Order data is rendered by
 * updateOrderStatus and updateServiceProvider. For type 1, a payment countdown is driven by timer
 * tasks and shown through messages handled in dispatchMessage. The bottom button opens payment,
 * confirmation or evaluation depending on the order state, and the cancel button asks before
 * cancelling.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoren.R;
import com.garnoren.common.constants.ExtraKeys;
import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.AreaManager;
import com.garnoren.common.util.FolderUtils;
import com.garnoren.common.util.GeneralUtils;
import com.garnoren.common.util.OrderRules;
import com.garnoren.common.util.OrderStatusText;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.DemandApi;
import com.garnoren.model.Employee;
import com.garnoren.model.Eshop;
import com.garnoren.model.Order;
import com.garnoren.model.SendOrderParam;
import com.garnoren.model.domain.ImageInfo;
import com.garnoren.ui.dialog.BaseDialog;
import com.garnoren.ui.dialog.DialDialog;
import com.garnoren.ui.views.ComTitleView;
import com.garnoren.ui.views.LabelView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;

public class OrderDetailsActivity extends BaseNetworkActivity implements
		View.OnClickListener {
	/**
	 * Message codes for the payment countdown text, package-visible alongside the countdown timer
	 * tasks.
	 */
	static final int MSG_COUNTDOWN_MINUTE = 1;
	static final int MSG_COUNTDOWN_SECOND = 2;

	/**
	 * Request code for EvaluateActivity; a RESULT_OK answer reloads the order in onActivityResult.
	 */
	private static final int REQUEST_EVALUATE = 3;

	private static final int MSG_LOAD_DEMAND = 4;

	/**
	 * Stays 0 when the launching intent carries no "order_id" extra, and that 0 is then sent to
	 * the demand requests.
	 */
	int orderId = 0;
	Order order;

	/**
	 * Seconds left to pay, set in updateOrderStatus from the order's creation time plus a two-hour
	 * window minus the current time.
	 */
	long countdownSeconds;
	/**
	 * Created lazily by startMinuteTimer or startSecondTimer and shared by both; onDestroy cancels
	 * it.
	 */
	Timer countdownTimer;
	DialDialog dialogHelper;
	@cn.salesuite.saf.h.a.f(id = R.id.imageView_is_close)
	private ImageView closeImage;
	@cn.salesuite.saf.h.a.f(id = R.id.imageView_ayi)
	private ImageView aiyiImage;
	@cn.salesuite.saf.h.a.f(id = R.id.imageView_type)
	private ImageView typeImage;
	@cn.salesuite.saf.h.a.f(id = R.id.btn_cancel)
	Button cancelButton;
	
	@cn.salesuite.saf.h.a.f(id = R.id.txt_jiguan_adress)
	private TextView jiguanAddressText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_sx)
	private TextView zodiacText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_xz)
	private TextView constellationText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_xs)
	private TextView salaryText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_area)
	private TextView areaText;
	@cn.salesuite.saf.h.a.f(id = R.id.layout_shop_all)
	View shopAllLayout;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_shop_name)
	TextView shopNameText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_shop_address)
	TextView shopAddressText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_shop_phone)
	TextView shopPhoneText;
	@cn.salesuite.saf.h.a.f(id = R.id.layout_open)
	private View openLayout;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_open)
	private TextView openText;
	@cn.salesuite.saf.h.a.f(id = R.id.imageView_is_open)
	private ImageView isOpenImage;
	@cn.salesuite.saf.h.a.f(id = R.id.ll_pay)
	private View payLayout;
	@cn.salesuite.saf.h.a.f(id = R.id.tv_pay_status)
	private TextView payStatusText;
	@cn.salesuite.saf.h.a.f(id = R.id.tv_pay_left_time)
	private TextView payLeftTimeText;
	@cn.salesuite.saf.h.a.f(id = R.id.ll_cost)
	private View costLayout;
	@cn.salesuite.saf.h.a.f(id = R.id.tv_server_cost)
	private TextView serverCostText;
	@cn.salesuite.saf.h.a.f(id = R.id.tv_coupon)
	private TextView couponText;
	@cn.salesuite.saf.h.a.f(id = R.id.tv_pay_state)
	private TextView payStateText;
	@cn.salesuite.saf.h.a.f(id = R.id.tv_total_cost)
	private TextView totalCostText;
	@cn.salesuite.saf.h.a.f(id = R.id.title_bar)
	private ComTitleView titleBar;
	@cn.salesuite.saf.h.a.f(id = R.id.btn_go_pay)
	private Button goPayButton;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			// Missing extras default to 0, so a launch without "type" takes the non-type-1 layout
			// in initViews.
			orderId = getIntent().getIntExtra("order_id", 0);
			orderType = getIntent().getIntExtra("type", 0);
		} else {
			// These keys match the ones written in onSaveInstanceState, so a recreated activity
			// reloads the same order.
			orderId = savedInstanceState.getInt("order_id");
			orderType = savedInstanceState.getInt("type");
		}

		// The demand load is only requested after AreaManager has been initialised, so the
		// province, city and area lookups in updateServiceProvider run against loaded area data.
		new InitDataTask().execute();

		cn.salesuite.saf.h.h.injectInto(this);
		initViews();

		imageLoader = new cn.salesuite.saf.g.f(this, R.drawable.icon_yuesao,
				FolderUtils.getCacheFolder());

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("type", orderType);
		outState.putInt("order_id", orderId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the Timer stops its scheduled countdown tasks, so they do not keep posting
		// messages after the activity is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 113 and REQUEST_EVALUATE both reload the order on RESULT_OK, so the
			// screen shows the state changed by the other page; other codes and cancelled results
			// change nothing.
			case 113:
			case REQUEST_EVALUATE:
				loadDemand(orderId);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_details;
	}

	@Override
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
		case MSG_LOAD_DEMAND:
			loadDemand(orderId);
			break;
		case MSG_COUNTDOWN_MINUTE:
			// Whole minutes are derived by integer division and then split into hours and minutes.
			// For example, if both constants are 60, 5400 s gives mins 90, which is shown through
			// hour_min_p as 1 and 30.
			int mins = (int) (countdownSeconds / ExtraKeys.secondsPerMinute);
			if (mins < ExtraKeys.minutesPerHour) {
				payLeftTimeText.setText("剩余:"+getString(R.string.min_p, mins));
			} else {
				payLeftTimeText.setText("剩余:"+getString(R.string.hour_min_p, mins / ExtraKeys.minutesPerHour,
						mins % ExtraKeys.minutesPerHour));
			}
			break;
		case MSG_COUNTDOWN_SECOND:
			// Nothing is written while a minute or more remains, so the text stays on its last
			// minute value until the final seconds.
			if (countdownSeconds < ExtraKeys.secondsPerMinute)
				payLeftTimeText.setText("剩余:"+getString(R.string.sec_p, countdownSeconds));

			break;
		}
		super.dispatchMessage(msg);
	}

	private void initViews() {
		titleBar = (ComTitleView) this.findViewById(R.id.title_bar);
		titleBar.setRightVisable(View.VISIBLE);
		// The title bar is fetched again by id here, and its left and right actions are delegated
		// to separate listener classes that hold this activity.
		titleBar.setOnLeftListener(new OrderDetailsFinishListener(this));
		titleBar.setOnRightListener(new OrderDetailsDialogListener(this));
		// The page starts with closeLayout shown and openLayout hidden; onClick swaps the two when
		// layout_look or layout_open is tapped.
		closeLayout.setVisibility(View.VISIBLE);
		openLayout.setVisibility(View.GONE);
		lookLayout.setOnClickListener(this);
		openLayout.setOnClickListener(this);
		cancelButton.setVisibility(View.VISIBLE);
		shopAllLayout.setVisibility(View.GONE);
		cancelButton.setOnClickListener(this);
		goPayButton.setOnClickListener(this);
		

		
		// Type 1 shows cost and payment and hides the employee and shop sections. Other types do
		// the reverse. updateServiceProvider can still hide the employee section later when there is no
		// employee.
		if (orderType == 1) {
			costLayout.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_ayi_label).setVisibility(View.GONE);
			findViewById(R.id.layout_ayi).setVisibility(View.GONE);
			shopAllLayout.setVisibility(View.GONE);
		} else {
			costLayout.setVisibility(View.GONE);
			payLayout.setVisibility(View.GONE);
			findViewById(R.id.layout_ayi_label).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_ayi).setVisibility(View.VISIBLE);
			shopAllLayout.setVisibility(View.VISIBLE);
		}
		
		// The type icon depends only on orderType from the intent, not on the loaded order.
		typeImage.setImageResource(getTypeIcon(orderType));

	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_open:
			closeLayout.setVisibility(View.VISIBLE);
			openLayout.setVisibility(View.GONE);
			break;
		case R.id.layout_look:
			closeLayout.setVisibility(View.GONE);
			openLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_cancel:
			BaseDialog dialog = new BaseDialog(OrderDetailsActivity.this);
			dialog.setTitle(R.string.cancel_order);
			// Already-paid orders (pay_status 1) get a different confirmation text; a null order,
			// before loading finishes, gets the plain text.
			if (order != null && order.pay_status == 1) {
				dialog.setContent(R.string.cancel_paid_order_confirm);
			} else {
				dialog.setContent(R.string.cancel_order_confirm);
			}
			
			dialog.setCancelVisibility(true);
			dialog.setPositiveBtn(getResources()
					.getString(R.string.ok),
					new OrderDetailsPrimaryListener(this, dialog));
			dialog.show();
			break;
		case R.id.btn_go_pay:
			if (order == null) {
				break;
			}
			// Unpaid orders go to PayActivity with an order number and type text read back from
			// the views, so they must already hold the loaded order's values. Paid orders in
			// status 2 get the confirm dialog and in status 3 the evaluation page; other
			// combinations do nothing.
			if (order.pay_status == 0) {
				Bundle bundle = new Bundle();
				SendOrderParam orderParam = new SendOrderParam();
				orderParam.order_no = orderNumText.getText().toString();
				orderParam.type_txt = workTypeText.getText().toString();
				bundle.putSerializable("order", orderParam);
				GeneralUtils.nextPage(this, PayActivity.class, bundle);
			} else if (order.pay_status == 1) {
				if (order.status == 2) {
					showConfirmDialog();
				} else if (order.status == 3) {
					Intent intent = new Intent(this,
							EvaluateActivity.class);
					intent.putExtra("order_id", order.id);
					intent.putExtra("type", order.type);
					// Started for a result so that a successful evaluation reloads the order
					// through onActivityResult.
					this.startActivityForResult(intent, REQUEST_EVALUATE);
				}
			}
		default:
			break;
		}
	}

	void cancelDemand(int orderId) {
		// The analytics event is logged before the request is sent, so it is recorded whether or
		// not the cancel succeeds.
		MobclickAgent.onEvent(this.getApplicationContext(),
				PageActions.demandCancelAction);
		sendRequest(DemandApi.cancel(orderId), new OrderDetailsCloseHandler(this));
	}

	private void loadDemand(int orderId) {
		// The response goes to OrderDetailsLoadHandler, which holds this activity.
		sendRequest(DemandApi.getDemand(orderId), new OrderDetailsLoadHandler(this));
	}

	/**
	 * Statuses 4, 5 and 7 count as inactive; every other value, including unknown ones, counts as
	 * active.
	 */
	final boolean isActiveStatus(int status) {
		boolean active;
		switch (status) {
		case 4:
		case 5:
		case 7:
			active = false;
			break;
		default:
			active = true;
			break;
		}
		return active;
	}

	// always false for a paid order of type 1
	final boolean isWaitingStatus(int status) {
		// Otherwise only statuses 5 and 7 count as waiting, and a null order takes this branch
		// too.
		boolean waiting = false;
		if (order == null || order.type != 1 || order.pay_status != 1) {
			switch (status) {
			case 5:
			case 7:
				waiting = true;
				break;
			default:
				break;
			}
		}
		return waiting;
	}
	
	void updateOrderStatus(Order order) {
		if (order == null) {
			return;
		}
		
		// Cost, payment, coupon, action button and hours apply only to type 1; the status text,
		// colour and icon below are set for every type.
		if (order.type == 1) {
			payStateText.setTextColor(getPayStatusColor(order.pay_status));
			// When need2pay is false, payStateText is not written and keeps whatever text it had
			// before.
			if (OrderRules.need2pay(order.pay_money)) {
				payStateText.setText("("+order.pay_status_txt+")");
				
			}
			serverCostText.setText(order.demands_money);
			totalCostText.setText(order.pay_money);
			
			if (isPayable(order.status, order.pay_status)) {
				payLayout.setVisibility(View.VISIBLE);
				payStatusText.setText(order.pay_status_txt);
				// A pay status of 4 also switches the pay banner background to blue.
				if (order.pay_status == 4) {
					payLayout.setBackgroundResource(R.color.blue_txt);
				}
			} else {
				payLayout.setVisibility(View.GONE);
			}
			
			// For example, demands_money "100.5" and pay_money "80" give 20, shown as "-¥20"; a
			// zero or negative difference shows un_used instead.
			int couponAmount = calcCouponAmount(order.demands_money, order.pay_money);
			if (couponAmount <= 0) {
				couponText.setText(R.string.un_used);
			}else {
				couponText.setText("-\u00A5"+couponAmount);
			}
			
			// The checks go in priority order: payment first, then service confirmation, then
			// marking. Only the first match sets the button; if none match, it is hidden.
			if (OrderRules.canPay(order.status, order.pay_status, order.pay_money)) {
				goPayButton.setVisibility(View.VISIBLE);
				// create_at is compared in whole seconds, so the millisecond clock is divided by
				// 1000. If the window has already passed, no timer starts and the countdown text
				// is left as it was.
				long now = System.currentTimeMillis() / 1000;
				countdownSeconds = order.create_at + ExtraKeys.twoHoursSeconds - now;
				if (countdownSeconds >= 0) {
					startMinuteTimer();
				}
			} else if (OrderRules.canConfirm(order.status, order.work_start_time)) {
				goPayButton.setVisibility(View.VISIBLE);
				goPayButton.setText(R.string.confirm_server);
			} else if (OrderRules.canMarking(order.status, order.is_marking)) {
				goPayButton.setVisibility(View.VISIBLE);
				goPayButton.setText(R.string.go_marking);
			} else {
				goPayButton.setVisibility(View.GONE);
			}
			serverHoursLabel.setVisibility(View.VISIBLE);
			try {
				// The cast binds before the division, so the float is truncated first and then
				// integer-divided. For example, "95.5" becomes 95, then 3 hours. If parsing fails,
				// the label stays visible with its previous value.
				float hours = Float.parseFloat(order.demands_money);
				serverHoursLabel.setValue(getString(R.string.hours_p, (int) hours / 30));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			serverHoursLabel.setVisibility(View.GONE);
		}
		
		statusText.setText(OrderStatusText.getStatusText(
				order.status, order.work_start_time, order.type, order.status_txt));
		statusText.setTextColor(getStatusColor(order.status));
		stateImage.setImageResource(getStatusIcon(order.status));
		

		
	}
	
	private int getPayStatusColor(int status) {
		// Pay statuses other than 0, 1, 3, 4 and 5 fall back to orange.
		int color = getResources().getColor(R.color.orange);
		switch (status) {
		case 0:
		case 3:
			color = getResources().getColor(R.color.orange);
			break;
		case 1:
			color = getResources().getColor(R.color.green_txt);
			break;
		case 4:
			color = getResources().getColor(R.color.blue_txt);
			break;
		case 5:
			color = getResources().getColor(R.color.d6);
			break;
		}
		return color;
	}
	
	private boolean isPayable(int demandStatus, int payStatus) {
		boolean payable = false;
		// Demand statuses 3 and 4 and orders that need no payment never show the pay banner;
		// otherwise only pay statuses 0, 3 and 4 do.
		if (demandStatus == 3 || demandStatus == 4) {
			return payable;
		}
		
		// A null order skips the need2pay check and is decided by payStatus alone.
		if (order != null && !OrderRules.need2pay(order.pay_money)) {
			return payable;
		}
		switch (payStatus) {
		case 0:
		case 3:
		case 4:
			payable = true;
			break;
		}
		return payable;
	}
	
	private int getStatusColor(int status) {
		// Unlisted statuses such as 6 keep the request_info_color default.
		int color = getResources().getColor(R.color.request_info_color);
		switch (status) {
		case 0:
		case 5:
		case 7:
			color = getResources().getColor(R.color.request_info_color);
			break;
		case 1:
			color = getResources().getColor(R.color.orange);
			break;
		case 2:
			color = getResources().getColor(R.color.blue_txt);
			break;
		case 3:
		case 8:
			color = getResources().getColor(R.color.green_order);
			break;
		case 4:
			color = getResources().getColor(R.color.gray);
			break;
		}
		return color;
	}
	
	private int getStatusIcon(int status) {
		// The initial order_wait is overwritten by every path, and unlisted statuses such as 6 end
		// up with order_ing through default.
		int icon = R.drawable.order_wait;
		switch (status) {
		case 1:
			icon = R.drawable.order_try;
			break;
		case 0:
		case 5:
		case 7:
			icon = R.drawable.order_wait;
			break;
		case 2:
			icon = R.drawable.order_ing;
			break;
		case 3:
		case 8:
			icon = R.drawable.order_complete;
			break;
		case 4:
			icon = R.drawable.order_cancel;
			break;
		default:
			icon = R.drawable.order_ing;
			break;
		}
		return icon;
	}
	
	private int getTypeIcon(int type) {
		// Types other than 1, 3, 4, 6 and 7, such as 2 or 5, get the tag_cangqi default.
		int resId = R.drawable.tag_cangqi;
		switch (type) {
		case 1:
			resId = R.drawable.tag_linshi;
			break;
		case 3:
			resId = R.drawable.tag_baomu;
			break;
		case 4:
			resId = R.drawable.tag_yuyin;
			break;
		case 6:
			resId = R.drawable.tag_yanglao;
			break;
		case 7:
			resId = R.drawable.tag_yuesao;
			break;
		}
		return resId;
		
	}

	

	private void startMinuteTimer() {
		// The Timer is reused if it exists, so tasks scheduled here run on the same thread as any
		// earlier ones.
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		// Minute ticks while more than two minutes remain, first after 1 s and then every 60 s.
		// From 0 to 120 s the countdown goes by seconds.
		if (countdownSeconds > 120) {
			countdownTimer.schedule(new OrderCountdownMinuteTask(this), 1 * 1000,
					60 * 1000);
		} else {
			startSecondTimer();
		}
	}
	
	final void startSecondTimer() {
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		// Runs a second-tick task after 1 s and then every second, on the shared Timer.
		countdownTimer.schedule(new OrderCountdownSecondTask(this), 1 * 1000, 1 * 1000);
	}
	
	

	private int calcCouponAmount(String demandsMoney, String payMoney) {
		// Both values start at 0, and a parse failure is caught with a printed stack trace. A
		// value parsed before the failure is kept: demands "50" with a null pay_money gives 50.
		float demands = 0;
		float pay = 0;
		try {
			demands = Float.parseFloat(demandsMoney);
			pay = Float.parseFloat(payMoney);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The difference is truncated toward zero, so 0.9 gives 0 and counts as no coupon.
		return (int) (demands - pay);
	}

	
	
	
	
	final void confirmServer(int orderId) {
		// The response goes to OrderConfirmHandler, which holds this activity.
		sendRequest(DemandApi.confirmServer(orderId), new OrderConfirmHandler(this));
	}
	
	private void showConfirmDialog() {
		BaseDialog dialog = new BaseDialog(OrderDetailsActivity.this);
		dialog.setTitle(R.string.confirm_server);
		dialog.setContent(R.string.confirm_cnt);
		dialog.setCancelVisibility(true);
		dialog.setPositiveBtn(getResources().getString(R.string.ok),
				new OrderDetailsSecondaryListener(this, dialog));
		dialog.show();
	}
	
	
	
	/**
	 * 初始化数据
	 * 
	 */
	private class InitDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// 初始化地址管理器
			AreaManager.getInstance().init(OrderDetailsActivity.this);
			// doInBackground runs on a worker thread, so the area data is loaded off the UI
			// thread, and the demand request is only triggered once init has returned.
			sendMessage(MSG_LOAD_DEMAND);
			return null;
		}
	}
	
	
	@cn.salesuite.saf.h.a.f(id = R.id.layout_close)
	private RelativeLayout closeLayout;
	@cn.salesuite.saf.h.a.f(id = R.id.layout_look)
	private View lookLayout;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_order_num)
	TextView orderNumText;
	@cn.salesuite.saf.h.a.f(id = R.id.img_state)
	private ImageView stateImage;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_dcl)
	private TextView statusText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_type_work)
	TextView workTypeText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_start_time)
	TextView startTimeText;
	@cn.salesuite.saf.h.a.f(id = R.id.end_time)
	TextView endTimeLabel;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_end_time)
	TextView endTimeText;
	@cn.salesuite.saf.h.a.f(id = R.id.work_day)
	TextView workDayLabel;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_work_day)
	TextView workDayText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_employ_name)
	TextView employNameText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_phone)
	TextView  phoneText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_service_adress)
	TextView serviceAddressText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_ayi_name)
	private TextView ayiNameText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_sex)
	private TextView sexText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_age)
	private TextView ageText;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_year)
	private TextView yearText;
	@cn.salesuite.saf.h.a.f(id = R.id.view_inhome)
	LabelView inhomeLabel;
	@cn.salesuite.saf.h.a.f(id = R.id.view_server_hours)
	private LabelView serverHoursLabel;
	/**
	 * Set in onCreate before initViews reads it, and saved across recreation with orderId.
	 */
	private int orderType;
	private cn.salesuite.saf.g.f imageLoader;
	@cn.salesuite.saf.h.a.f(id = R.id.txt_close)
	private TextView closeText;
	
	void updateServiceProvider(Employee employee, Eshop shop) {
		// Without an employee, the section is hidden and the method returns early, so the shop
		// area and photo are not updated either.
		if (employee == null) {
			findViewById(R.id.layout_ayi_label).setVisibility(View.GONE);
			findViewById(R.id.layout_ayi).setVisibility(View.GONE);
			
			return;
		} else {
			findViewById(R.id.layout_ayi_label).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_ayi).setVisibility(View.VISIBLE);
		}
		
		ayiNameText.setText(employee.name);
		yearText.setText(employee.career+"年工作经验");
		sexText.setText(employee.sex+"");
		ageText.setText(employee.age+"岁");
		// The native place is the province name followed by the city name, with no separator.
		jiguanAddressText.setText(AreaManager.getInstance().getProvinceName(employee.native_prov)
				+ AreaManager.getInstance().getCityName(employee.native_city));
		zodiacText.setText((employee.zodiac_sign));
		constellationText.setText((employee.constellation));
		// An upper bound of 0 shows "0元/月" whatever the lower bound is; otherwise the range is
		// shown as lower-upper.
		if (employee.expect_salary_upper == 0) {
			salaryText.setText("0元/月");
		} else {
			salaryText.setText((employee.expect_salary_lower) + "-"
					+ (employee.expect_salary_upper) + "元/月");
		}
		if (shop != null) {
			String service_city = AreaManager.getInstance().getCityName(shop.service_city);
			String server_area = AreaManager.getInstance()
					.getAreaName(shop.service_area);
			// A missing or empty name becomes "", so a city found with no area shows the city
			// alone, not a "null" suffix.
			if(TextUtils.isEmpty(service_city)) {
				service_city = "";
			}
			if (TextUtils.isEmpty(server_area)) {
				server_area = "";
			}
			areaText.setText(service_city
					+ server_area);
		}
		
		List<ImageInfo> images = employee.image;
		// Only the first image is shown, and only when its path is non-empty; otherwise aiyiImage
		// keeps whatever it showed before.
		if (images != null && !images.isEmpty()) {
			String imagePath = images.get(0).getxPath();
			if (!TextUtils.isEmpty(imagePath)) {
				imageLoader.displayImage(imagePath, aiyiImage);
			}
		}
	}

}
