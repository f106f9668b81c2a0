/*
 * Logs the user out when the OK button of MineFragment's logout dialog is pressed. It closes the
 * dialog, records an analytics event, disables push, clears the stored token, finishes the host
 * activity and opens LoginActivity.
 */
package com.garnoren.ui.fragement;

import android.content.Intent;
import android.view.View;

import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.ui.activity.LoginActivity;
import com.garnoren.ui.dialog.BaseDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

class LogoutClickListener implements View.OnClickListener {
	private final BaseDialog dialog;
	final MineFragment mineFragment;
	
	LogoutClickListener(MineFragment fragment, BaseDialog dialog) {
		this.mineFragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		MobclickAgent.onEvent(mineFragment.getActivity().getApplicationContext(), PageActions.logoutAction);

		PushAgent.getInstance(mineFragment.getActivity()).disable();
		// An empty token is what MineFragment.onResume treats as logged out, so no coupon request
		// follows it.
		AppPrefs.setToken(mineFragment.getActivity(), "");
		mineFragment.getActivity().finish();
		mineFragment.startActivity(new Intent(mineFragment.getActivity(), LoginActivity.class));
	}
}
