package com.garnoren.core.receiver;

import com.garnoren.core.receiver.network.NetworkInfo2;

public interface ConnectionListener {
	/**
	 * 
	 * 连接成功时调用
	 * @param conn
	 * @return void
	 */
	public void onConnect(NetworkInfo2 conn);
	/**
	 * 
	 * 连接断开时调用
	 * @return void
	 */
	public void onDisConnect();
}
