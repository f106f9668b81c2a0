/*
 * Shared NetworkCapable implementation for activities and fragments. Each send remembers the
 * request and its handler, shows a full-screen loading view added once to the window decor, puts
 * the stored token on the request and queues a JsonRequestTask or MessageRequestTask on
 * HttpTaskManager. On first use, an error view with a retry button is inflated into the root view,
 * or into the activity content when no root is set. Retry resends the last request.
 */
package com.garnoren.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnoren.R;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.core.network.ActivityResponseHandler;
import com.garnoren.core.network.ApiRequest;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.ui.activity.BaseActivity;

/**
 * 网络请求帮助类，方便activity、fragment复用
 * 
 */
public class NetworkHelper implements NetworkCapable {
	
	private boolean useProgressDialog = false;
	// Loading View
	private View loadingView;
	/**
	 * Set by fragments. When it is null, the error view goes into the activity content.
	 */
	private ViewGroup rootView;
	
	private ProgressDialog progressDialog;
	private View networkErrorView;
	private ApiRequest request;
	private ActivityResponseHandler<?> jsonCallback;
	private ResponseHandler<?> messageCallback;
	/**
	 * Kept between sends, so a send without a handler reuses the last value. For example, after a
	 * handler that hid progress, a bare sendRequest(request) also shows none.
	 */
	private boolean showLoadingView = true;
	/**
	 * Response header name read by the request tasks; its first value becomes the stored token.
	 */
	static final String TOKEN_HEADER = "Token";
	
	Activity activity;
	
	public NetworkHelper(Activity activity){
	    this.activity = activity;
	}
	
	@Override
	public void sendRequest(ApiRequest request) {
		// The cast selects the ActivityResponseHandler overload, because a bare null would match
		// both two-argument methods and fail to compile.
		this.sendRequest(request, (ActivityResponseHandler<?>)null);
	}
	
	@Override
	public <T> void sendRequest(ApiRequest request, ActivityResponseHandler<T> callback) {
		this.request = request;
		this.jsonCallback = callback;
		this.messageCallback = null;
		if (callback != null) {
			callback.setActivity(activity);
			showLoadingView =  !callback.isHideProgressBar();
		}
		if (showLoadingView) 
			showLoadingProgress();
		// The token is read on every send, so one saved from the previous response header is used.
		request.setToken(AppPrefs.getToken(activity));
		JsonRequestTask task = new JsonRequestTask(this, request, callback);
		HttpTaskManager.getInstance().addHttpTask(task);
	}
	
	@Override
	public <T> void sendRequest(ApiRequest request, ResponseHandler<T> callback) {
		// Needed even when no loading view is shown, because showLoadingProgress, which also hides
		// the error view, is then skipped.
		showNetworkView(false);
		this.request = request;
		this.jsonCallback = null;
		this.messageCallback = callback;
		if (callback != null){
			showLoadingView = !callback.isHideProgressBar();
			callback.setReference(this);
		}
		if (showLoadingView)
			showLoadingProgress();
		request.setToken(AppPrefs.getToken(activity));
		
		MessageRequestTask task = new MessageRequestTask(this, request, callback);
		HttpTaskManager.getInstance().addHttpTask(task);
	}
	
	@Override
	public void showLoadingProgress() {
		// 进度条和错误同时只会一个显示
		showNetworkView(false);
		if ( showLoadingView ){
			if (loadingView == null) {
				loadingView = activity.getLayoutInflater().inflate(R.layout.view_activity_loading, null);
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				fl.gravity = Gravity.CENTER;
				// A full-size view pushed down by this dimension, so the area above it stays
				// uncovered.
				fl.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.layout_margin_top); // 获取标题栏的高度
				FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
				// Added to the decor view only once and then reused, so later calls only change
				// its visibility.
				decorView.addView(loadingView, fl);
			}
			// 如果已经显示，就不再显示了
			if (!loadingView.isShown()) {
				loadingView.setVisibility(View.VISIBLE);
			}
		}
		if (useProgressDialog) {
			if (!activity.isFinishing() && progressDialog == null)
				progressDialog = new ProgressDialog(activity);

			synchronized (BaseActivity.class) {
				if (progressDialog != null) {
					progressDialog.setTitle(activity.getString(R.string.pull_to_refresh_refreshing));
					progressDialog.setMessage(activity.getString(R.string.pull_to_refresh_refreshing));
					progressDialog.show();
				}
			}
		}
	}
	
	@Override
	public void showLoadingProgress(String loadingMessage) {
		showLoadingProgress();
		// Checked because when showLoadingView is false the loading view may never have been
		// inflated.
		if (showLoadingView && !TextUtils.isEmpty(loadingMessage))
			((TextView)loadingView.findViewById(R.id.tv_loading_text)).setText(loadingMessage);
	}
	
	@Override
	public void dismissLoadingProgress() {
		if (loadingView != null) {
			// The text is cleared so that a later showLoadingProgress() without a message does not
			// show the previous one.
			loadingView.setVisibility(View.GONE);
			((TextView)loadingView.findViewById(R.id.tv_loading_text)).setText("");
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void stopAllTask() {
		HttpTaskManager.getInstance().stopAllTasks();
	}

	public void setRootView(ViewGroup rootView) {
		this.rootView = rootView;
	}
	
	private void inflateNetworkErrorView(int resId) {
        networkErrorView = activity.getLayoutInflater().inflate( R.layout.view_network_error, null );
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        fl.gravity = Gravity.CENTER;
        if ( rootView == null )
        	activity.addContentView(networkErrorView, fl);
        else
        	rootView.addView(networkErrorView, fl);
        // The retry button resends through this helper's retryRequest.
        networkErrorView.findViewById(R.id.tv_retry).setOnClickListener(new RetryClickListener(this));
    }
	
	/**
     * 显示网络不可用
     */
    @Override
    public void showNetworkView(boolean isShow) {
    	// The first show inflates the view, which starts out visible. Later calls only switch its
    	// visibility.
    	if (isShow) {
    		if (networkErrorView == null) {
    			inflateNetworkErrorView(R.layout.view_network_error);
    		} else {
    			networkErrorView.setVisibility(View.VISIBLE);
    		}
    	} else {
    		if (networkErrorView != null) {
    			networkErrorView.setVisibility(View.GONE);
    		}
    	}
    }
	
	/**
	 * Each send clears the other kind of callback, so the retry goes with the last request's own.
	 */
	final void retryRequest() {
	    // A send with no handler leaves both callbacks null, so retry goes through the
	    // ResponseHandler overload with null.
	    if (jsonCallback != null)
	    	sendRequest(request, jsonCallback);
	    else 
	    	sendRequest(request, messageCallback);
	}

	public Activity getActivity() {
		return activity;
	}
}
