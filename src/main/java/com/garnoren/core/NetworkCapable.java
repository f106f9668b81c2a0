package com.garnoren.core;

import com.garnoren.core.network.ActivityResponseHandler;
import com.garnoren.core.network.ApiRequest;
import com.garnoren.core.network.ResponseHandler;

/**
 * 网络处理接口
 * 
 */
public interface NetworkCapable{
    
	/**
	 * 发送http请求
	 * @param request ApiRequest对象
	 */
	public void sendRequest(ApiRequest request);
	
	/**
	 * 发送http请求，在ActivityResponseHandler的onResponse方法回调
	 * @param request ApiRequest对象
	 * @param callback ActivityResponseHandler对象
	 * @deprecated use {@link #sendRequest(ApiRequest, ResponseHandler)}
	 */
	@Deprecated
	public <T> void sendRequest(ApiRequest request, ActivityResponseHandler<T> callback);
	
	/**
	 * 发送http请求，在ResponseHandler.handleMessage回调
	 * @param request ApiRequest对象
	 * @param callback ResponseHandler对象
	 */
	public <T> void sendRequest(ApiRequest request, ResponseHandler<T> callback);
	
	/**
	 * 显示加载进度条
	 */
	public void showLoadingProgress();
	
	/**
	 * 显示加载进度条
	 * @param loadingMessage 加载的提示文字
	 */
	public void showLoadingProgress(String loadingMessage) ;
	
	/**
	 * 隐藏加载进度条
	 */
	public void dismissLoadingProgress();
	
	/**
	 * 取消所有后台任务
	 */
	public void stopAllTask();
	
	/**
     * 显示网络不可用
	 * @param isShow 是否显示
     */
    public void showNetworkView(boolean isShow);
}
