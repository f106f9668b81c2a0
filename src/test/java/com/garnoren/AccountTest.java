/*
 * Drives the account screens from end to end: registration, login, password reset, the reaction to
 * a rejected token, and logout from the mine tab. Each test starts activities with the AppFixture
 * helpers, types into their fields, clicks, and then checks the toast, the next started activity
 * and what AppPrefs holds afterward. Most tests first call signedIn, which registers PHONE on the
 * server and stores its token, and then clear or replace that token to get the state they need.
 * Verify codes are read from the server with verifyCode, never typed from a constant.
 */
package com.garnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garnoren.common.util.AppPrefs;
import com.garnoren.ui.activity.FindPasswordActivity;
import com.garnoren.ui.activity.LoginActivity;
import com.garnoren.ui.activity.MainActivity;
import com.garnoren.ui.activity.RegisterActivity;
import com.garnoren.ui.fragement.OrderFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class AccountTest extends AppFixture {

	/**
	 * The Robolectric application; AppPrefs is read through it, so values the app writes are
	 * visible here.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reads the "enabled" flag of the "umeng_push" preferences, which defaults to true when
	 * nothing wrote it; a false result means the app turned push off.
	 */
	private boolean pushEnabled() {
		return app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getBoolean("enabled", true);
	}

	@Test
	public void registerChecksTheFormSendsTheCodeAndOpensMain() {
		LoginActivity login = start(LoginActivity.class);
		// click idles the main looper, so the register screen's start intent is already recorded
		// when follow reads it.
		click(login, R.id.textView_register);
		RegisterActivity register = follow(login, RegisterActivity.class);

		// An empty phone fails a check that answers without waiting for the server, so toast() can
		// be read right after the click.
		click(register, R.id.textView_gettoken);
		assertEquals("手机号不能为空", toast());
		type(register, R.id.editText_phone, "12345");
		click(register, R.id.textView_gettoken);
		assertEquals("您输入的手机号码不正确", toast());
		// A valid phone goes to the server, so the toast appears only once the reply is handled
		// and has to be awaited.
		type(register, R.id.editText_phone, PHONE);
		click(register, R.id.textView_gettoken);
		waitForToast("验证码已经发送到您的手机");
		// After a sent code, the button text becomes a countdown ending in "秒".
		assertTrue(text(register, R.id.textView_gettoken).endsWith("秒"));

		click(register, R.id.register_button);
		assertEquals("账号和密码和验证码都不能为空！", toast());
		// Five characters is one below the six-character minimum, so the length check fires even
		// though the code typed next is correct.
		type(register, R.id.editText_psd, "12345");
		type(register, R.id.editText_token, server.verifyCode(PHONE));
		click(register, R.id.register_button);
		assertEquals("密码不能小于6位", toast());
		// Chooses a six-digit code that cannot match the real one: "111111" if the server's code
		// is "000000", otherwise "000000".
		type(register, R.id.editText_token, "000000".equals(server.verifyCode(PHONE)) ? "111111" : "000000");
		type(register, R.id.editText_psd, PASSWORD);
		click(register, R.id.register_button);
		waitForToast("验证码错误");

		// With the right code and a valid password, registration finishes the screen, opens
		// MainActivity and stores a non-empty token and the phone.
		type(register, R.id.editText_token, server.verifyCode(PHONE));
		click(register, R.id.register_button);
		waitUntil(register::isFinishing);
		nextStarted(register, MainActivity.class);
		assertFalse(AppPrefs.getToken(app).isEmpty());
		assertEquals(PHONE, AppPrefs.getPhone(app));
	}

	@Test
	public void loginChecksTheFormAndStoresTheToken() throws Exception {
		signedIn();
		// Clearing only the token leaves a logged-out user whose phone is still stored, which the
		// login screen puts into its phone field.
		AppPrefs.setToken(app, "");
		LoginActivity login = start(LoginActivity.class);
		assertEquals(PHONE, text(login, R.id.editText_phone));

		click(login, R.id.login_button);
		assertEquals("密码不能为空", toast());
		type(login, R.id.editText_psd, "12345");
		click(login, R.id.login_button);
		assertEquals("密码不能小于6位", toast());
		// A password of valid length reaches the server, which rejects it; the error toast needs
		// the reply.
		type(login, R.id.editText_psd, "wrong-password");
		click(login, R.id.login_button);
		waitForToast("手机号或密码错误");
		// Ten digits, one short of PHONE; this mobile_error toast is asserted at once, so the
		// check runs before any request.
		type(login, R.id.editText_phone, "1380013800");
		click(login, R.id.login_button);
		assertEquals(app.getString(R.string.mobile_error), toast());

		type(login, R.id.editText_phone, PHONE);
		type(login, R.id.editText_psd, PASSWORD);
		click(login, R.id.login_button);
		waitUntil(login::isFinishing);
		nextStarted(login, MainActivity.class);
		assertFalse(AppPrefs.getToken(app).isEmpty());
	}

	@Test
	public void findPasswordResetsItThroughTheCode() throws Exception {
		signedIn();
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.textView_forget_psd);
		FindPasswordActivity find = follow(login, FindPasswordActivity.class);

		type(find, R.id.editText_phone, PHONE);
		click(find, R.id.textView_gettoken);
		waitForToast("验证码已经发送到您的手机");
		// The server sent a fresh code for this phone, read here just as registration reads its
		// code.
		type(find, R.id.editText_token, server.verifyCode(PHONE));
		type(find, R.id.editText_psd, "newpass1");
		click(find, R.id.btn_submit);
		waitUntil(find::isFinishing);
		// The success toast is the latest one once the screen finishes after the server's reply.
		assertEquals(app.getString(R.string.set_pwd_success), toast());

		AppPrefs.setToken(app, "");
		login = start(LoginActivity.class);
		// The phone field is filled from AppPrefs, so only the new password is typed; a successful
		// login proves the reset reached the server.
		type(login, R.id.editText_psd, "newpass1");
		click(login, R.id.login_button);
		waitUntil(login::isFinishing);

		// A fresh find-password screen is opened directly to check that its back button finishes
		// it.
		find = start(FindPasswordActivity.class);
		find.findViewById(R.id.btn_back).performClick();
		assertTrue(find.isFinishing());
	}

	@Test
	public void anExpiredTokenAsksForLoginAndTheScreenReloadsAfterIt() throws Exception {
		signedIn();
		// "expired" is not a token the server issued, so the first authenticated request made from
		// the order tab is rejected and the dialog appears.
		AppPrefs.setToken(app, "expired");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.r_order);
		waitUntil(() -> dialog() != null && dialog().isShowing());
		Dialog expired = dialog();
		assertEquals(app.getString(R.string.token_failure), text(expired.getWindow().getDecorView(), R.id.tv_content));
		// Push is already switched off while the dialog is showing, before the user answers it.
		assertFalse(pushEnabled());

		// Confirming the dialog clears the token and starts LoginActivity for a result with
		// request code 113.
		expired.findViewById(R.id.tv_ok).performClick();
		assertEquals("", AppPrefs.getToken(app));
		ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(113, forResult.requestCode);
		Intent relogin = nextStarted(main, LoginActivity.class);
		// Started with the same intent, the login screen knows it was opened for a result: after a
		// login it sets RESULT_OK and finishes without starting MainActivity, unlike a normal
		// login.
		LoginActivity login = start(LoginActivity.class, relogin);
		type(login, R.id.editText_psd, PASSWORD);
		click(login, R.id.login_button);
		waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(null, shadowOf(login).getNextStartedActivity());

		// Robolectric does not pass results between activities, so the login result is handed to
		// main by hand; the orders fragment, tagged "2", then reloads and shows its no-order view.
		shadowOf(main).receiveResult(relogin, Activity.RESULT_OK, null);
		OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("2");
		waitUntil(() -> orders.getView().findViewById(R.id.rel_no_order).getVisibility() == View.VISIBLE);
		// A new login turns push back on.
		assertTrue(pushEnabled());
	}

	@Test
	public void logoutFromTheMineTabClearsTheTokenAndOpensLogin() throws Exception {
		signedIn();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.r_mine);
		// Exit shows a confirmation dialog; only its OK button clears the token, turns push off,
		// finishes main and opens login.
		click(main, R.id.button_exit);
		dialog().findViewById(R.id.tv_ok).performClick();
		assertEquals("", AppPrefs.getToken(app));
		assertFalse(pushEnabled());
		assertTrue(main.isFinishing());
		nextStarted(main, LoginActivity.class);
	}
}
