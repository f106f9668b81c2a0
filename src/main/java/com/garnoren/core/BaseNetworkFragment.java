/*
 * Base fragment that offers NetworkCapable by delegating each call to a NetworkHelper built on its
 * host activity. Once the view exists it becomes the helper's root, so the helper's error view is
 * placed inside the fragment rather than over the whole activity. Messages from sendMessage go
 * through a handler that delivers them to dispatchMessage only while the fragment is visible.
 */
package com.garnoren.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garnoren.R;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.network.ActivityResponseHandler;
import com.garnoren.core.network.ApiRequest;
import com.garnoren.core.network.ResponseHandler;

import java.lang.ref.WeakReference;

/**
 * 网络fragment封装
 * 
 */
public class BaseNetworkFragment extends Fragment implements NetworkCapable{
    
	/**
	 * Built in onCreate from getActivity(), so the fragment must be attached and created before
	 * any forwarding method runs.
	 */
	private NetworkHelper networkHelper;
	
    // 用于分发消息的handler
	private FragmentHandler handler = new FragmentHandler(this);
    // 未联网
    public static final int MSG_NO_NETWORK = 0x15;
    // 有http回调
    public static final int MSG_RESPONSE = 0x16;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		networkHelper = new NetworkHelper(getActivity());
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cn.salesuite.saf.h.h.injectInto( this, view );
		// A root that is not a ViewGroup leaves the helper's root unset, and the helper's error
		// view then goes into the activity content.
		if ( view instanceof ViewGroup )
			networkHelper.setRootView((ViewGroup) view);
	}
	
	@Override
	public void sendRequest(ApiRequest request) {
		networkHelper.sendRequest(request);
	}
	
	@Override
	@Deprecated
	public <T> void sendRequest(ApiRequest request, ActivityResponseHandler<T> callback) {
		networkHelper.sendRequest(request, callback);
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
	 * Keeps the fragment weakly. Messages that arrive while it is hidden, detached or collected
	 * are dropped, not queued.
	 */
	private static class FragmentHandler extends Handler {
        private WeakReference<BaseNetworkFragment> fragmentRef;

        private FragmentHandler(BaseNetworkFragment f) {
            if (f != null) {
                fragmentRef = new WeakReference<BaseNetworkFragment>(f);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            BaseNetworkFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isVisible()) {
                fragment.dispatchMessage(msg);
            }
        }
    }
    /**
     * 发送handler消息
     */
    protected void sendMessage(int msgId, Object object) {
        // sendToTarget hands the message to the handler, which processes it later on its own
        // thread.
        Message.obtain(handler, msgId, object).sendToTarget();
    }
    
    // 子类实现
    protected void dispatchMessage( Message msg ) {
        // Both cases hide the loading view. Unlike the activity versions, MSG_RESPONSE does
        // nothing with obj.
        switch ( msg.what ) {
            case MSG_NO_NETWORK:
                dismissLoadingProgress();
                ToastUtils.showShort(getActivity(), R.string.no_network);
                break;
            case MSG_RESPONSE:
                dismissLoadingProgress();
                break;
        }
    }
    
    /**
     * Adds a centred, wrap-content error layout to the given root, one more on each call. It needs
     * the fragment to be attached, because it calls getActivity().
     */
    protected void showNetworkErrorView(ViewGroup rootView) {
        LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater().inflate( R.layout.view_network_error, null );
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        fl.gravity = Gravity.CENTER;
        rootView.addView(layout, fl);
    }
}
