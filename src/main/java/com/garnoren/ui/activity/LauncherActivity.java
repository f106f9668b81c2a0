/*
 * Splash screen that reads the first-launch preference, sets up push and launch statistics, and
 * loads area data on a background thread. After a 3000 ms delay it runs LauncherNavigateRunnable
 * to move on, and onDestroy cancels that pending step.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.garnoren.R;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.common.util.AreaManager;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.TagsRequest;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.PushAgent;

public class LauncherActivity extends BaseNetworkActivity {

	String firstLaunchFlag = "";

	private final Handler handler = new Handler();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_launcher;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏, 要在 super.onCreate之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		firstLaunchFlag = AppPrefs.getFirst(this);
		// When the system brings an existing task to the front through this entry point, the
		// screen closes at once, before navigation, push setup or area loading is scheduled.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		// 延时 3s , 进入界面
		handler.postDelayed(new LauncherNavigateRunnable(this), 3000);
		// 消息推送
		initPushAgent();

		new InitAppTask().execute();
	}

	@Override
	protected void onDestroy() {
		// Leaving before the delay ends opens no next screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 检查版本
	 */
	private void checkVersion() {
		sendRequest(TagsRequest.getVersion(), new LauncherUpdateCallback(this, true));
	}

	/**
	 * 初始化 推送
	 */
	private void initPushAgent() {
		AnalyticsConfig.enableEncrypt(true);
		PushAgent agent = PushAgent.getInstance(this);
		// Push is enabled only when the user preference allows it, while the app-start statistic
		// is reported either way.
		if (AppPrefs.getPushEnable(this)) {
			agent.enable();
		}
		// 统计应用启动
		agent.onAppStart();
	}

	private class InitAppTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... v) {
			// 初始化 AreaManager 结构
			AreaManager.getInstance().init(LauncherActivity.this);
			return null;
		}
	}
}
