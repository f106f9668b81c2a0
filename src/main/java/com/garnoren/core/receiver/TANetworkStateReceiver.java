/*
 * On each connectivity broadcast, looks up the active network and tells every registered
 * ConnectionListener whether it is connected, passing the network type when it is. The listener
 * list is static, shared by all instances and guarded by locking on the list itself. The single
 * static receiver instance is the one unRegisterNetworkStateReceiver tries to unregister.
 */
package com.garnoren.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garnoren.core.receiver.network.NetworkInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态变化广播, 通知已注册的观察者
 */
public class TANetworkStateReceiver extends BroadcastReceiver {

	private static final List<ConnectionListener> observers = new ArrayList<ConnectionListener>();

	private static final TANetworkStateReceiver receiver = new TANetworkStateReceiver();

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		List<ConnectionListener> current;
		// Copying under the lock lets listeners register or remove themselves inside their
		// callbacks without breaking the loop, and the lock is not held while they run.
		synchronized (observers) {
			current = new ArrayList<ConnectionListener>(observers);
		}
		for (ConnectionListener observer : current) {
			// A null active network counts as disconnected, just like one that is not connected.
			if (info != null && info.isConnected()) {
				observer.onConnect(new NetworkInfo2(info.getType()));
			} else {
				observer.onDisConnect();
			}
		}
	}

	public static void registerObserver(ConnectionListener observer) {
		synchronized (observers) {
			// Duplicates (by equals) are ignored, so a listener is called once per broadcast
			// however often it registers.
			if (!observers.contains(observer)) {
				observers.add(observer);
			}
		}
	}

	public static void removeRegisterObserver(ConnectionListener observer) {
		synchronized (observers) {
			observers.remove(observer);
		}
	}

	/**
	 * 注销广播. The manifest declares the receiver, so one never registered in code is skipped.
	 */
	public static void unRegisterNetworkStateReceiver(Context context) {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, and that case is swallowed here.
			context.getApplicationContext().unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
		}
	}
}
