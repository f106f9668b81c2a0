/*
 * Keeps one background thread alive that wakes once a minute and counts idle minutes. Each onStart
 * call resets the count to zero. A running-task check happens at most once, because needsCheck is
 * cleared after its first pass. Destroying the service interrupts the thread and opens the login
 * screen.
 */
package com.garnoren.core.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.garnoren.ui.activity.LoginActivity;

import java.util.Iterator;

public class HeartbeatService extends Service implements Runnable {
	
	private Thread thread;
	
	/**
	 * 统计心跳间隔时间 上限为0~2分钟
	 */
	public int idleCount = 0;
	
	private boolean needsCheck = true;

	@Override
	public void run() {
		// This runs only once, because onStart creates the thread only while the field is null.
		Looper.prepare();
		while (true) {
			try {
				if (idleCount > 1) {
					idleCount = 1;
					if (needsCheck) {
						ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
						java.util.List<ActivityManager.RunningTaskInfo> list =
								activityManager.getRunningTasks(3);
						Iterator<ActivityManager.RunningTaskInfo> it = list.iterator();
						while (it.hasNext()) {
							ActivityManager.RunningTaskInfo info = it.next();
							if (info.topActivity.getPackageName().equals("com.dodoca.microstore")) {
								break;
							}
						}
						needsCheck = false;
					}
				}
				idleCount++;
				// An interrupt during the sleep lands in the catch block, which is how the loop
				// ends.
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				// onDestroy interrupts the thread to end the loop.
				return;
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (thread != null) {
			thread.interrupt();
		}
		super.onDestroy();
		launchLoginActivity();
	}

	private void launchLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		// The new-task flag is required to start an activity from a Service context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A second start only resets the counter instead of adding another thread.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
		idleCount = 0;
		super.onStart(intent, startId);
	}
}
