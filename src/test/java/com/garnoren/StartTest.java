/*
 * Checks the start-up flow under Robolectric: after a wait between 2.9 and 3 seconds the launcher
 * opens the guide on first run, then login, or the tabs after signedIn, and finishes itself each
 * time. A launch brought to front, or a launcher left by back early, starts nothing.
 */
package com.garnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garnoren.common.util.AppPrefs;
import com.garnoren.ui.activity.GuideActivity;
import com.garnoren.ui.activity.LauncherActivity;
import com.garnoren.ui.activity.LoginActivity;
import com.garnoren.ui.activity.MainActivity;
import com.garnoren.ui.fragement.MainFragment;
import com.garnoren.ui.fragement.MineFragment;
import com.garnoren.ui.fragement.OrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class StartTest extends AppFixture {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The launcher's intent, as the manifest declares it. */
	private LauncherActivity launch(int flags) {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launch entry no longer points at LauncherActivity.
		assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
		// Extra flags let a test mimic the system bringing an existing task to front.
		return start(LauncherActivity.class, intent.addFlags(flags));
	}

	@Test
	public void firstLaunchShowsTheGuideWhoseLastPageOpensLogin() {
		LauncherActivity launcher = launch(0);
		// Idling 2900 ms starts nothing and 100 ms more starts the guide, so the wait lies in
		// (2900, 3000] ms.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(launcher).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		GuideActivity guide = follow(launcher, GuideActivity.class);
		assertTrue(launcher.isFinishing());

		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		View start = null;
		// Each page holds a button with this id; the loop keeps the visible one, taken as the last
		// page's, since pager children need not follow page order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.btn_guide_start);
			if (button.getVisibility() == View.VISIBLE) {
				start = button;
			}
		}
		start.performClick();
		follow(guide, LoginActivity.class);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterLaunchesGoToLoginWithoutATokenAndToTheTabsWithOne() throws Exception {
		AppPrefs.setFirst(app, "first");
		LauncherActivity launcher = launch(0);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		follow(launcher, LoginActivity.class);

		signedIn();
		launcher = launch(0);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		MainActivity main = follow(launcher, MainActivity.class);
		// Tabs are fragments tagged 1, 2 and 3; each radio click puts the matching one in the
		// manager.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("1") instanceof MainFragment);
		click(main, R.id.r_order);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("2") instanceof OrderFragment);
		click(main, R.id.r_mine);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("3") instanceof MineFragment);

		// With FLAG_ACTIVITY_BROUGHT_TO_FRONT the launcher finishes at once and, even after its
		// wait, starts nothing.
		launcher = launch(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		assertTrue(launcher.isFinishing());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(launcher).getNextStartedActivity());

		// A launcher left by back and destroyed before its wait ends must start nothing later.
		ActivityController<LauncherActivity> left = Robolectric.buildActivity(LauncherActivity.class).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}
}
