/*
 * Android Handler that turns network results, delivered as messages, into typed callbacks on the
 * handler's thread. MSG_RESPONSE carries a JSON string, which fastjson parses into the entity
 * class read from the subclass's generic type before passing it to onResponse; MSG_ERROR carries
 * an error that becomes onException. A weakly held NetworkCapable, set by setReference, lets both
 * paths hide the loading progress and reach the current Activity. A 401 status in a BaseResponse
 * shows a relogin dialog instead of calling onResponse.
 */
package com.garnoren.core.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.garnoren.R;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.ApiException;
import com.garnoren.core.NetworkCapable;
import com.garnoren.core.NetworkHelper;
import com.garnoren.model.domain.BaseResponse;
import com.garnoren.ui.dialog.BaseDialog;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;

/**
 * 用于处理服务器响应的请求回调.
 * 
 * @param <T> entity class type.
 */
public abstract class ResponseHandler<T> extends Handler {
	
	public static final int MSG_RESPONSE = 1001;
	public static final int MSG_ERROR = 1002;
	
	private Class<T> entityClass;
	private WeakReference<NetworkCapable> viewRef;
	private boolean hideProgressBar = false;
	
	/**
	 * Constructor.
	 */
	public ResponseHandler(){
		initEntityClass();
	}
	
	/**
	 * Constructor.
	 * @param hideProgressBar <code>true</code> if hide progress bar.
	 */
	public ResponseHandler(boolean hideProgressBar){
		this.hideProgressBar = hideProgressBar;
		initEntityClass();
	}
	
	/**
	 * Works only when the runtime class directly extends ResponseHandler with a concrete type
	 * argument, such as new ResponseHandler<Foo>(){}; otherwise a cast fails inside the
	 * constructor.
	 */
	@SuppressWarnings("unchecked")
	private void initEntityClass(){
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
	 * 设置{@link NetworkCapable} 引用，用于处理网络无连接问题
	 */
	public void setReference(NetworkCapable view) {
		this.viewRef = new WeakReference<NetworkCapable>(view);
	}
	
	/**
	 * Handle exception.
	 * @param error an {@link ApiException} instance.
	 */
	public void onException(ApiException error){
		// 若出现网络无连接，弹Toast提示
		if (viewRef != null) {
			// Only error code 701 dismisses the progress and shows the toast; any other error, or
			// any error before setReference is called, does nothing here.
			if (error.getErrCode() == 701) {
				NetworkCapable view = viewRef.get();
				if (view != null) {
					view.dismissLoadingProgress();
					ToastUtils.showLong(currentActivity(), R.string.no_network);
				}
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
	 * @param entity 解析后的实体.
	 */
	public abstract void onResponse(T entity);
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_RESPONSE:
			// 取消"加载中..."进度条
			if (viewRef != null) {
				NetworkCapable view = viewRef.get();
				if (view != null) {
					view.dismissLoadingProgress();
				}
			}
			// The progress was already hidden above, so a null body still ends the loading state
			// before the error is reported.
			if (msg.obj == null) {
				onException(new ApiException("no data"));
				return;
			}
			String json = (String) msg.obj;
			
			// The try also wraps onResponse, so an exception thrown by subclass code is reported
			// as a JSON parsing failure.
			try {
				T data = JSON.parseObject(json, getEntityClass());
				if (data instanceof BaseResponse) {
					BaseResponse resp = (BaseResponse)data;
					// A status of 401 disables push, shows the relogin dialog when an Activity is
					// reachable, and reports error 702 instead of calling onResponse.
					if (HttpStatusCode.UNAUTHORIZED == resp.getStatus()) {
						Activity activity = currentActivity();
						if (activity != null) {
							// 验证失败后禁用推送服务
							PushAgent mPushAgent = PushAgent.getInstance(activity);
							mPushAgent.disable();
							// 显示登录失效提示对话框
							showTokenExpiredDialog(activity);
						}
						onException(new ApiException(702, "验证失败"));
						return;
					}
				}
				onResponse(data);
			} catch (Exception e){
				e.printStackTrace();
				onException(new ApiException("解析json失败"));
			}
			break;
			
		case MSG_ERROR:
			if (msg.obj == null) {
				return;
			}
			if (msg.obj instanceof cn.salesuite.saf.f.a.l) {
				String message = ((cn.salesuite.saf.f.a.l)msg.obj).getMessage();
				onException(new ApiException(message));
				
			} else {
				onException((ApiException) msg.obj);
			}
			break;
		}
		super.handleMessage(msg);
	}
	
	/**
	 * 取当前的{@link Activity}
	 */
	private Activity currentActivity() {
		// Returns null when no reference was set, when the view has been collected, or when the
		// view is not a NetworkHelper.
		if (viewRef == null) {
			return null;
		}
		
		NetworkCapable view = viewRef.get();
		Activity activity = null;
		if (view == null) {
			return null;
		}
		
		if (view instanceof NetworkHelper) {
			activity = ((NetworkHelper)view).getActivity();
		}
		return activity;
	}
	
	private void showTokenExpiredDialog(Activity activity) {
		BaseDialog dialog = new BaseDialog(activity);
		dialog.setTitle(R.string.tips);
		dialog.setContent(R.string.token_failure);
		// Tapping OK passes control to ReloginClickListener, which dismisses this dialog itself.
		dialog.setPositiveBtn(activity.getString(R.string.ok), new ReloginClickListener(this, dialog, activity));
		dialog.show();
		
	}
	
}
