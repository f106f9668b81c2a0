/*
 * Books work through the home screen's booking rows and the screens after them: appointment time,
 * worker search and resume, address choice, order entry and, for hourly work, coupon choice and
 * the pay screen. Each test sets up the account and data through the API, drives the screens with
 * the AppFixture helpers, and finally reads the stored order back with lastOrder, so the checks
 * cover what the screens sent and not only what they showed. Times come from tomorrow and are
 * compared through shown, which prints them as the screens do. The last test starts the worker
 * search directly with a work type that has no workers.
 */
package com.garnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.common.util.WheelView;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshListView;
import com.garnoren.ui.activity.AddAddressActivity;
import com.garnoren.ui.activity.AppointmentTimeActivity;
import com.garnoren.ui.activity.AuntResumeActivity;
import com.garnoren.ui.activity.CouponListActivity;
import com.garnoren.ui.activity.EnterOrderActivity;
import com.garnoren.ui.activity.MainActivity;
import com.garnoren.ui.activity.PayActivity;
import com.garnoren.ui.activity.SearchAuntActivity;
import com.garnoren.ui.activity.SelectAddressActivity;
import com.garnoren.model.Employee;
import com.garnoren.model.EmployeeWorkType;

import org.junit.Test;

import java.util.Calendar;

public class BookingTest extends AppFixture {

	/**
	 * Tomorrow at the given hour and five past, with seconds left as now; callers move the day for
	 * past or later dates.
	 */
	private Calendar tomorrow(int hour) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		day.set(Calendar.HOUR_OF_DAY, hour);
		day.set(Calendar.MINUTE, 5);
		return day;
	}

	/** Opens the date picker of the row, then its time picker, and sets both. */
	private void pick(Activity activity, int row, Calendar when) {
		click(activity, row);
		DatePickerDialog date = (DatePickerDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("dt")).getDialog();
		date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> activity.getFragmentManager().findFragmentByTag("tm") != null);
		TimePickerDialog time = (TimePickerDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("tm")).getDialog();
		time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Once "tm" is gone the screen has taken the time and run its checks, so a rejection toast
		// can be read right away.
		waitUntil(() -> activity.getFragmentManager().findFragmentByTag("tm") == null);
	}

	/**
	 * Months are 0-based in Calendar, hence the +1; nothing is zero-padded, so the 5th of March at
	 * 9:05 gives "YYYY-3-5 9:05" with the year in front. The fixed ":05" matches tomorrow's
	 * minute.
	 */
	private String shown(Calendar when) {
		return when.get(Calendar.YEAR) + "-" + (when.get(Calendar.MONTH) + 1) + "-" + when.get(Calendar.DAY_OF_MONTH)
				+ " " + when.get(Calendar.HOUR_OF_DAY) + ":05";
	}

	private MainActivity homeWithTags() {
		MainActivity main = start(MainActivity.class);
		// The tag list the home screen stores through AppPrefs fills only after its startup
		// request returns, so the tests wait for it before booking.
		waitUntil(() -> !AppPrefs.getTags(main).isEmpty());
		return main;
	}

	private void addAddressByApi() throws Exception {
		api("POST", "v1/address", "{\"username\":\"张三\",\"phone\":\"13900139000\",\"address\":\"漕溪北路1号\","
				+ "\"prov\":9,\"city\":73,\"area\":732}");
	}

	/** Picks the first listed address and goes on to the order. */
	private EnterOrderActivity chooseFirstAddress(Activity from) {
		SelectAddressActivity select = follow(from, SelectAddressActivity.class);
		// The count includes one header row, so 2 means one address, and position 1 is the first
		// address.
		waitUntil(() -> list(select, R.id.listView_adress).getCount() == 2);
		list(select, R.id.listView_adress).performItemClick(null, 1, 0);
		click(select, R.id.btn_enter);
		return follow(select, EnterOrderActivity.class);
	}

	private String name(ListView workers, int position) {
		return ((Employee) workers.getItemAtPosition(position)).name;
	}

	private JSONObject lastOrder() throws Exception {
		// The test takes index 0 of the demands list as the order it just placed.
		return api("GET", "v1/demands", null).getJSONArray("data").getJSONObject(0);
	}

	/** Opens the coupon picker from the order and comes back with the first coupon or none. */
	private void pickCoupon(EnterOrderActivity order, boolean first) {
		click(order, R.id.ll_coupon_general);
		Intent couponIntent = nextStarted(order, CouponListActivity.class);
		CouponListActivity coupons = start(CouponListActivity.class, couponIntent);
		// Two rows means the header plus the one coupon the test redeemed.
		waitUntil(() -> list(coupons, R.id.lv_coupon).getCount() == 2);
		// Without a click nothing is selected, so confirming returns with no coupon chosen.
		if (first) {
			list(coupons, R.id.lv_coupon).performItemClick(null, 1, 0);
		}
		click(coupons, R.id.btn_qinlife_right);
		assertTrue(coupons.isFinishing());
		// The result is passed to the order screen by hand, with the intent it started the picker
		// with.
		shadowOf(order).receiveResult(couponIntent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
	}

	@Test
	public void hourlyWorkIsBookedWithANewAddressAndACoupon() throws Exception {
		signedIn();
		api("POST", "v1/coupons", "{\"code\":\"CPN20260001ABC\"}");
		MainActivity main = homeWithTags();
		click(main, R.id.rel_linshi);
		AppointmentTimeActivity time = follow(main, AppointmentTimeActivity.class);
		// The price is 30 per hour and the default is 2 hours, the lowest allowed, so minus is
		// disabled; two adds reach 4 hours, which disables add, and one minus leaves 3, giving the
		// ￥90 total later (3 × 30).
		assertEquals("30", text(time, R.id.tv_hour_price));
		assertEquals("2小时", text(time, R.id.tv_server_time));
		assertFalse(time.findViewById(R.id.iv_minus_hour).isEnabled());
		click(time, R.id.iv_add_hour);
		click(time, R.id.iv_add_hour);
		assertFalse(time.findViewById(R.id.iv_add_hour).isEnabled());
		click(time, R.id.iv_minus_hour);
		assertEquals("3小时", text(time, R.id.tv_server_time));

		// Tomorrow minus two days is yesterday at 10:05; the screen rejects it and leaves the
		// start field empty.
		Calendar yesterday = tomorrow(10);
		yesterday.add(Calendar.DAY_OF_MONTH, -2);
		pick(time, R.id.layout_start_time, yesterday);
		assertEquals("开始时间不能早于当前时间", toast());
		assertEquals("", text(time, R.id.tex_starttime));
		pick(time, R.id.layout_start_time, tomorrow(10));
		assertEquals(shown(tomorrow(10)), text(time, R.id.tex_starttime));
		click(time, R.id.btn_find_ayi);

		SelectAddressActivity select = follow(time, SelectAddressActivity.class);
		// Only the header row: the account has no addresses yet, so enter asks for a new address.
		waitUntil(() -> list(select, R.id.listView_adress).getCount() == 1);
		click(select, R.id.btn_enter);
		assertEquals("请点击使用新地址", toast());
		click(select, R.id.rel_add_address);
		Intent addIntent = nextStarted(select, AddAddressActivity.class);
		AddAddressActivity add = start(AddAddressActivity.class, addIntent);
		click(add, R.id.save_button);
		assertEquals(add.getString(R.string.name_cannot_null), toast());
		type(add, R.id.editText_name, "李四");
		type(add, R.id.editText_phone, "1390013");
		// "1390013" has seven digits, too few for a contact phone.
		click(add, R.id.save_button);
		assertEquals(add.getString(R.string.contact_error), toast());
		type(add, R.id.editText_phone, "13900139000");
		click(add, R.id.save_button);
		assertEquals(add.getString(R.string.address_not_null), toast());
		type(add, R.id.editText_detailed_adress, "世纪大道8号");
		click(add, R.id.save_button);
		assertEquals(add.getString(R.string.address_cannot_null), toast());
		// The area is checked last, after name, phone and detailed address; setting the district
		// wheel to item 4 and confirming fills the area text.
		click(add, R.id.layout_area);
		Dialog picker = dialog();
		((WheelView) picker.findViewById(R.id.id_district)).setCurrentItem(4);
		picker.findViewById(R.id.btn_confirm).performClick();
		assertEquals("上海,上海市,浦东新区", text(add, R.id.txt_address));
		click(add, R.id.save_button);
		waitUntil(add::isFinishing);

		// The new address comes back as a result, and the select screen then starts the order with
		// it straight away.
		shadowOf(select).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		EnterOrderActivity order = follow(select, EnterOrderActivity.class);
		assertEquals("上海市浦东新区世纪大道8号", text(order, R.id.textView_service_adress));
		assertEquals("￥90", text(order, R.id.tv_total_price));
		// The coupon count is loaded in the background after the order screen opens.
		waitUntil(() -> "1张可用".equals(text(order, R.id.tv_coupon_use)));

		pickCoupon(order, true);
		// The coupon takes 20 off: 90 - 20 = 70.
		assertEquals("￥70", text(order, R.id.tv_total_price));
		assertEquals("-¥20", text(order, R.id.tv_cost_minus));
		pickCoupon(order, false);
		// Returning with no coupon restores ￥90 and the count of usable coupons.
		assertEquals("￥90", text(order, R.id.tv_total_price));
		waitUntil(() -> "1张可用".equals(text(order, R.id.tv_coupon_use)));
		pickCoupon(order, true);
		assertEquals("￥70", text(order, R.id.tv_total_price));

		click(order, R.id.btn_commiter);
		waitUntil(() -> dialog() != null && dialog().findViewById(R.id.tv_watch_order) != null);
		JSONObject placed = lastOrder();
		// The server got the discounted 70, and the confirmation dialog names the new order's id.
		assertEquals("70", placed.getString("pay_money"));
		assertTrue(text(dialog().getWindow().getDecorView(), R.id.tv_content).contains(placed.getString("demands_id")));
		dialog().findViewById(R.id.tv_watch_order).performClick();
		Intent pay = nextStarted(order, PayActivity.class);
		// For this work the dialog's button opens PayActivity marked as coming from the order
		// screen.
		assertTrue(pay.getBooleanExtra("from_entryorder", false));
	}

	@Test
	public void longTermHourlyWorkNeedsAnEndAfterTheStartAndWeekdays() throws Exception {
		signedIn();
		addAddressByApi();
		MainActivity main = homeWithTags();
		click(main, R.id.rel_changqi);
		AppointmentTimeActivity time = follow(main, AppointmentTimeActivity.class);
		assertEquals(View.VISIBLE, time.findViewById(R.id.layout_changqi).getVisibility());

		// The end time is checked against a start that has not been set yet.
		pick(time, R.id.layout_end_time, tomorrow(18));
		assertEquals("请先选择开始时间", toast());
		pick(time, R.id.layout_start_time, tomorrow(9));
		// 8:05 is before the 9:05 start on the same day.
		pick(time, R.id.layout_end_time, tomorrow(8));
		assertEquals("结束时间不能早于开始时间", toast());
		Calendar end = tomorrow(18);
		// Thirty days after tomorrow's date, at 18:05.
		end.add(Calendar.DAY_OF_MONTH, 30);
		pick(time, R.id.layout_end_time, end);
		assertEquals(shown(end), text(time, R.id.txt_end_time));
		click(time, R.id.btn_find_ayi);
		// Without weekdays checked the search is refused.
		assertEquals("请选择工作周期", toast());
		// Checked as three then one, but shown as "一、三" and sent as "1,3", in weekday order rather
		// than click order.
		click(time, R.id.checkBox_three);
		click(time, R.id.checkBox_one);
		click(time, R.id.btn_find_ayi);

		SearchAuntActivity search = follow(time, SearchAuntActivity.class);
		// Four workers plus the header row.
		waitUntil(() -> list(search, R.id.listView_aunt).getCount() == 5);
		list(search, R.id.listView_aunt).performItemClick(null, 1, 0);
		AuntResumeActivity resume = follow(search, AuntResumeActivity.class);
		click(resume, R.id.btn_proir);
		EnterOrderActivity order = chooseFirstAddress(resume);
		assertEquals("每周 一、三", text(order, R.id.txt_work_day));
		click(order, R.id.btn_commiter);
		waitUntil(() -> dialog() != null && dialog().findViewById(R.id.tv_watch_order) != null);
		dialog().findViewById(R.id.tv_watch_order).performClick();
		// For this work the dialog's button opens MainActivity on the orders tab.
		assertEquals("TAB_Order", nextStarted(order, MainActivity.class).getStringExtra("tag"));

		JSONObject placed = lastOrder();
		assertEquals(2, placed.getIntValue("type"));
		assertEquals("1,3", placed.getString("working_day"));
		assertEquals(shown(end), placed.getString("work_end_time"));
	}

	@Test
	public void liveInWorkIsBookedAfterSortingFilteringAndPagingTheWorkers() throws Exception {
		signedIn();
		addAddressByApi();
		MainActivity main = homeWithTags();
		click(main, R.id.rel_baomu);
		AppointmentTimeActivity time = follow(main, AppointmentTimeActivity.class);
		// Choosing the live-in option makes the order carry in_home 1.
		click(time, R.id.rb_inhome);
		pick(time, R.id.layout_start_time, tomorrow(8));
		click(time, R.id.btn_find_ayi);

		SearchAuntActivity search = follow(time, SearchAuntActivity.class);
		ListView workers = list(search, R.id.listView_aunt);
		// The server reports 11 workers but the first page shows ten plus the header; pulling up
		// from the end loads the last one, giving 12.
		waitUntil(() -> workers.getCount() == 11);
		assertEquals("共有11位阿姨等待选择", text(search, R.id.txt_aunt_num));
		pull((PullToRefreshListView) search.findViewById(R.id.listView_aunt), true);
		waitUntil(() -> workers.getCount() == 12);

		// Each click on the work-years header reloads the first page in a new order: the first
		// click puts 王翠兰 first, the second reverses it so 冯桂英 is first.
		click(search, R.id.txt_work_year);
		waitUntil(() -> workers.getCount() == 11 && "王翠兰".equals(name(workers, 1)));
		click(search, R.id.txt_work_year);
		waitUntil(() -> "冯桂英".equals(name(workers, 1)));

		click(search, R.id.txt_area);
		Dialog picker = dialog();
		((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(1);
		picker.findViewById(R.id.btn_confirm).performClick();
		waitUntil(() -> workers.getCount() == 4);
		click(search, R.id.txt_area);
		picker = dialog();
		((WheelView) picker.findViewById(R.id.id_district)).setCurrentItem(1);
		picker.findViewById(R.id.btn_confirm).performClick();
		waitUntil(() -> workers.getCount() == 3 && "张桂芳".equals(name(workers, 1)));

		workers.performItemClick(null, 1, 0);
		AuntResumeActivity resume = follow(search, AuntResumeActivity.class);
		// The resume loads in the background, so the name is awaited before the other fields are
		// read.
		waitUntil(() -> "张桂芳".equals(text(resume, R.id.txt_name)));
		assertEquals("50岁", text(resume, R.id.txt_age));
		assertEquals("12年经验", text(resume, R.id.txt_work_year));
		assertEquals("上海市", text(resume, R.id.txt_jiguna_info));
		assertEquals("5000-6500元/月", text(resume, R.id.txt_hope_xinshui_info));
		assertEquals("上海市黄浦区", text(resume, R.id.txt_service_area_info));
		GridView tags = (GridView) resume.findViewById(R.id.gview);
		// Three skill tags appear in the resume's grid.
		assertEquals(3, tags.getAdapter().getCount());

		click(resume, R.id.btn_proir);
		EnterOrderActivity order = chooseFirstAddress(resume);
		assertEquals("住家", text(order, R.id.textView_is_inhome));
		click(order, R.id.btn_commiter);
		waitUntil(() -> dialog() != null && dialog().findViewById(R.id.tv_watch_order) != null);
		JSONObject placed = lastOrder();
		assertEquals(3, placed.getIntValue("type"));
		assertEquals(1, placed.getIntValue("in_home"));
		// type 3 and in_home 1 come from the live-in choices, employee_id 103 from the worker
		// picked in the list.
		assertEquals(103, placed.getIntValue("employee_id"));
	}

	@Test
	public void aWorkTypeWithoutWorkersShowsTheEmptyView() throws Exception {
		signedIn();
		// The work type is set on EmployeeWorkType before the search screen starts, and the screen
		// reads it when it loads; for type 5 the search yields no workers.
		EmployeeWorkType.setType(5);
		SearchAuntActivity search = start(SearchAuntActivity.class);
		waitUntil(() -> search.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, search.findViewById(R.id.layout_main).getVisibility());
	}
}
