/*
 * Base activity that registers each instance with AppContext and with the network-state receiver
 * in onCreate and undoes both in onDestroy. Its connect and disconnect callbacks are empty hooks
 * for subclasses to override. It also offers a helper that hides the soft keyboard.
 */
package com.garnoren.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garnoren.common.util.AppContext;
import com.garnoren.core.receiver.ConnectionListener;
import com.garnoren.core.receiver.TANetworkStateReceiver;
import com.garnoren.core.receiver.network.NetworkInfo2;

public class BaseActivity extends Activity implements ConnectionListener{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		TANetworkStateReceiver.registerObserver(this);
	}
	  
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppContext.getInstance().finishActivity(this);
		TANetworkStateReceiver.removeRegisterObserver(this);
	}
	
	@Override
	public void onConnect(NetworkInfo2 info) {

	}

	@Override
	public void onDisConnect() {
	}
	
	/**
	 * peekDecorView returns null before the window decor exists, so the keyboard is hidden only
	 * once there is a window token to pass.
	 */
	public void dissmissKeyboard(){
		//隐藏软键盘
		
		View v = getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		
	}
}
