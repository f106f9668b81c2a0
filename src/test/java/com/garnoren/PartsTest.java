/*
 * Checks smaller pieces of the app one at a time: the intro pages, the look-for-order details
 * page, the heartbeat service's thread, connectivity observers, the area XML parser and push alias
 * registration. Service and push state is reached through Robolectric controllers, shadows and
 * reflection on private or static fields.
 */
package com.garnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.garnoren.common.util.NotificationClickHandler;
import com.garnoren.core.receiver.ConnectionListener;
import com.garnoren.core.receiver.TANetworkStateReceiver;
import com.garnoren.core.receiver.network.NetworkInfo2;
import com.garnoren.core.service.AreaXmlHandler;
import com.garnoren.core.service.HeartbeatService;
import com.garnoren.model.area.ProvinceModel;
import com.garnoren.ui.activity.LoginActivity;
import com.garnoren.ui.activity.LookforOrderDetailsActivity;
import com.garnoren.ui.activity.MainActivity;
import com.garnoren.ui.activity.TeacherActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

public class PartsTest extends AppFixture {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theTeacherPagesLeadToLogin() {
		// Each next button hides the current intro page and shows the next one. The last button
		// opens login and finishes the activity.
		TeacherActivity teacher = start(TeacherActivity.class);
		assertEquals(View.VISIBLE, teacher.findViewById(R.id.rel_teacher_one).getVisibility());
		click(teacher, R.id.imageView_next);
		assertEquals(View.VISIBLE, teacher.findViewById(R.id.rel_teacher_two).getVisibility());
		assertEquals(View.GONE, teacher.findViewById(R.id.rel_teacher_one).getVisibility());
		click(teacher, R.id.imageView_next_one);
		assertEquals(View.VISIBLE, teacher.findViewById(R.id.rel_teacher_three).getVisibility());
		click(teacher, R.id.imageView_start);
		nextStarted(teacher, LoginActivity.class);
		assertTrue(teacher.isFinishing());
	}

	@Test
	public void lookforOrderDetailsSwapsItsBlocksDialsAndCloses() {
		LookforOrderDetailsActivity details = start(LookforOrderDetailsActivity.class);
		// Closing and opening swap which of the two layouts is visible.
		click(details, R.id.textView_close_look);
		assertEquals(View.GONE, details.findViewById(R.id.layout_close).getVisibility());
		assertEquals(View.VISIBLE, details.findViewById(R.id.layout_open).getVisibility());
		click(details, R.id.textView_open_look);
		assertEquals(View.VISIBLE, details.findViewById(R.id.layout_close).getVisibility());
		click(details, R.id.btn_qinlife_right);
		dialog().findViewById(R.id.tv_call).performClick();
		assertEquals(Intent.ACTION_CALL, shadowOf(app).getNextStartedActivity().getAction());
		click(details, R.id.btn_back);
		assertTrue(details.isFinishing());
	}

	@Test
	public void theHeartbeatServiceSleepsBetweenChecksAndOpensLoginWhenDestroyed() throws Exception {
		ServiceController<HeartbeatService> heartbeat = Robolectric.buildService(HeartbeatService.class).create().startCommand(0, 1);
		// The worker thread is a private field, read by reflection so that its state can be
		// watched.
		Field field = HeartbeatService.class.getDeclaredField("thread");
		field.setAccessible(true);
		Thread beat = (Thread) field.get(heartbeat.get());
		// TIMED_WAITING means the thread is in its timed pause between checks, so destroying the
		// service now interrupts that pause.
		waitUntil(() -> beat.getState() == Thread.State.TIMED_WAITING);
		heartbeat.destroy();
		// Waits up to 5 seconds for the thread to stop after destroy.
		beat.join(5000);
		assertFalse(beat.isAlive());
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login page is started from a service context, which is not an activity, so Android
		// needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void connectivityChangesReachTheRegisteredObserversOnly() {
		final List<String> heard = new ArrayList<String>();
		// Records every callback in order, so the final list shows both what arrived and how many
		// times.
		ConnectionListener observer = new ConnectionListener() {
			@Override
			public void onConnect(NetworkInfo2 conn) {
				heard.add("connect " + conn.type);
			}

			@Override
			public void onDisConnect() {
				heard.add("disconnect");
			}
		};
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		TANetworkStateReceiver.registerObserver(observer);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The first change goes out as a real broadcast. The later two call onReceive directly
		// with no active network.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil(() -> heard.size() == 1);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// No active network, so the observer hears a disconnect.
		new TANetworkStateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TANetworkStateReceiver.removeRegisterObserver(observer);
		// The observer has been removed, so this change adds nothing. The list ends with exactly
		// the two earlier entries.
		new TANetworkStateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("[connect " + ConnectivityManager.TYPE_WIFI + ", disconnect]", heard.toString());

		// Runs the main screen through its full lifecycle, which must complete without throwing.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.pause().stop().destroy();
	}

	@Test
	public void theAreaXmlIsParsedIntoProvincesCitiesAndDistricts() throws Exception {
		// The second province's last city has no district elements. The test checks that it still
		// gets an empty district list rather than null.
		String xml = "<root><province name=\"上海\"><city name=\"上海市\"><district name=\"黄浦区\" zipcode=\"200001\"/>"
				+ "<district name=\"徐汇区\" zipcode=\"200030\"/></city></province><province name=\"广东省\">"
				+ "<city name=\"广州市\"><district name=\"天河区\" zipcode=\"510630\"/></city><city name=\"深圳市\"/></province></root>";
		AreaXmlHandler handler = new AreaXmlHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);
		List<ProvinceModel> provinces = handler.getDataList();
		assertEquals(2, provinces.size());
		assertEquals(1, provinces.get(0).getCityList().size());
		assertEquals(2, provinces.get(0).getCityList().get(0).getDistrictList().size());
		assertEquals(2, provinces.get(1).getCityList().size());
		assertEquals(0, provinces.get(1).getCityList().get(1).getDistrictList().size());
	}

	@Test
	public void pushRegistrationAddsThePhoneAsAnAlias() throws Exception {
		// The push click handler is a static field, so it is read with a null instance.
		Field handler = PushAgent.class.getDeclaredField("notificationClickHandler");
		handler.setAccessible(true);
		assertTrue(handler.get(null) instanceof NotificationClickHandler);

		signedIn();
		start(MainActivity.class);
		// Starting the main screen after signing in must store the signed-in phone as the push
		// alias and leave a non-empty registration id in the push preferences.
		waitUntil(() -> PHONE.equals(app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getString("alias_jzol", null)));
		assertFalse(app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getString("registration_id", "").isEmpty());
	}
}
