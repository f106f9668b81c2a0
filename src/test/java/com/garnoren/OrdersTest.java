/*
 * Drives the order screens end to end against the fixture's server: the order tab's paged lists,
 * the details page, paying through Alipay and WeChat, and rating a finished order. Each test signs
 * in, creates orders with `order`, moves them through server-side steps, and then opens an
 * activity directly or by clicking through. Assertions wait with `waitUntil` wherever the screen
 * fills in from a request. A final check often reads the order back through `api`, so the server's
 * record is checked as well as what the screen shows.
 */
package com.garnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshListView;
import com.garnoren.model.SendOrderParam;
import com.garnoren.ui.activity.EvaluateActivity;
import com.garnoren.ui.activity.MainActivity;
import com.garnoren.ui.activity.OrderDetailsActivity;
import com.garnoren.ui.activity.PayActivity;
import com.garnoren.ui.fragement.OrderFragment;
import com.garnoren.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class OrdersTest extends AppFixture {

	/**
	 * Robolectric's application, used to build intents, read string and color resources, and
	 * collect the activities that get started.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Zero until the first `order` call creates a delivery address. JUnit builds a new instance
	 * for each test, so each test creates its address once and reuses it for every order it
	 * places.
	 */
	private int addressId;

	/** An order placed through the API, moved on by the outside calls given. */
	private JSONObject order(int type, String... acts) throws Exception {
		// Creates the address only on the first call; later calls send the id that was stored.
		if (addressId == 0) {
			addressId = api("POST", "v1/address", "{\"username\":\"张三\",\"phone\":\"13900139000\",\"address\":\"漕溪北路1号\","
					+ "\"prov\":9,\"city\":73,\"area\":732}").getJSONObject("data").getIntValue("id");
		}
		// Places the order with the type given. The start time is fixed, and the employee and
		// service code are fixed too.
		JSONObject placed = api("POST", "v1/demands", "{\"type\":" + type + ",\"start_time\":\"2020-1-2 9:05\",\"end_time\":\"\","
				+ "\"in_home\":0,\"address_id\":" + addressId + ",\"coupon\":0,\"scode\":\"S90\",\"employee_id\":103}").getJSONObject("data");
		// Each step, such as "pay", "take", "serve" or "finish", must be accepted by the server,
		// in the order given. The step name is the failure message.
		for (String act : acts) {
			assertTrue(act, server.advance(placed.getIntValue("id"), act));
		}
		// This is the placement response. Steps applied afterwards do not update it, so only
		// fields fixed at placement should be read from it, such as id, type and demands_id.
		return placed;
	}

	/**
	 * Builds a fresh row from the adapter, with no view to recycle. This reads the adapter's
	 * current data rather than a child that is on screen and may be stale.
	 */
	private View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private OrderDetailsActivity details(JSONObject order) {
		Intent intent = new Intent(app, OrderDetailsActivity.class);
		intent.putExtra("order_id", order.getIntValue("id"));
		intent.putExtra("type", order.getIntValue("type"));
		OrderDetailsActivity details = start(OrderDetailsActivity.class, intent);
		// The order number shows only after the details request returns. Callers may read every
		// other field once this wait is over.
		waitUntil(() -> order.getString("demands_id").equals(text(details, R.id.txt_order_num)));
		return details;
	}

	/**
	 * Opens the pay page the way order entry does: order number and type text in a SendOrderParam,
	 * plus the from_entryorder flag.
	 */
	private PayActivity pay(JSONObject order) {
		SendOrderParam param = new SendOrderParam();
		param.order_no = order.getString("demands_id");
		param.type_txt = order.getString("type_txt");
		PayActivity pay = start(PayActivity.class, new Intent(app, PayActivity.class).putExtra("order", param)
				.putExtra("from_entryorder", true));
		// 90 is the price every order placed by `order` is charged, and the details page shows the
		// same amount as its total.
		waitUntil(() -> "90".equals(text(pay, R.id.tv_pay_num)));
		return pay;
	}

	@Test
	public void theOrderTabPagesTheListsAndOffersEachRowsAction() throws Exception {
		signedIn();
		// Keeps the last of the five unpaid orders. After it, only the in-service order is newer,
		// so it is expected in row 2.
		JSONObject unpaidOrder = null;
		for (int i = 0; i < 5; i++) {
			unpaidOrder = order(1);
		}
		JSONObject inService = order(1, "pay", "take", "serve");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.r_order);
		OrderFragment fragment = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("2");
		PullToRefreshListView ptr = (PullToRefreshListView) fragment.getView().findViewById(R.id.listView_order);
		ListView list = ptr.getRefreshableView();
		// Rows are read from position 1, so the count includes one leading item. Six orders are
		// placed, so a count of 6 means five are shown; the first pull brings in the sixth, and
		// the second pull goes back to the first five.
		waitUntil(() -> list.getCount() == 6);
		pull(ptr, true);
		waitUntil(() -> list.getCount() == 7);
		pull(ptr, false);
		waitUntil(() -> list.getCount() == 6);

		// The newest order, the one in service, comes first.
		View first = row(list, 1);
		assertEquals("服务中", text(first, R.id.order_state));
		assertEquals(app.getResources().getColor(R.color.blue_txt), ((TextView) first.findViewById(R.id.order_state)).getCurrentTextColor());
		assertEquals("已支付", text(first, R.id.tv_pay_status));
		assertEquals(app.getString(R.string.confirm_server), text(first, R.id.look_detail));
		View unpaid = row(list, 2);
		assertEquals("等待接单", text(unpaid, R.id.order_state));
		assertEquals(app.getString(R.string.go_pay), text(unpaid, R.id.look_detail));
		unpaid.findViewById(R.id.look_detail).performClick();
		SendOrderParam param = (SendOrderParam) nextStarted(main, PayActivity.class).getSerializableExtra("order");
		assertEquals(unpaidOrder.getString("demands_id"), param.order_no);

		// Confirming the service takes the order out of this list. The count stays 6 because the
		// next unpaid order moves up into row 1.
		first.findViewById(R.id.look_detail).performClick();
		dialog().findViewById(R.id.tv_ok).performClick();
		waitForToast(app.getString(R.string.confirm_success));
		waitUntil(() -> list.getCount() == 6 && "等待接单".equals(text(row(list, 1), R.id.order_state)));

		click(main, R.id.textView_history);
		// History holds only the order just confirmed, plus the leading item.
		waitUntil(() -> list.getCount() == 2);
		View done = row(list, 1);
		assertEquals(app.getString(R.string.go_marking), text(done, R.id.look_detail));
		done.findViewById(R.id.look_detail).performClick();
		assertEquals(inService.getIntValue("id"), nextStarted(main, EvaluateActivity.class).getIntExtra("order_id", 0));
		// Clicking a row itself, rather than its action button, opens the order's details.
		list.performItemClick(null, 1, 0);
		nextStarted(main, OrderDetailsActivity.class);
	}

	@Test
	public void detailsShowTheOrderItsCostAndCountdownAndCancelIt() throws Exception {
		signedIn();
		JSONObject order = order(1);
		OrderDetailsActivity details = details(order);
		assertEquals("等待接单", text(details, R.id.txt_dcl));
		assertEquals("上海市徐汇区漕溪北路1号", text(details, R.id.txt_service_adress));
		assertEquals("待支付", text(details, R.id.tv_pay_status));
		assertEquals("90", text(details, R.id.tv_total_cost));
		assertEquals(app.getString(R.string.un_used), text(details, R.id.tv_coupon));
		// The worker block stays hidden for this unpaid type-1 order. Compare the type-3 orders in
		// the next test.
		assertEquals(View.GONE, details.findViewById(R.id.layout_ayi).getVisibility());
		// The pay countdown ticks, so only its prefix is matched.
		waitUntil(() -> text(details, R.id.tv_pay_left_time).startsWith("剩余:1小时5"));

		click(details, R.id.btn_go_pay);
		assertEquals(order.getString("demands_id"),
				((SendOrderParam) nextStarted(details, PayActivity.class).getSerializableExtra("order")).order_no);

		click(details, R.id.btn_qinlife_right);
		dialog().findViewById(R.id.tv_call).performClick();
		// The dial option starts ACTION_CALL on the application with the service number from
		// resources.
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + app.getString(R.string.service_phone_real), call.getDataString());

		click(details, R.id.btn_cancel);
		// An unpaid order gets the plain cancel prompt; a paid one gets the paid prompt, shown
		// later for a type-3 order.
		assertEquals(app.getString(R.string.cancel_order_confirm), text(dialog().getWindow().getDecorView(), R.id.tv_content));
		dialog().findViewById(R.id.tv_ok).performClick();
		waitUntil(details::isFinishing);
		// The details page finishes with RESULT_OK so the activity that opened it can refresh. On
		// the server, the cancelled order is then first in history with status 4.
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		assertEquals(4, api("GET", "v1/demands?listtype=histroy", null).getJSONArray("data").getJSONObject(0).getIntValue("status"));
	}

	@Test
	public void detailsOfferConfirmForAServedOrderRatingForADoneOneAndThePaidCancelText() throws Exception {
		signedIn();
		OrderDetailsActivity served = details(order(1, "pay", "take", "serve"));
		// For a served order, the pay button is reused for confirmation and cancelling is hidden.
		assertEquals(app.getString(R.string.confirm_server), text(served, R.id.btn_go_pay));
		assertEquals(View.GONE, served.findViewById(R.id.btn_cancel).getVisibility());
		click(served, R.id.btn_go_pay);
		dialog().findViewById(R.id.tv_ok).performClick();
		waitUntil(served::isFinishing);
		assertEquals(app.getString(R.string.confirm_success), toast());

		// Once confirmed, the order is first in history. Its server record, not the placement
		// response, feeds the rating check.
		JSONObject done = api("GET", "v1/demands?listtype=histroy", null).getJSONArray("data").getJSONObject(0);
		OrderDetailsActivity rated = details(done);
		assertEquals(app.getString(R.string.go_marking), text(rated, R.id.btn_go_pay));
		click(rated, R.id.btn_go_pay);
		// Rating starts for a result and carries the order id.
		assertEquals(done.getIntValue("id"), shadowOf(rated).getNextStartedActivityForResult().intent.getIntExtra("order_id", 0));

		// A paid type-3 order shows the worker block and may still be cancelled, but with the paid
		// prompt.
		OrderDetailsActivity liveIn = details(order(3, "pay"));
		assertEquals(View.VISIBLE, liveIn.findViewById(R.id.layout_ayi).getVisibility());
		click(liveIn, R.id.btn_cancel);
		assertEquals(app.getString(R.string.cancel_paid_order_confirm), text(dialog().getWindow().getDecorView(), R.id.tv_content));
		// Once a worker takes it, the worker's name and shop appear and cancelling is no longer
		// offered.
		OrderDetailsActivity taken = details(order(3, "take"));
		assertEquals("张桂芳", text(taken, R.id.txt_ayi_name));
		assertEquals("徐汇家政服务中心", text(taken, R.id.txt_shop_name));
		assertEquals(View.GONE, taken.findViewById(R.id.btn_cancel).getVisibility());
	}

	@Test
	public void payingThroughAlipayAndWechat() throws Exception {
		signedIn();
		PayActivity pay = pay(order(1));
		// No coupons are available for this order.
		assertEquals(app.getString(R.string.none), text(pay, R.id.tv_coupon_cnt));
		click(pay, R.id.rb_alipay);
		// No answer has been set for PayTask yet, and the test expects the failure dialog. Idling
		// 3 seconds lets that dialog close before the next attempt.
		click(pay, R.id.btn_gopay);
		waitUntil(() -> dialog() != null && dialog().isShowing());
		assertEquals(app.getString(R.string.pay_failure), text(dialog().getWindow().getDecorView(), R.id.tv_content));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

		// Each answer is set before the click it applies to. The 8000 code leads only to a "still
		// confirming" toast and leaves the page open.
		PayTask.answer("8000");
		click(pay, R.id.btn_gopay);
		waitForToast("支付结果确认中");

		PayTask.answer("9000");
		click(pay, R.id.btn_gopay);
		// The success dialog closes after the 3-second idle. Then the main screen opens on the
		// order tab and the pay page finishes.
		waitUntil(() -> app.getString(R.string.pay_success).equals(text(dialog().getWindow().getDecorView(), R.id.tv_content)));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(dialog().isShowing());
		assertEquals("TAB_Order", nextStarted(pay, MainActivity.class).getStringExtra("tag"));
		assertTrue(pay.isFinishing());

		PayActivity wechat = pay(order(1));
		click(wechat, R.id.rb_wxpay);
		// Choosing WeChat shows a loading text until the page is ready to pay. Paying shows it
		// again, and no activity starts.
		waitUntil(() -> !wechat.findViewById(R.id.tv_loading_text).isShown());
		click(wechat, R.id.btn_gopay);
		assertTrue(wechat.findViewById(R.id.tv_loading_text).isShown());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// Backing out of the pay page also returns to the order tab.
		wechat.onBackPressed();
		assertEquals("TAB_Order", nextStarted(wechat, MainActivity.class).getStringExtra("tag"));
	}

	@Test
	public void wechatsResultShowsSuccessOrFailure() {
		// Command type 5 is the payment response this entry activity handles. The same intent is
		// used for both starts.
		Intent result = new Intent(app, WXPayEntryActivity.class).putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, 5);
		// The answer of 0 is set only before the first start. The second start gets none and is
		// expected to fail.
		WXAPIFactory.answer(0);
		WXPayEntryActivity success = start(WXPayEntryActivity.class, result);
		assertEquals(app.getString(R.string.pay_success), text(dialog().getWindow().getDecorView(), R.id.tv_content));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// After success, the main screen opens. After failure, the test only expects the activity
		// to finish.
		nextStarted(success, MainActivity.class);

		WXPayEntryActivity failure = start(WXPayEntryActivity.class, result);
		assertEquals(app.getString(R.string.pay_failure), text(dialog().getWindow().getDecorView(), R.id.tv_content));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(failure.isFinishing());
	}

	@Test
	public void ratingADoneOrderSendsTheStarsAndTheChosenTags() throws Exception {
		signedIn();
		// The tag list is saved in preferences before the page opens, so the page can show the
		// tags from there.
		AppPrefs.setTags(app, api("GET", "v1/tags", null).getJSONArray("data").toJSONString());
		// The order is taken to "finish" so that it can be rated.
		JSONObject order = order(1, "pay", "take", "serve", "finish");
		EvaluateActivity evaluate = start(EvaluateActivity.class, new Intent(app, EvaluateActivity.class)
				.putExtra("order_id", order.getIntValue("id")).putExtra("type", 1));
		waitUntil(() -> "王秀兰".equals(text(evaluate, R.id.txt_employee_name)));
		assertEquals(order.getString("demands_id"), text(evaluate, R.id.txt_order_no));
		// Before a rating is chosen, six tags are shown.
		waitUntil(() -> evaluate.findViewById(R.id.tv_tag_6).getVisibility() == View.VISIBLE);

		((RatingBar) evaluate.findViewById(R.id.rb_star)).setRating(3);
		assertEquals(R.drawable.star_3, shadowOf(((android.widget.ImageView) evaluate.findViewById(R.id.img_star)).getDrawable())
				.getCreatedFromResId());
		// At three stars, the star image changes and fewer tags are shown: the fifth is hidden and
		// the fourth keeps its label.
		waitUntil(() -> evaluate.findViewById(R.id.tv_tag_5).getVisibility() == View.GONE);
		assertEquals("干净", text(evaluate, R.id.tv_tag_4));
		click(evaluate, R.id.tv_tag_1);
		click(evaluate, R.id.tv_tag_4);

		// Backing out asks for confirmation, and choosing cancel keeps the page open with the
		// choices made.
		evaluate.onBackPressed();
		Dialog leave = dialog();
		leave.findViewById(R.id.tv_cancel).performClick();
		assertFalse(evaluate.isFinishing());

		click(evaluate, R.id.btn_submit_evaluate);
		waitUntil(() -> app.getString(R.string.convert_pj_success).equals(text(dialog().getWindow().getDecorView(), R.id.tv_content)));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(evaluate.isFinishing());
		// After the success dialog closes, the page finishes and the main screen opens on the
		// history list.
		assertEquals("Order_His", nextStarted(evaluate, MainActivity.class).getStringExtra("order_type"));
		JSONObject rated = api("GET", "v1/demands/" + order.getIntValue("id"), null).getJSONObject("data");
		// On the server, the order now has status 8. The worker's tag counts hold 13 for tag key
		// "1", one of the tags clicked, and 6 for key "6", which was not clicked.
		assertEquals(8, rated.getIntValue("status"));
		assertEquals(13, rated.getJSONObject("employee").getJSONObject("tags").getJSONObject("detail").getIntValue("1"));
		assertEquals(6, rated.getJSONObject("employee").getJSONObject("tags").getJSONObject("detail").getIntValue("6"));
	}
}
