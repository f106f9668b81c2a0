package com.garnoren.core.network;

import android.app.Activity;

import com.garnoren.core.ApiException;
import com.garnoren.core.BaseNetworkActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;

/**
 * Activity http response 回调.
 * 
 * @param <T> entity class type.
 * 
 * @see com.garnoren.core.BaseNetworkActivity
 */
public abstract class ActivityResponseHandler<T> {
	
	private Class<T> entityClass;
	private WeakReference<Activity> activityRef;
	private boolean hideProgressBar = false;
	private String response;
	
	/**
	 * Constructor.
	 */
	public ActivityResponseHandler(){
		initEntityClass();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param hideProgressBar <code>true</code> if hide progress bar.
	 */
	public ActivityResponseHandler(boolean hideProgressBar){
		this.hideProgressBar = hideProgressBar;
		initEntityClass();
	}
	
	@SuppressWarnings("unchecked")
	private void initEntityClass(){
		// T is read from the direct superclass's type argument. A subclass that does not directly
		// supply a concrete T fails here with ClassCastException.
		entityClass = (Class<T>) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
	
	/**
	 * Get entity class type.
	 * @return entity class
	 */
	public Class<T> getEntityClass(){
		return entityClass;
	}
	
	/**
	 * 设置{@link Activity} 引用，用于activity需要检测状态之类的操作
	 */
	public void setActivity(Activity activity) {
		// The reference is weak so that a pending request does not keep a finished Activity alive.
		this.activityRef = new WeakReference<Activity>(activity);
	}
	
	/**
	 * Handle exception.
	 * 
	 * @param error an {@link ApiException} instance.
	 */
	public void onException(ApiException error){
		// The error is forwarded only if an Activity was set, is still alive and is a
		// BaseNetworkActivity. Otherwise it is dropped.
		if (activityRef != null) {
			Activity activity = activityRef.get();
			if (activity instanceof BaseNetworkActivity) {
				((BaseNetworkActivity)activity).sendMessage(BaseNetworkActivity.MSG_NO_NETWORK, error);
			}
		}
		
	}
	
	/**
	 * Get hideProgressBar value.
	 * @return <code>true</code> if hide progress bar.
	 */
	public boolean isHideProgressBar(){
		return hideProgressBar;
	}
	
	/**
	 * http response 回调.
	 * @param object {@link com.garnoren.model.domain.BaseResponse} 子类的实例.
	 */
	public abstract void onResponse(T object);
	
	public void setResponse(String response){
		this.response = response;
	}
	
	public String getResponse(){
		return response;
	}
}
