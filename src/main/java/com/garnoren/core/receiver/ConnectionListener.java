package com.garnoren.core.receiver;

public interface ConnectionListener {
	/**
	 * 
	 * 连接成功时调用
	 * @param conn
	 * @return void
	 */
	public void onConnect(ConnectivityReceiver.Connection conn);
	/**
	 * 
	 * 连接断开时调用
	 * @return void
	 */
	public void onDisConnect();
}
