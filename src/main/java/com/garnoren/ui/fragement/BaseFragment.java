/*
 * Subscribes this fragment to network-state notifications from TANetworkStateReceiver between
 * onCreate and onDestroy. The connect and disconnect hooks are empty so that subclasses can
 * override them.
 */
package com.garnoren.ui.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garnoren.core.receiver.ConnectionListener;
import com.garnoren.core.receiver.TANetworkStateReceiver;
import com.garnoren.core.receiver.network.NetworkInfo2;

public class BaseFragment extends Fragment implements ConnectionListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TANetworkStateReceiver.registerObserver(this);
	}

	@Override
	public void onConnect(NetworkInfo2 mNetworkInfo) {
	}

	@Override
	public void onDisConnect() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the observer here keeps it paired with the registration made in onCreate.
		TANetworkStateReceiver.removeRegisterObserver(this);
	}

}
