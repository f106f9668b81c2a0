/*
 * Tests support parts against the real AppContext: the installed crash handler writes one log file
 * for a crash into folders it recreates and passes the error on; cached objects expire by file
 * age; the activity stack finishes the top, a class, or all; the cookie store keeps some value
 * types; the bitmap loader decodes files and a bundled image.
 */
package com.garnoren.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.garnoren.ui.activity.AboutActivity;
import com.garnoren.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StoragePartsTest {

	private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();

	@Test
	public void anUncaughtExceptionIsLoggedUnderNewFoldersThenPassedOn() throws Exception {
		UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		// The application installs CrashHandler as the default at start, so the test reads that
		// one.
		assertTrue(installed instanceof CrashHandler);
		// logDir is private; reflection gets it so the parent folder can be emptied first, proving
		// the handler creates the folders again.
		Field logDir = CrashHandler.class.getDeclaredField("logDir");
		logDir.setAccessible(true);
		File dir = new File((String) logDir.get(installed));
		deleteAll(dir.getParentFile());

		final Throwable[] passedOn = new Throwable[1];
		// The static defaultHandler is swapped for a recorder and restored in finally, so later
		// tests keep the original.
		UncaughtExceptionHandler previous = CrashHandler.defaultHandler;
		CrashHandler.defaultHandler = (thread, ex) -> passedOn[0] = ex;
		IllegalStateException crash = new IllegalStateException("boom");
		try {
			installed.uncaughtException(Thread.currentThread(), crash);
		} finally {
			CrashHandler.defaultHandler = previous;
		}
		assertSame(crash, passedOn[0]);
		File[] logs = dir.listFiles();
		// One file per crash, holding the version name 1.0 and the exception's toString.
		assertEquals(1, logs.length);
		String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(log.contains("appVersion:1.0"));
		assertTrue(log.contains("java.lang.IllegalStateException: boom"));
	}

	@Test
	public void cachedObjectsExpireAfterTheirTimeToLive() {
		assertTrue(app.saveObject("周一", "week"));
		assertEquals("周一", app.readObject("week"));
		assertEquals("周一", app.readObject("week", 60000));
		// Backdating the file 90 s makes it older than the 60000 ms time-to-live, so the read
		// gives null and deletes it.
		app.getFileStreamPath("week").setLastModified(System.currentTimeMillis() - 90000);
		assertNull(app.readObject("week", 60000));
		assertFalse(app.getFileStreamPath("week").exists());
		app.saveObject("x", "other");
		// delCache is true only when there was a file to delete.
		assertTrue(app.delCache("other"));
		assertFalse(app.delCache("other"));
	}

	@Test
	public void theActivityStackFinishesTheTopByClassAndAll() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).create().get();
		Activity top = Robolectric.buildActivity(AboutActivity.class).create().get();
		// finishActivity with no argument finishes the most recently created activity and drops
		// it, leaving login as current.
		app.finishActivity();
		assertTrue(top.isFinishing());
		assertSame(login, app.currentActivity());
		Activity about = Robolectric.buildActivity(AboutActivity.class).create().get();
		assertSame(about, app.currentActivity());
		// By class only LoginActivity is finished; the About activity stays.
		app.finishActivity(LoginActivity.class);
		assertTrue(login.isFinishing());
		assertFalse(about.isFinishing());
		app.finishAllActivity();
		assertTrue(about.isFinishing());
	}

	@Test
	public void theCookieStoreKeepsTheSupportedTypes() {
		CookieStore store = new CookieStore(app);
		store.set("name", "张三");
		store.set("count", 3);
		store.set("on", true);
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("price", 1.5f);
		values.put("time", 7L);
		// A Double is not a stored type and is left out without error.
		values.put("skipped", 2.5d);
		store.set(values);
		store.remove("count");
		SharedPreferences share = store.getShare();
		assertEquals("张三", share.getString("name", null));
		assertFalse(share.contains("count"));
		assertTrue(share.getBoolean("on", false));
		assertEquals(1.5f, share.getFloat("price", 0), 0);
		assertEquals(7L, share.getLong("time", 0));
		assertFalse(share.contains("skipped"));
	}

	@Test
	public void theBitmapLoaderReadsFilesAndTheBundledImage() throws Exception {
		File png = new File(app.getCacheDir(), "logo.png");
		FileOutputStream out = new FileOutputStream(png);
		// The bundled logo is copied to a plain file path, which the loader decodes 48 px wide.
		out.write(Files.readAllBytes(new File("src/main/res/drawable/logo.png").toPath()));
		out.close();
		Bitmap bitmap = new BitmapLoader().getBitmapStream(png.getAbsolutePath());
		assertEquals(48, bitmap.getWidth());
		assertNull(new BitmapLoader().getBitmapStream(new File(app.getCacheDir(), "none.png").getAbsolutePath()));
		assertNotNull(new BitmapLoader().getBitmapResourceStream());
	}

	/**
	 * Deletes depth-first, since File.delete fails on a non-empty folder; listFiles gives null for
	 * a plain file or missing path.
	 */
	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}
}
