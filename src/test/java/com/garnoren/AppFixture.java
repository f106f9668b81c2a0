/*
 * Base class that AccountTest, BookingTest and MineTest extend: it runs each test under
 * Robolectric, starts a new ApiServer before each test and stops it after, and gives the app the
 * server's address through the "garnoren.api" system property. The helpers wrap the Robolectric
 * calls these tests repeat: starting activities, reading the intent an activity started, clicking,
 * typing, reading texts, toasts and dialogs, and dragging pull-to-refresh lists. Replies that
 * arrive on background threads are awaited with waitUntil, which idles the main looper between
 * checks so the callbacks those threads post get to run. signedIn and api talk to the server over
 * plain HTTP, to set up accounts and data without going through screens and to read back what the
 * screens sent.
 */
package com.garnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnoren.apistub.ApiServer;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's screens under Robolectric against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {

	/**
	 * The account signedIn registers and the screens type; PASSWORD has seven characters, above
	 * the six-character minimum the screens check.
	 */
	protected static final String PHONE = "13800138000";
	protected static final String PASSWORD = "secret1";

	/**
	 * A new server for each test, so data from one test never reaches the next.
	 */
	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = new ApiServer().start();
		// Set before any activity starts; tests point it at an unreachable address and back to
		// make requests fail and then work again.
		System.setProperty("garnoren.api", server.baseUrl());
		// The user has put off the update prompt, so it shows only where a test asks for it.
		AppPrefs.setAbortUpdateTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, while the background work goes on. */
	protected void waitUntil(BooleanSupplier condition) {
		// A ten-second wall-clock deadline. Each pass idles the looper before checking, so a
		// condition that a queued task makes true is seen on the first pass; fail throws, which
		// ends the loop.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				// The pause lets background threads make progress between passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views can be clicked at once.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The next activity that from started, which must be of the given type, started in turn. */
	protected <T extends Activity> T follow(Activity from, Class<T> type) {
		// Needs the start intent, which carries the extras the caller put in for the next screen.
		return start(type, nextStarted(from, type));
	}

	protected Intent nextStarted(Activity from, Class<?> type) {
		// Robolectric removes the intent it returns, so each started intent can be read only once,
		// and calls must come in the order the activities were started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs the handlers the click posted; it does not wait for network replies, which need
		// waitUntil.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * setText runs the view's text watchers at once, so screens that react to typing update before
	 * this returns.
	 */
	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected String text(Activity activity, int id) {
		// The decor view holds the whole window, so this finds ids anywhere on the screen.
		return text(activity.getWindow().getDecorView(), id);
	}

	protected String toast() {
		// Only the most recent toast is seen; an earlier toast with other text is hidden by a
		// later one.
		return ShadowToast.getTextOfLatestToast();
	}

	protected Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** A toast with this text, once the reply has come. */
	protected void waitForToast(String text) {
		// Returns on the first pass if the latest toast already has this text, even when it came
		// from an earlier action.
		waitUntil(() -> text.equals(toast()));
	}

	/** The ListView inside a pull-to-refresh list of the screen. */
	protected ListView list(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** A finger dragging the list down from its top, or up from its end, and letting go. */
	protected void pull(PullToRefreshListView list, boolean fromEnd) {
		ListView listView = list.getRefreshableView();
		// Selecting the first or last row puts the list at the edge the gesture pulls from; the
		// measure and layout at its current size apply that selection at once.
		listView.setSelection(fromEnd ? listView.getCount() - 1 : 0);
		listView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(listView.getHeight(), View.MeasureSpec.EXACTLY));
		listView.layout(listView.getLeft(), listView.getTop(), listView.getRight(), listView.getBottom());
		// The finger lands 20 px inside the edge and moves five steps of 60 px toward the other
		// edge; from the top that is y 20, 80, 140, 200, 260, 320, from the end height-20 down to
		// height-320, all at x 50.
		float from = fromEnd ? list.getHeight() - 20 : 20;
		float step = (fromEnd ? -300 : 300) / 5f;
		// Every event has the same timestamp; only the positions make the drag.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, from, 0));
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, from + step * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, from + step * 5, 0));
		// Idling runs what the release posted, such as starting the refresh or the next-page load.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Registers the user through the API and stores the token, as a login leaves it. */
	protected void signedIn() throws Exception {
		// Asks for a registration code first, so the server has one that verifyCode can return.
		call("POST", "v1/verify-code", "{\"phone\":\"" + PHONE + "\",\"type\":\"reg\"}", null);
		HttpURLConnection reg = call("POST", "v1/reg", "{\"phone\":\"" + PHONE + "\",\"password\":\"" + PASSWORD
				+ "\",\"code\":\"" + server.verifyCode(PHONE) + "\"}", null);
		// The token comes from the "Token" header of the registration reply.
		AppPrefs.setToken(RuntimeEnvironment.getApplication(), reg.getHeaderField("Token"));
		AppPrefs.setPhone(RuntimeEnvironment.getApplication(), PHONE);
	}

	/** One API call as the signed-in user; the reply's body. */
	protected JSONObject api(String method, String path, String body) throws Exception {
		// Sends the token AppPrefs holds at this moment, so calls made after a login use the new
		// token.
		HttpURLConnection connection = call(method, path, body, AppPrefs.getToken(RuntimeEnvironment.getApplication()));
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// getInputStream throws for an error status, so a rejected call fails the test here
		// instead of yielding a body.
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		return JSON.parseObject(out.toString("UTF-8"));
	}

	private HttpURLConnection call(String method, String path, String body, String token) throws Exception {
		// Paths are given without a leading slash and added straight after baseUrl, as in
		// "v1/address".
		HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		connection.setRequestMethod(method);
		// With no token no Authorization header is sent, as signedIn needs before it has one.
		if (token != null) {
			connection.setRequestProperty("Authorization", "Bearer " + token);
		}
		if (body != null) {
			// Output is turned on only when there is a body, so a GET with a null body sends none.
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		// Reading the status sends the request and waits for the reply, so the headers and body
		// can be read from the returned connection.
		connection.getResponseCode();
		return connection;
	}
}
