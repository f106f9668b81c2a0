/*
 * Base activity that sets its layout from getLayoutId, builds a NetworkHelper on itself and
 * forwards every NetworkCapable call to that helper. Background code reports back through
 * sendMessage, which posts to a handler created with the activity. dispatchMessage then handles
 * the two built-in ids on that handler's thread, and subclasses extend it for their own ids. Tasks
 * are stopped in onDestroy before the activity goes away.
 */
package com.garnoren.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.salesuite.saf.h.h;

import com.alibaba.fastjson.JSON;
import com.garnoren.R;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.network.ActivityResponseHandler;
import com.garnoren.core.network.ApiRequest;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.ui.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 带有网络功能的activity
 * 
 */
public abstract class BaseNetworkActivity extends BaseActivity implements NetworkCapable{
	
	/**
	 * Created in onCreate, so none of the forwarding methods may be called before then.
	 */
	private NetworkHelper networkHelper;
	
	/**
	 * Made at field initialisation, so it is bound to the looper of the thread that constructs the
	 * activity.
	 */
	private ActivityHandler handler = new ActivityHandler(this);
	// 未联网
	public static final int MSG_NO_NETWORK = 0x15;
	// 有http回调
    public static final int MSG_RESPONSE = 0x16;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		h.injectInto(this);
		// 初始化networkHelper
		networkHelper = new NetworkHelper(this);
	}
	
	/**
	 * 界面布局
	 */
	protected abstract int getLayoutId();

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy, so the stop goes through HttpTaskManager.getInstance()
		// while the activity is still intact.
		stopAllTask();
		super.onDestroy();
	}
	
	@Override
	public void sendRequest(ApiRequest request) {
		networkHelper.sendRequest(request);
	}
	
	@Override
	public <T> void sendRequest(ApiRequest request, ActivityResponseHandler<T> handler) {
		networkHelper.sendRequest(request, handler);
	}
	
	@Override
	public <T> void sendRequest(ApiRequest request, ResponseHandler<T> handler) {
		networkHelper.sendRequest(request, handler);
	}
	
	@Override
	public void showLoadingProgress() {
		networkHelper.showLoadingProgress();
	}

	@Override
	public void showLoadingProgress(String loadingMessage) {
		networkHelper.showLoadingProgress(loadingMessage);
	}

	@Override
	public void dismissLoadingProgress() {
		networkHelper.dismissLoadingProgress();
	}
	
	@Override
	public void stopAllTask() {
		networkHelper.stopAllTask();
	}
	
	@Override
	public void showNetworkView(boolean isShow) {
		networkHelper.showNetworkView(isShow);
	}
	
	/**
	 * Holds the activity weakly so that queued messages do not keep it alive. A message is dropped
	 * if the activity has been collected or is finishing.
	 */
	static protected class ActivityHandler extends Handler {
        private WeakReference<BaseNetworkActivity> activityRef;

        private ActivityHandler( BaseNetworkActivity activity ) {
            if (activity != null) {
                activityRef = new WeakReference<BaseNetworkActivity>( activity );
            }
        }

        @Override
        public void handleMessage(Message msg) {
            BaseNetworkActivity activity = activityRef.get();
            if ( activity != null && !activity.isFinishing() ) {
                activity.dispatchMessage(msg);
            }
        }
    }
	/**
     * 发送handler消息
     */
    public void sendMessage(int msgId, Object object) {
        // Message.obtain takes a pooled message already aimed at the handler. Delivery happens
        // later on the handler's thread, not inside this call.
        Message msg = Message.obtain(handler, msgId, object);
        handler.sendMessage(msg);
    }
    
    /**
     * 发送handler消息
     */
    public void sendMessage(int msgId) {
        Message msg = Message.obtain(handler, msgId);
        handler.sendMessage(msg);
    }

    // 子类实现
    protected void dispatchMessage( Message msg ) {
        // Both built-in cases hide the loading view first. JsonRequestTask sends MSG_RESPONSE with
        // its ActivityResponseHandler as obj, and that obj is null when the request had no
        // handler.
        switch ( msg.what ) {
            case MSG_NO_NETWORK:
                dismissLoadingProgress();
                ToastUtils.showShort(this, R.string.no_network);
                break;
            case MSG_RESPONSE:
                dismissLoadingProgress();
                if ( msg.obj != null ) {
                	@SuppressWarnings("unchecked")
					ActivityResponseHandler<Object> response = (ActivityResponseHandler<Object>) msg.obj;
                	try {
                		JSON.parseObject(response.getResponse(), response.getClass());
                	} catch (Exception e) {
                	}
                }
                break;
        }
    }
    
    /**
     * Adds a centred, wrap-content copy of the error layout above the content. Each call adds one
     * more copy.
     */
    protected void showNetworkErrorView() {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate( R.layout.view_network_error, null );
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        fl.gravity = Gravity.CENTER;
        addContentView( layout, fl );
    }
}
