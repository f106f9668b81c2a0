/*
 * Home screen hosting three fragment tabs, a bottom radio bar with a marker line under the
 * selected tab, and a popup menu for customer service, feedback and exit. onCreate registers the
 * activity with AppContext, builds views and tabs, and enables push when allowed. It also routes
 * the launching intent to the order tab if asked and requests version information. onClick changes
 * the tab, its marker and the popup state together, and onResume re-derives the marker from the
 * checked radio. checkUpdate shows an update dialog from version data stored in AppPrefs, and
 * downloadApp hands a chosen update to UpdateAppService.
 */
package com.garnoren.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TabHost;

import cn.salesuite.saf.h.a.f;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.R;
import com.garnoren.common.constants.ExtraKeys;
import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.AppContext;
import com.garnoren.common.util.AppInfo;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.common.util.FileDownloader;
import com.garnoren.common.util.FolderUtils;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.BaseNetworkFragmentActivity;
import com.garnoren.core.network.TagsRequest;
import com.garnoren.core.receiver.TANetworkStateReceiver;
import com.garnoren.core.service.UpdateAppService;
import com.garnoren.model.domain.UpdateAppData;
import com.garnoren.ui.dialog.DialDialog;
import com.garnoren.ui.dialog.OrderSuccessDialog;
import com.garnoren.ui.fragement.MainFragment;
import com.garnoren.ui.fragement.MineFragment;
import com.garnoren.ui.fragement.OrderFragment;
import com.garnoren.ui.views.FragmentTabHost;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseNetworkFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    
	/**
	 * Hosts the fragments under the tags in tabTags; tab selection goes through
	 * setCurrentTabByTag.
	 */
	private FragmentTabHost tabHost;

	@f(id = R.id.r_main) private RadioButton mainRadio;
	@f(id = R.id.r_order) private RadioButton orderRadio;
	@f(id = R.id.r_mine) private RadioButton mineRadio;
	
	@f(id = R.id.border_line_zero) private View mainBorderLine;
	@f(id = R.id.border_line_one) private View orderBorderLine;
	@f(id = R.id.border_line_two) private View mineBorderLine;

	/**
	 * Only each instance's class is passed to addTab.
	 */
	private List<Fragment> fragments;
	private PopupWindow menuPopup;
	
	private String mainTabTag = "1";
	private String orderTabTag = "2";
	private String mineTabTag = "3";
	/**
	 * Index i pairs with fragments.get(i) in initTabs: "1" main, "2" order, "3" mine.
	 */
	private String[] tabTags = {mainTabTag, orderTabTag, mineTabTag};
	
	private static final int DEFAULT_TAB_INDEX = 0;
	private static final int ORDER_TAB_INDEX = 1;
	
	/**
	 * Overwritten by each handled intent, so orderType becomes null when "order_type" is absent
	 * and the "Order_Now" default is lost.
	 */
	private String intentTag = "";
	private String orderType = "Order_Now";
	
	/**
	 * Tracks whether menuPopup is on screen; toggleMenu and onTouchEvent update it together with
	 * the popup.
	 */
	private boolean menuShowing = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		initViews();
		initTabs();
		initPush();
		if (getIntent() != null) {
			handleIntent(getIntent());
		}
		checkVersion();
	}

	private void initViews() {
		mainBorderLine.setVisibility(View.VISIBLE);
		orderBorderLine.setVisibility(View.INVISIBLE);
		mineBorderLine.setVisibility(View.INVISIBLE);
		tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
		mainRadio.setOnClickListener(this);
		orderRadio.setOnClickListener(this);
		mineRadio.setOnClickListener(this);
		findViewById(R.id.img_menu_more).setOnClickListener(this); 
	}

	private void initTabs() {
		fragments = new ArrayList<>();
		// 添加 3个 Fragment
		fragments.add(new MainFragment());
		fragments.add(new OrderFragment());
		fragments.add(new MineFragment());
		// Set up with the fragment manager and the container id before any tab is added.
		tabHost.setup(this, getSupportFragmentManager(), R.id.container);
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTags[i]);
			tabSpec.setIndicator(tabTags[i]);
			tabHost.addTab(tabSpec, fragment.getClass(), null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_menu_more:// 更多按钮
			toggleMenu();
			break;
		case R.id.r_main:// 主页
			tabHost.setCurrentTabByTag(mainTabTag);
			mainBorderLine.setVisibility(View.VISIBLE);
			orderBorderLine.setVisibility(View.INVISIBLE);
			mineBorderLine.setVisibility(View.INVISIBLE);
			// Each tab click closes an open menu and moves the marker line to its own tab; the
			// order and mine tabs also log an analytics event, the main tab does not.
			if (menuShowing) {
				toggleMenu();
			}
			break;
		case R.id.r_order: // 订单
			if (menuShowing) {
				toggleMenu();
			}
			MobclickAgent.onEvent(getApplicationContext(), PageActions.demandListAction);
			tabHost.setCurrentTabByTag(orderTabTag);
			mainBorderLine.setVisibility(View.INVISIBLE);
			orderBorderLine.setVisibility(View.VISIBLE);
			mineBorderLine.setVisibility(View.INVISIBLE);
			break;
		case R.id.r_mine: // "我的" 按钮
			if (menuShowing) {
				toggleMenu();
			}
			MobclickAgent.onEvent(getApplicationContext(), PageActions.entrySettingAction);
			tabHost.setCurrentTabByTag(mineTabTag);
			mainBorderLine.setVisibility(View.INVISIBLE);
			orderBorderLine.setVisibility(View.INVISIBLE);
			mineBorderLine.setVisibility(View.VISIBLE);
			break;
		// The three menu entries are wired in toggleMenu; each closes the popup first, then acts.
		case R.id.tv_service_phone:
			// 客服电话
			toggleMenu();
			// 展示dialog
			new DialDialog(this).show();
			break;
		case R.id.tv_feedback:
			// 投诉与建议
			toggleMenu();
			startActivity(new Intent(this, RequestActivity.class));
			break;
		case R.id.tv_exit:
			toggleMenu();
			// 退出
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open menu first; otherwise the task moves to the background instead of
		// finishing this activity.
		if (menuShowing) {
			toggleMenu();
		} else {
			// 任务置于后台
			moveTaskToBack(false);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void onPause() {
		// The popup is closed before the screen pauses so it is not left open over another screen.
		if (menuShowing) {
			toggleMenu();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Re-derives the marker lines from the checked radio on every resume; if none is checked
		// they stay as they were.
		if (mainRadio.isChecked()) {
			// 首页
			mainBorderLine.setVisibility(View.VISIBLE);
			orderBorderLine.setVisibility(View.INVISIBLE);
			mineBorderLine.setVisibility(View.INVISIBLE);
		} else if (orderRadio.isChecked()) {
			// 订单
			mainBorderLine.setVisibility(View.INVISIBLE);
			orderBorderLine.setVisibility(View.VISIBLE);
			mineBorderLine.setVisibility(View.INVISIBLE);
		} else if (mineRadio.isChecked()) {
			// "我" 按钮
			mainBorderLine.setVisibility(View.INVISIBLE);
			orderBorderLine.setVisibility(View.INVISIBLE);
			mineBorderLine.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the AppContext list it joined in onCreate and unregisters the
		// network state receiver.
		AppContext.getInstance().finishActivity(this);
		TANetworkStateReceiver.unRegisterNetworkStateReceiver(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity closes the menu directly rather than through
		// toggleMenu.
		if (menuShowing) {
			menuPopup.dismiss();
			menuShowing = false;
		}
		return super.onTouchEvent(event);
	}

	private void initPush() {
		if (AppPrefs.getPushEnable(MainActivity.this)) {
			PushAgent.getInstance(getApplicationContext()).enable(new UmengRegisterCallback(this));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			handleIntent(intent);
		}
	}

	/**
	 * Opening inflates a fresh menu view and PopupWindow each time; closing dismisses the one kept
	 * in menuPopup.
	 */
	private void toggleMenu() {
		if (!menuShowing) {
			View menuView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_main_view, null);
			menuPopup = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The x offset of -96 pixels shifts the popup left of the more button; menuView has
			// not been laid out yet, so getHeight() is 0 here.
			menuPopup.showAsDropDown(findViewById(R.id.img_menu_more), -96, menuView.getHeight());
			menuPopup.setOutsideTouchable(true);
			menuView.findViewById(R.id.tv_service_phone).setOnClickListener(this);
			menuView.findViewById(R.id.tv_feedback).setOnClickListener(this);
			menuView.findViewById(R.id.tv_exit).setOnClickListener(this);
			menuShowing = true;
		} else {
			menuPopup.dismiss();
			menuShowing = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 113 refreshes the order list in mode 0 only when the tab now shown holds an
			// OrderFragment, then re-runs push setup.
			case 113:
				String currentTag = tabHost.getCurrentTabTag();
				Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
				
				if (fragment != null && fragment instanceof OrderFragment) {
					((OrderFragment) fragment).refresh(0);
				}
				initPush();
				break;
			// Request code -1 switches to the order tab and its marker without logging the
			// analytics event that onClick sends.
			case -1:
				tabHost.setCurrentTabByTag(orderTabTag);
				mainBorderLine.setVisibility(View.INVISIBLE);
				orderBorderLine.setVisibility(View.VISIBLE);
				mineBorderLine.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleIntent(Intent intent) {
		intentTag = intent.getStringExtra("tag");
		orderType = intent.getStringExtra("order_type");
		// Only a "tag" of "TAB_Order" acts. An "order_type" of "Order_His" refreshes with 1, and
		// any other or missing value with 0. Both paths then click the order radio so onClick
		// switches tabs. If the order fragment is not found, the refresh is skipped and only the
		// switch happens.
		if (!TextUtils.isEmpty(intentTag) && intentTag.equals("TAB_Order")) {
			
			if (!TextUtils.isEmpty(orderType) && orderType.equals("Order_His")) {
				Fragment order = getSupportFragmentManager().findFragmentByTag(orderTabTag);
				if (order != null && order instanceof OrderFragment) {
					((OrderFragment) order).refresh(1);// 两种refresh方式
				}
				orderRadio.performClick();
			} else {
				Fragment order = getSupportFragmentManager().findFragmentByTag(orderTabTag);
				if (order != null && order instanceof OrderFragment) {
					((OrderFragment) order).refresh(0);
				}
				orderRadio.performClick();
			}
		}
	}

	/**
	 * 检查版本
	 */
	final void checkUpdate() {
		// The version data is JSON kept in AppPrefs, so nothing is shown until it has been stored
		// there.
		String updateAppJson = AppPrefs.getNewVersion(this);
		if (TextUtils.isEmpty(updateAppJson)) {
			return;
		}
		long abortTime = AppPrefs.getAbortUpdateTime(this);
		final UpdateAppData appInfo;
		try {
			appInfo = JSONObject.parseObject(updateAppJson, UpdateAppData.class);
			// 如果无需更新或周期未到(7天), 不给出弹窗提示
			if (appInfo == null || !appInfo.force && System.currentTimeMillis() - abortTime < ExtraKeys.millisPerWeek) {
				return;
			}
			int versionCode = AppInfo.getVersionCode(this);
			// Only an exact version-code match suppresses the dialog; any other stored version,
			// higher or lower, shows it.
			if (versionCode == appInfo.getVer()) {
				Log.i("", "current app is new,app code is:" + versionCode);
				return;
			}
			final OrderSuccessDialog updateDialog = new OrderSuccessDialog(this);
			updateDialog.setLogo(R.drawable.icon_update);
			updateDialog.setTitle(R.string.new_app_update);
			updateDialog.setContent(appInfo.getDetail());
			// A forced update gets no later button, so the only button offered is the update-now
			// one.
			if (!appInfo.force) {
				updateDialog.setNegativeBtn(R.string.update_app_later, new MainUpdateLaterListener(this, updateDialog));
			}
			updateDialog.setPositiveBtn(R.string.update_app_now, new MainUpdateConfirmListener(this, updateDialog, appInfo));
			updateDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void downloadApp(String updataInfo) {
		// The target file sits in the base folder under the name FileDownloader derives from
		// updataInfo; its path and updataInfo are passed to UpdateAppService as extras.
		File file = new File(FolderUtils.getBaseFolder(), FileDownloader.getFileName(updataInfo));
		if (file != null) {
			ToastUtils.showShort(this, R.string.downloading_app);
			Intent intent = new Intent(this, UpdateAppService.class);
			intent.putExtra("updataInfo", updataInfo);
			intent.putExtra("locationFile", file.getAbsolutePath());
			startService(intent);
		}
    }
	
	/**
	 * 检查版本
	 */
	private void checkVersion() {
		sendRequest(TagsRequest.getVersion(), new MainUpdateResponseHandler(this, true));
	}
}
