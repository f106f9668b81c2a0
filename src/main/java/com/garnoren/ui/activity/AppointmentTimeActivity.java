/*
 * Collects the timing details of a service order before moving on: a start time, an end time and
 * weekdays, or an in-home choice, plus, for type 1 orders, a service length of two to four hours.
 * onCreate restores orderParam from saved state or from the launching intent, and initViews then
 * shows or hides sections according to orderParam.type. Each weekday checkbox change updates both
 * weekSet and the static EmployeeWorkType week set. The main button checks the picks, branching on
 * the static EmployeeWorkType.type. It then opens SelectAddressActivity for type 1 orders or
 * SearchAuntActivity otherwise.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.TimePickerDialog;
import com.garnoren.R;
import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.GeneralUtils;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.model.EmployeeWorkType;
import com.garnoren.model.SendOrderParam;
import com.garnoren.ui.views.ComTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AppointmentTimeActivity extends BaseNetworkActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	@f(id = R.id.ll_hour_price)
	private View hourPriceLayout;
	@f(id = R.id.title_bar)
	private ComTitleView titleBar;
	@f(id = R.id.tex_worktype)
	private TextView workTypeText;
	@f(id = R.id.tex_starttime)
	TextView startTimeText;
	@f(id = R.id.txt_end_time)
	TextView endTimeText;
	@f(id = R.id.rg_inhome)
	private RadioGroup inHomeGroup;
	@f(id = R.id.rb_inhome)
	private RadioButton inHomeButton;
	@f(id = R.id.rbn_not_inhome)
	private RadioButton notInHomeButton;
	@f(id = R.id.btn_find_ayi)
	private Button findAuntButton;
	@f(id = R.id.tv_server_time)
	private TextView serverTimeText;
	@f(id = R.id.tv_hour_price)
	private TextView hourPriceText;

	@f(id = R.id.layout_start_time)
	private RelativeLayout startTimeLayout;
	@f(id = R.id.layout_changqi)
	private RelativeLayout longTermLayout;
	@f(id = R.id.layout_end_time)
	private RelativeLayout endTimeLayout;
	@f(id = R.id.layout_inhome)
	private RelativeLayout inHomeLayout;
	@f(id = R.id.checkBox_one)
	private CheckBox weekOneBox;
	@f(id = R.id.checkBox_two)
	private CheckBox weekTwoBox;
	@f(id = R.id.checkBox_three)
	private CheckBox weekThreeBox;
	@f(id = R.id.checkBox_four)
	private CheckBox weekFourBox;
	@f(id = R.id.checkBox_five)
	private CheckBox weekFiveBox;
	@f(id = R.id.checkBox_six)
	private CheckBox weekSixBox;
	@f(id = R.id.checkBox_seven)
	private CheckBox weekSevenBox;

	@f(id = R.id.layout_server_hours)
	private View serverHoursLayout;

	/**
	 * These bound serverHours, and updateServerHours disables the plus and minus buttons at them.
	 */
	private final int minHours = 2;
	private final int maxHours = 4;

	private String workTypeName = "";
	/**
	 * The picked days in "Y-M-D" form, as the time fields show them.
	 */
	String startDay;
	String endDay = "";
	/**
	 * Holds the day numbers "1" to "7" of the checked weekday boxes; onClick refuses to continue
	 * on the type 2 path while it is empty.
	 */
	public List<String> weekSet = new ArrayList<String>();
	String startDate = "";
	String endDate = "";
	String startTime = "";
	String endTime = "";
	/**
	 * Starts at the lower bound and only changes through increaseHours and decreaseHours, which
	 * clamp it to 2..4.
	 */
	private int serverHours = minHours;
	
	private EmployeeWorkType workType;

	/**
	 * initViews reads orderParam.type without a null check, so the activity needs either saved
	 * state or a "param" intent extra.
	 */
	private SendOrderParam orderParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workType = new EmployeeWorkType();
		workTypeName = getIntent().getStringExtra("work_type");
		h.injectInto(this);

		// Saved state takes precedence over the intent, so a recreated activity keeps the object
		// stored by onSaveInstanceState rather than the one it was first launched with.
		if (savedInstanceState != null) {
			orderParam = (SendOrderParam) savedInstanceState.getSerializable("param");
		} else {
			orderParam = (SendOrderParam) getIntent().getSerializableExtra("param");
		}

		initViews();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", workTypeName);
		MobclickAgent.onEvent(getApplicationContext(), PageActions.selectJobAction, map);

		// Seeds the static in-home flag from the radio button's state once the views are set up: 1
		// if "in home" is checked, 0 otherwise.
		if (inHomeButton.isChecked()) {
			EmployeeWorkType.setIn_home(1);
		} else {
			EmployeeWorkType.setIn_home(0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only a non-null order is stored, so onCreate's restore never receives a null value put
		// here.
		if (orderParam != null) {
			outState.putSerializable("param", orderParam);
		}
		super.onSaveInstanceState(outState);
	}

	private void initViews() {
		titleBar.setOnLeftListener(new AppointmentCloseClickListener(this));
		// 周期类型：长期
		if (orderParam.type == 2) {
			longTermLayout.setVisibility(View.VISIBLE);
			inHomeLayout.setVisibility(View.GONE);
		} else {
			longTermLayout.setVisibility(View.GONE);
			inHomeLayout.setVisibility(View.VISIBLE);
		}

		workTypeText.setText(workTypeName);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		findAuntButton.setOnClickListener(this);

		inHomeGroup.setOnCheckedChangeListener(new AppointmentInHomeCheckListener(this));

		weekOneBox.setOnCheckedChangeListener(this);
		weekTwoBox.setOnCheckedChangeListener(this);
		weekThreeBox.setOnCheckedChangeListener(this);
		weekFourBox.setOnCheckedChangeListener(this);
		weekFiveBox.setOnCheckedChangeListener(this);
		weekSixBox.setOnCheckedChangeListener(this);
		weekSevenBox.setOnCheckedChangeListener(this);
		
		// Runs after the type 2 branch, so for a type 1 order the in-home row ends up hidden even
		// though the first branch showed it.
		if(orderParam != null && orderParam.type == 1) {
		    serverHoursLayout.setVisibility(View.VISIBLE);
		    hourPriceLayout.setVisibility(View.VISIBLE);
		    inHomeLayout.setVisibility(View.GONE);
		    // Sets the initial "2 hours" text and button states before the plus and minus
		    // listeners are attached.
		    updateServerHours();
		    findViewById(R.id.iv_add_hour).setOnClickListener(this);
		    findViewById(R.id.iv_minus_hour).setOnClickListener(this);
		    findAuntButton.setText(R.string.next);
		    // The hourly figure shown here is the same 30 that onClick multiplies by the hours
		    // when it builds scode.
		    hourPriceText.setText("30");
		} else {
		    serverHoursLayout.setVisibility(View.GONE);
		    hourPriceLayout.setVisibility(View.GONE);
		    findAuntButton.setText(R.string.find_aunt);
		}
	}

	/**
	 * These listeners are created once per activity and are reused by every date picker that
	 * onClick opens.
	 */
	private DatePickerDialog.OnDateSetListener startDateListener = new AppointmentStartDateListener(this);
	TimePickerDialog.OnTimeSetListener startTimeListener = new AppointmentStartTimeListener(this);

	private DatePickerDialog.OnDateSetListener endDateListener = new AppointmentEndDateListener(this);
	TimePickerDialog.OnTimeSetListener endTimeListener = new AppointmentEndTimeListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_start_time:
			// Both pickers open on today's date from the device calendar and share the fragment
			// tag "dt".
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int monthOfYear = calendar.get(Calendar.MONTH);
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog.newInstance(startDateListener, year, monthOfYear, dayOfMonth).show(getFragmentManager(), "dt");
			break;
		case R.id.layout_end_time:
			Calendar calendar2 = Calendar.getInstance();
			int year2 = calendar2.get(Calendar.YEAR);
			int monthOfYear2 = calendar2.get(Calendar.MONTH);
			int dayOfMonth2 = calendar2.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog.newInstance(endDateListener,year2 , monthOfYear2, dayOfMonth2).show(getFragmentManager(), "dt");
			break;
		case R.id.iv_add_hour:
		    increaseHours();
		    break;
		case R.id.iv_minus_hour:
		    decreaseHours();
		    break;
		case R.id.btn_find_ayi:
			// The check uses the static EmployeeWorkType.type, not orderParam.type. Type 2 needs
			// both time fields filled and at least one weekday, and it passes only the work type
			// name on.
			if (EmployeeWorkType.type == 2) {
				if (TextUtils.isEmpty(startTimeText.getText().toString()) || TextUtils.isEmpty(endTimeText.getText().toString())) {
					ToastUtils.showShort(this, "请选择开始时间或者结束时间");
					return;
				}
				if (weekSet.size() < 1) {
					ToastUtils.showShort(this, "请选择工作周期");
					return;
				}
				Intent intent = new Intent(AppointmentTimeActivity.this, SearchAuntActivity.class);
				intent.putExtra("ayi_type", workTypeName);
				startActivity(intent);
			} else {
				// Every other type needs only the start time; the end time and weekdays are not
				// checked.
				if (TextUtils.isEmpty(startTimeText.getText().toString())) {
					ToastUtils.showShort(this, "请选择开始时间");
					return;
				}
				Intent intent = new Intent(AppointmentTimeActivity.this, SearchAuntActivity.class);
				Bundle bundle = new Bundle();
				 
				// The bundle carries the order only when one exists; without it SearchAuntActivity
				// is started with just "ayi_type".
				if (orderParam != null) {
					bundle.putSerializable("param", orderParam);
				}
				// Type 1 writes the hours into the order and derives scode from them, e.g. 3 hours
				// gives "S" + 90 = "S90". It then leaves through GeneralUtils.nextPage to
				// SelectAddressActivity, so the prepared intent is never started.
				if (orderParam != null && orderParam.type == 1) {
				    orderParam.scode = "S" + serverHours * 30;
				    orderParam.server_hours = serverHours;
				    GeneralUtils.nextPage(this, SelectAddressActivity.class, bundle);
				    return;
				}

				intent.putExtra("ayi_type", workTypeName);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.app_time_activity_layout;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Box one maps to "1" through box seven to "7". Checking a box appends its day to weekSet
		// and hands the whole list to EmployeeWorkType.setWeek_set.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.checkBox_one:
				weekSet.add("1");
				EmployeeWorkType.setWeek_set(weekSet);
				Log.i("点击了:", buttonView.getText().toString());
				break;
			case R.id.checkBox_two:
				weekSet.add("2");
				EmployeeWorkType.setWeek_set(weekSet);
				Log.i("点击了:", buttonView.getText().toString());
				break;
			case R.id.checkBox_three:
				weekSet.add("3");
				EmployeeWorkType.setWeek_set(weekSet);
				Log.i("点击了:", buttonView.getText().toString());
				break;
			case R.id.checkBox_four:
				weekSet.add("4");
				EmployeeWorkType.setWeek_set(weekSet);
				Log.i("点击了:", buttonView.getText().toString());
				break;
			case R.id.checkBox_five:
				weekSet.add("5");
				EmployeeWorkType.setWeek_set(weekSet);
				Log.i("点击了:", buttonView.getText().toString());
				break;
			case R.id.checkBox_six:
				weekSet.add("6");
				EmployeeWorkType.setWeek_set(weekSet);
				Log.i("点击了:", buttonView.getText().toString());
				break;
			case R.id.checkBox_seven:
				weekSet.add("7");
				EmployeeWorkType.setWeek_set(weekSet);
				Log.i("点击了:", buttonView.getText().toString());
				break;
			default:
				break;
			}
		} else {
			// Unchecking removes the day from weekSet and also directly from the static
			// EmployeeWorkType.week_set.
			switch (buttonView.getId()) {
			case R.id.checkBox_one:
				weekSet.remove("1");
				EmployeeWorkType.week_set.remove("1");
				Log.i("取消了:", buttonView.getText().toString());
				break;
			case R.id.checkBox_two:
				weekSet.remove("2");
				EmployeeWorkType.week_set.remove("2");
				Log.i("取消了:", buttonView.getText().toString());
				break;
			case R.id.checkBox_three:
				weekSet.remove("3");
				EmployeeWorkType.week_set.remove("3");
				Log.i("取消了:", buttonView.getText().toString());
				break;
			case R.id.checkBox_four:
				weekSet.remove("4");
				EmployeeWorkType.week_set.remove("4");
				Log.i("取消了:", buttonView.getText().toString());
				break;
			case R.id.checkBox_five:
				weekSet.remove("5");
				EmployeeWorkType.week_set.remove("5");
				Log.i("取消了:", buttonView.getText().toString());
				break;
			case R.id.checkBox_six:
				weekSet.remove("6");
				EmployeeWorkType.week_set.remove("6");
				Log.i("取消了:", buttonView.getText().toString());
				break;
			case R.id.checkBox_seven:
				weekSet.remove("7");
				EmployeeWorkType.week_set.remove("7");
				Log.i("取消了:", buttonView.getText().toString());
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Shows the count through the hours_p string and toggles the buttons at the bounds. At 2 only
	 * minus is disabled, at 3 both are enabled, and at 4 only plus is disabled.
	 */
	private void updateServerHours() {
	    String text = getString(R.string.hours_p, serverHours);
	    serverTimeText.setText(text);
	    
	    if(serverHours <= minHours) {
	    	findViewById(R.id.iv_minus_hour).setEnabled(false);
	    }else {
	    	findViewById(R.id.iv_minus_hour).setEnabled(true);
	    }
	    
	    if(serverHours >= maxHours) {
	    	findViewById(R.id.iv_add_hour).setEnabled(false);
	    }else {
	    	findViewById(R.id.iv_add_hour).setEnabled(true);
	    }
	    
	}
	
	/**
	 * Increments and then clamps, so a click at 4 leaves the value at 4 and just refreshes the
	 * display.
	 */
	private void increaseHours(){
	    serverHours ++;
	    if (serverHours > maxHours) {
	        serverHours = maxHours;
	    }
	    updateServerHours();
	}
	
	/**
	 * Decrements and then clamps, so the value never drops below 2 even if the disabled button
	 * still receives a click.
	 */
	private void decreaseHours() {
	    serverHours--;
	    if(serverHours < minHours) {
	        serverHours = minHours;
	    }
	    updateServerHours();
	}
}
