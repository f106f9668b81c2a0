/*
 * Covers the mine tab and what it and the main screen lead to: the tab's phone, coupon count, push
 * switch and update dot, the address book, the coupon list with code redemption, feedback, the
 * about screen's update check and the download service, the update prompt main shows on start, and
 * the main menu and tab bar. installedVersion changes the version code Robolectric reports for the
 * app, which decides whether the server's published version counts as newer. Coupons and addresses
 * are mostly added through the API, then loaded by the screens with refreshes and page pulls.
 */
package com.garnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.garnoren.common.util.AppPrefs;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshListView;
import com.garnoren.core.service.UpdateAppService;
import com.garnoren.ui.activity.AboutActivity;
import com.garnoren.ui.activity.AddressActivity;
import com.garnoren.ui.activity.ConvertCouponActivity;
import com.garnoren.ui.activity.CouponListActivity;
import com.garnoren.ui.activity.InputNewAdressActivity;
import com.garnoren.ui.activity.MainActivity;
import com.garnoren.ui.activity.RequestActivity;
import com.garnoren.ui.dialog.SendResultDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MineTest extends AppFixture {

	private final Application app = RuntimeEnvironment.getApplication();

	private void installedVersion(int code) {
		// Changes the package info Robolectric's package manager hands out, so later version
		// checks in the app see this code.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
	}

	private View mineTab(MainActivity main) {
		click(main, R.id.r_mine);
		// The mine tab's fragment has tag "3"; the click makes it visible and creates its view
		// first.
		return main.getSupportFragmentManager().findFragmentByTag("3").getView();
	}

	private void redeem(String code) throws Exception {
		api("POST", "v1/coupons", "{\"code\":\"" + code + "\"}");
	}

	@Test
	public void theMineTabShowsThePhoneCouponsPushSwitchAndUpdateDot() throws Exception {
		signedIn();
		redeem("CPN20260003GHIJ");
		redeem("CPN20260004KLMN");
		MainActivity main = start(MainActivity.class);
		// The version check main runs on start stores the new version; the dot is shown because
		// that version is newer than the installed one.
		waitUntil(() -> !AppPrefs.getNewVersion(app).isEmpty());
		View mine = mineTab(main);
		assertEquals(PHONE, text(mine, R.id.txt_user));
		waitUntil(() -> "2张可用".equals(text(mine, R.id.tv_coupon_num)));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.img_update_flag).getVisibility());

		ToggleButton push = (ToggleButton) mine.findViewById(R.id.receive_i);
		assertTrue(push.isChecked());
		push.performClick();
		assertFalse(AppPrefs.getPushEnable(app));
		// The switch writes both the app's own push setting and the "umeng_push" flag.
		assertFalse(app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getBoolean("enabled", true));
		push.performClick();
		assertTrue(AppPrefs.getPushEnable(app));

		// With version code 2 installed, the stored version is no longer newer, so the dot hides
		// the next time the tab is shown.
		installedVersion(2);
		click(main, R.id.r_main);
		View again = mineTab(main);
		assertEquals(View.GONE, again.findViewById(R.id.img_update_flag).getVisibility());
	}

	@Test
	public void addressesAreListedAddedPagedSelectedAndDeleted() throws Exception {
		signedIn();
		AddressActivity addresses = start(AddressActivity.class);
		waitUntil(() -> addresses.findViewById(R.id.ll_no_adress).getVisibility() == View.VISIBLE);

		click(addresses, R.id.ll_add_adress);
		Intent addIntent = nextStarted(addresses, InputNewAdressActivity.class);
		InputNewAdressActivity input = start(InputNewAdressActivity.class, addIntent);
		// The new-address form is filled with the account's phone.
		assertEquals(PHONE, text(input, R.id.editText_phone));
		click(input, R.id.save_button);
		assertEquals("姓名不能为空", toast());
		type(input, R.id.editText_name, "王五");
		type(input, R.id.editText_phone, "139");
		click(input, R.id.save_button);
		assertEquals(app.getString(R.string.contact_error), toast());
		type(input, R.id.editText_phone, "13700137000");
		click(input, R.id.save_button);
		assertEquals("地址不能为空", toast());
		type(input, R.id.editText_detailed_adress, "南京西路2号");
		click(input, R.id.layout_area);
		// The area dialog is confirmed with its default choice, which gives the 黄浦区 address
		// checked below.
		dialog().findViewById(R.id.btn_confirm).performClick();
		click(input, R.id.save_button);
		waitUntil(input::isFinishing);
		assertEquals("地址保存成功", toast());
		shadowOf(addresses).receiveResult(addIntent, Activity.RESULT_OK, null);
		ListView list = list(addresses, R.id.listView_adress);
		waitUntil(() -> list.getCount() == 2);
		// getView builds the row at position 1, the first address after the header, to read its
		// text.
		assertEquals("上海市黄浦区南京西路2号", text(list.getAdapter().getView(1, null, list), R.id.txt_adress));

		// Six more addresses make seven in all.
		for (int i = 0; i < 6; i++) {
			api("POST", "v1/address", "{\"username\":\"张" + i + "\",\"phone\":\"13900139000\",\"address\":\"路" + i + "号\","
					+ "\"prov\":19,\"city\":198,\"area\":1983}");
		}
		PullToRefreshListView ptr = (PullToRefreshListView) addresses.findViewById(R.id.listView_adress);
		pull(ptr, false);
		// A pull from the top reloads the first page: five addresses plus the header.
		waitUntil(() -> list.getCount() == 6);
		System.setProperty("garnoren.api", "http://127.0.0.1:1/");
		pull(ptr, true);
		// With the address unreachable, the next-page load fails with the no-network toast and the
		// list keeps its six rows.
		waitForToast(app.getString(R.string.no_network));
		System.setProperty("garnoren.api", server.baseUrl());
		pull(ptr, true);
		// With the server back, the next page brings the two remaining addresses: seven plus the
		// header.
		waitUntil(() -> list.getCount() == 8);

		// A long press starts selection mode with position 1 selected and shows the delete button;
		// clicking position 2 selects a second row.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals(View.VISIBLE, addresses.findViewById(R.id.btn_delete_adress).getVisibility());
		list.performItemClick(null, 2, 2);
		assertEquals("已选择2项", text(addresses, R.id.tv_qinlife_title));
		click(addresses, R.id.btn_delete_adress);
		waitForToast(app.getString(R.string.delete_success));
		waitUntil(() -> list.getCount() == 6);
		// Two of seven deleted leaves five on the server, shown as five rows plus the header, and
		// selection mode ends.
		assertEquals(5, api("GET", "v1/address", null).getJSONArray("data").size());
		assertEquals(View.GONE, addresses.findViewById(R.id.btn_delete_adress).getVisibility());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		// Clicking the only selected row again deselects it, so delete finds nothing chosen.
		list.performItemClick(null, 1, 1);
		click(addresses, R.id.btn_delete_adress);
		assertEquals(app.getString(R.string.no_delete_selected), toast());
		// While selecting, back only leaves selection mode and does not close the screen.
		addresses.onBackPressed();
		assertEquals(View.GONE, addresses.findViewById(R.id.btn_delete_adress).getVisibility());
		assertFalse(addresses.isFinishing());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		System.setProperty("garnoren.api", "http://127.0.0.1:1/");
		// After a refresh that fails with no network, delete reports that nothing is selected.
		pull(ptr, false);
		waitForToast(app.getString(R.string.no_network));
		click(addresses, R.id.btn_delete_adress);
		assertEquals(app.getString(R.string.no_delete_selected), toast());
	}

	@Test
	public void couponsListTheirTabsPageAndRedeemACode() throws Exception {
		signedIn();
		MainActivity main = start(MainActivity.class);
		mineTab(main).findViewById(R.id.rel_mycoupon).performClick();
		Intent couponsIntent = nextStarted(main, CouponListActivity.class);
		CouponListActivity coupons = start(CouponListActivity.class, couponsIntent);
		// The account has no coupons yet, so the empty view shows.
		waitUntil(() -> coupons.findViewById(R.id.rel_no_coupon).getVisibility() == View.VISIBLE);

		assertEquals(app.getString(R.string.convert), text(coupons, R.id.btn_qinlife_right));
		click(coupons, R.id.btn_qinlife_right);
		Intent convertIntent = nextStarted(coupons, ConvertCouponActivity.class);
		ConvertCouponActivity convert = start(ConvertCouponActivity.class, convertIntent);
		// This shorter code leaves the redeem button disabled; the fifteen-character code below
		// enables it.
		type(convert, R.id.et_coupond_code, "CPN20260003");
		assertFalse(convert.findViewById(R.id.btn_convert_coupon).isEnabled());
		type(convert, R.id.et_coupond_code, "CPN2026XXXXXXXX");
		click(convert, R.id.btn_convert_coupon);
		waitUntil(() -> dialog() != null && "兑换码不存在".equals(text(dialog().getWindow().getDecorView(), R.id.tv_content)));
		// Advancing the clock three seconds lets the dialog's delayed step run; after an unknown
		// code the screen stays open.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(convert.isFinishing());
		type(convert, R.id.et_coupond_code, "CPN20260003GHIJ");
		click(convert, R.id.btn_convert_coupon);
		waitUntil(() -> app.getString(R.string.convert_coupon_success).equals(text(dialog().getWindow().getDecorView(), R.id.tv_content)));
		// After a success the same delay finishes the screen, and its result tells the list to
		// reload.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(convert.isFinishing());
		shadowOf(coupons).receiveResult(convertIntent, Activity.RESULT_OK, shadowOf(convert).getResultIntent());
		ListView list = list(coupons, R.id.lv_coupon);
		waitUntil(() -> list.getCount() == 2);

		// Three named codes and eight generated ones, "CPN2026GEN0001" to "CPN2026GEN0008", make
		// twelve coupons with the first.
		for (String code : new String[] {"CPN20260001ABC", "CPN20260002DEF", "CPN20260005OPQRS"}) {
			redeem(code);
		}
		for (int i = 1; i <= 8; i++) {
			redeem(String.format("CPN2026GEN%04d", i));
		}
		PullToRefreshListView ptr = (PullToRefreshListView) coupons.findViewById(R.id.lv_coupon);
		pull(ptr, false);
		// The first page of available coupons shows ten plus the header; pulling up from the end
		// adds the eleventh. One coupon appears only on the unavailable tab.
		waitUntil(() -> list.getCount() == 11);
		pull(ptr, true);
		waitUntil(() -> list.getCount() == 12);

		click(coupons, R.id.rb_unavaiable_coupon);
		waitUntil(() -> list.getCount() == 2);
		// Row 1 after the header is the one unavailable coupon.
		assertEquals("限时优惠券", text(list.getAdapter().getView(1, null, list), R.id.tv_coupon_name));
	}

	@Test
	public void feedbackCountsWeightedCharactersAndIsSent() throws Exception {
		signedIn();
		MainActivity main = start(MainActivity.class);
		mineTab(main).findViewById(R.id.rel_request).performClick();
		RequestActivity request = follow(main, RequestActivity.class);
		EditText box = (EditText) request.findViewById(R.id.editText_request_info);
		click(request, R.id.send_button);
		assertEquals("输入内容不能为空", toast());

		// Inserting at the cursor goes through the field's filters and watchers as typed text
		// would.
		box.getText().insert(box.getSelectionStart(), "ab中");
		// ASCII letters count half and other characters one: "ab中" is 0.5 + 0.5 + 1 = 2 of 140.
		assertEquals("2/140", text(request, R.id.textView_font_length));
		StringBuilder letters = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			letters.append('x');
		}
		box.getText().insert(box.getSelectionStart(), letters);
		assertEquals("140/140", text(request, R.id.textView_font_length));
		// Insertion stops at the limit: 276 of the 300 letters fit, since 2 + 276 / 2 = 140, so
		// the field holds 3 + 276 = 279 characters.
		assertEquals(279, box.length());

		click(request, R.id.send_button);
		// Sending clears the field and shows SendResultDialog; the server keeps the text, which
		// starts with "ab中xx".
		waitUntil(() -> box.length() == 0);
		assertTrue(dialog() instanceof SendResultDialog && dialog().isShowing());
		assertTrue(server.feedback().get(0).startsWith("ab中xx"));
	}

	@Test
	public void aboutChecksForAnUpdateAndTheServiceDownloadsThePackageOnce() throws Exception {
		// The about screen needs no signed-in account; it shows the version name of the installed
		// package.
		AboutActivity about = start(AboutActivity.class);
		assertEquals("版本号：1.0", text(about, R.id.textView_version));
		installedVersion(2);
		click(about, R.id.btn_update);
		// With version code 2 installed the server's version is not newer, so only a toast
		// appears.
		waitForToast(app.getString(R.string.current_version_isnew));

		installedVersion(1);
		click(about, R.id.btn_update);
		waitUntil(() -> dialog() != null && dialog().isShowing());
		assertEquals(app.getString(R.string.new_app_update), text(dialog().getWindow().getDecorView(), R.id.tv_title));
		dialog().findViewById(R.id.tv_cancel).performClick();
		// Cancelling the prompt stores the time the update was put off.
		assertTrue(AppPrefs.getAbortUpdateTime(app) > 0);
		click(about, R.id.btn_update);
		waitUntil(() -> dialog() != null && dialog().isShowing());
		// Confirming starts UpdateAppService with the download URL and the local file path, and
		// shows a downloading toast.
		dialog().findViewById(R.id.tv_watch_order).performClick();
		assertEquals(app.getString(R.string.downloading_app), toast());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(server.baseUrl() + "files/garnoren-2.apk", service.getStringExtra("updataInfo"));

		File apk = new File(service.getStringExtra("locationFile"));
		// The started service is only recorded, so the test builds and runs it by hand with the
		// same intent.
		Robolectric.buildService(UpdateAppService.class, service).create().startCommand(0, 1);
		waitUntil(() -> "升级下载成功".equals(toast()));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The downloaded file must be as long as the package file the server hands out, and one
		// notification is posted.
		assertEquals(new File("stubs/server/data/garnoren-2.apk").length(), apk.length());
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());

		long written = apk.lastModified();
		Robolectric.buildService(UpdateAppService.class, service).create().startCommand(0, 2);
		// A second run finds the file already there and does not write it again, so its
		// modification time stays the same; showedToast searches every toast, not only the latest.
		waitUntil(() -> ShadowToast.showedToast("升级文件已存在"));
		assertEquals(written, apk.lastModified());
	}

	@Test
	public void mainPromptsForANewerVersionSnoozesItAndForcesAForcedOne() throws Exception {
		signedIn();
		// Clearing the put-off time lets main's start-up check prompt.
		AppPrefs.setAbortUpdateTime(app, 0);
		start(MainActivity.class);
		waitUntil(() -> dialog() != null && dialog().isShowing());
		Dialog prompt = dialog();
		// The cancel row shows only for an update that is not forced.
		assertEquals(View.VISIBLE, prompt.findViewById(R.id.ll_cancel).getVisibility());
		prompt.findViewById(R.id.tv_cancel).performClick();
		assertFalse(prompt.isShowing());

		AppPrefs.setNewVersion(app, "");
		start(MainActivity.class);
		// With the version cleared and fetched again, main shows no new prompt because the update
		// was just put off.
		waitUntil(() -> !AppPrefs.getNewVersion(app).isEmpty());
		assertFalse(dialog().isShowing());

		// A forced version makes main prompt again despite the put-off time, as a new dialog with
		// no cancel row.
		server.publish(3, true);
		MainActivity main = start(MainActivity.class);
		waitUntil(() -> dialog() != prompt && dialog().isShowing());
		assertEquals(View.GONE, dialog().findViewById(R.id.ll_cancel).getVisibility());
		dialog().findViewById(R.id.tv_watch_order).performClick();
		assertEquals(server.baseUrl() + "files/garnoren-2.apk", shadowOf(main).getNextStartedService().getStringExtra("updataInfo"));
	}

	@Test
	public void theMainMenuCallsOpensFeedbackAndExitsAndTheTabsFollowTheRadios() throws Exception {
		signedIn();
		// The controller is kept so the test can deliver a new intent to the same activity later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		click(main, R.id.r_order);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.border_line_zero).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.border_line_one).getVisibility());
		click(main, R.id.r_main);
		assertEquals(View.VISIBLE, main.findViewById(R.id.border_line_zero).getVisibility());

		// A new intent with tag "TAB_Order" switches main to the orders tab, whose fragment has
		// tag "2"; idling lets the switch finish.
		controller.newIntent(new Intent(app, MainActivity.class).putExtra("tag", "TAB_Order"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.border_line_one).getVisibility());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("2").isVisible());

		menu(main).findViewById(R.id.tv_service_phone).performClick();
		Dialog dial = dialog();
		dial.findViewById(R.id.tv_call).performClick();
		// The service-phone dialog's call button starts an ACTION_CALL intent.
		assertEquals(Intent.ACTION_CALL, shadowOf(app).getNextStartedActivity().getAction());
		menu(main).findViewById(R.id.tv_feedback).performClick();
		nextStarted(main, RequestActivity.class);
		menu(main).findViewById(R.id.tv_exit).performClick();
		assertTrue(main.isFinishing());
	}

	/** The more button's popup menu. */
	private View menu(MainActivity main) throws Exception {
		click(main, R.id.img_menu_more);
		// The popup is reached through the private field "menuPopup", so renaming that field
		// breaks this helper.
		java.lang.reflect.Field field = MainActivity.class.getDeclaredField("menuPopup");
		field.setAccessible(true);
		return ((PopupWindow) field.get(main)).getContentView();
	}
}
