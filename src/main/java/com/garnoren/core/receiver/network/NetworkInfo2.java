/*
 * Immutable value handing the active network's connection type to listeners.
 */
package com.garnoren.core.receiver.network;

/**
 * 当前网络连接
 */
public class NetworkInfo2 {

	/**
	 * ConnectivityManager.TYPE_WIFI, TYPE_MOBILE ...
	 */
	public final int type;

	public NetworkInfo2(int type) {
		this.type = type;
	}
}
