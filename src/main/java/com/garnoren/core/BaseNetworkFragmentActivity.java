/*
 * FragmentActivity version of the network base class. onCreate sets the layout from getLayoutId
 * and creates a NetworkHelper, every NetworkCapable method forwards to that helper, and onDestroy
 * stops tasks before teardown. Worker code posts through sendMessage to a handler owned by the
 * activity, whose dispatchMessage runs the built-in cases on the handler's thread and can be
 * extended by subclasses.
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

import java.lang.ref.WeakReference;

/**
 * 带有网络功能的FragmentActivity
 * 
 */
public abstract class BaseNetworkFragmentActivity extends BaseFragmentActivity implements NetworkCapable{
	
	/**
	 * Null until onCreate, so a forwarding method called earlier throws NullPointerException.
	 */
	private NetworkHelper networkHelper;
	
	/**
	 * Created during construction, so it posts to the looper of the constructing thread.
	 */
	private FragmentActivityHandler handler = new FragmentActivityHandler(this);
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
		// The stop is requested before super.onDestroy, through HttpTaskManager.getInstance().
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
	 * The weak reference lets a finished activity be collected while messages are still queued.
	 * handleMessage drops a message when the reference has been cleared or the activity is
	 * finishing.
	 */
	static protected class FragmentActivityHandler extends Handler {
        private WeakReference<BaseNetworkFragmentActivity> activityRef;

        private FragmentActivityHandler( BaseNetworkFragmentActivity activity ) {
            if (activity != null) {
                activityRef = new WeakReference<BaseNetworkFragmentActivity>( activity );
            }
        }

        @Override
        public void handleMessage(Message msg) {
            BaseNetworkFragmentActivity activity = activityRef.get();
            if ( activity != null && !activity.isFinishing() ) {
                activity.dispatchMessage(msg);
            }
        }
    }
	/**
     * 发送handler消息
     */
    public void sendMessage(int msgId, Object object) {
        Message msg = Message.obtain(handler, msgId, object);
        handler.sendMessage(msg);
    }
    
    /**
     * 发送handler消息
     */
    public void sendMessage(int msgId) {
        // Sends an id with no obj, so any dispatchMessage case reached this way must not rely on
        // msg.obj.
        Message msg = Message.obtain(handler, msgId);
        handler.sendMessage(msg);
    }

    // 子类实现
    protected void dispatchMessage( Message msg ) {
        // The built-in cases run only if an overriding subclass passes those ids on to super.
        switch ( msg.what ) {
            case MSG_NO_NETWORK:
                dismissLoadingProgress();
                ToastUtils.showShort(this, R.string.no_network);
                break;
            // JsonRequestTask posts MSG_RESPONSE only to BaseNetworkActivity and calls handlers
            // directly for other activities. This case therefore runs only when some other code
            // sends MSG_RESPONSE here.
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
     * Inflates the error layout and adds it centred at its own size over the content. Repeated
     * calls stack copies.
     */
    protected void showNetworkErrorView() {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate( R.layout.view_network_error, null );
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        fl.gravity = Gravity.CENTER;
        addContentView( layout, fl );
    }
}
