/*
 * Base callback whose hooks do nothing by default, so subclasses override only the stages they
 * need. Progress simulation is on, with a 1000 ms interval, until the chainable progress() changes
 * it.
 */
package com.garnoren.core.network;

/**
 * 回调类.
 */
public abstract class ResponseCallback<T> {

	private boolean progress = true;
	private int rate = 1000;
	
	public boolean isProgress() {
		return progress;
	}

	public int getRate() {
		return rate;
	}

	/**
	 * 配置progress
	 * @param progress 是否模拟progress
	 * @param rate 模拟progress的间隔，毫秒
	 */
	public ResponseCallback<T> progress(boolean progress, int rate) {
		this.progress = progress;
		this.rate = rate;
		return this;
	}
	
	public void onStart() {}
	
	public void onLoading(long recvieved, long total) {}
	
	public void onSuccess(T data) {}
	
	public void onFailure(Throwable error, int errCode, String errMsg){}
}
