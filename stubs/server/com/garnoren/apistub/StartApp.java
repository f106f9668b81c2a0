package com.garnoren.apistub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of the README start command, in Robolectric: starts the stand-in API server on
 * a free loopback port, points the garnoren.api setting at it, launches the app as the launcher
 * does, lets the splash run, follows each started activity, prints the screen reached with its
 * visible texts and saves a screenshot under target/screens. It launches the app twice, as a
 * user opening it for the first time and then again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ApiServer server = new ApiServer().start();
		System.setProperty("garnoren.api", server.baseUrl());
		try {
			report(launch(), "first-launch");
			report(launch(), "second-launch");
		} finally {
			server.stop();
		}
	}

	/** Launches the launcher activity and follows the started activities until none is started. */
	private Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> current = build(intent);
		List<ActivityController<? extends Activity>> finishing = new ArrayList<ActivityController<? extends Activity>>();
		while (true) {
			settle();
			Intent next = shadowOf(current.get()).getNextStartedActivity();
			if (current.get().isFinishing()) {
				finishing.add(current);
			}
			if (next == null) {
				break;
			}
			current = build(next);
			settle();
			for (ActivityController<? extends Activity> done : finishing) {
				done.pause().stop().destroy();
			}
			finishing.clear();
		}
		return current.get();
	}

	@SuppressWarnings("unchecked")
	private ActivityController<? extends Activity> build(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Runs the main looper for the splash delay and until the network replies have arrived. */
	private void settle() throws InterruptedException {
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void report(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("Screen reached (" + name + "): " + activity.getClass().getSimpleName());
		for (String text : texts) {
			System.out.println("  " + text);
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	private void collectTexts(View view, List<String> texts) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence shown = text.length() > 0 ? text : ((TextView) view).getHint();
			if (shown != null && shown.length() > 0) {
				texts.add(shown.toString());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
