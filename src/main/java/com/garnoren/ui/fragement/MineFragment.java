/*
 * Account screen fragment: rows open the coupon list, address, feedback and about screens, and a
 * toggle turns push messaging on or off. The exit button asks for logout confirmation through
 * LogoutClickListener. On every resume it requests the available-coupon count if a login token is
 * stored, and CouponNumCallback calls back into showCouponNum. It also shows an update marker when
 * the version saved in AppPrefs differs from the installed one.
 */
package com.garnoren.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.salesuite.saf.h.a.f;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.R;
import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.AppInfo;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.core.BaseNetworkFragment;
import com.garnoren.core.network.CouponApi;
import com.garnoren.model.domain.UpdateAppData;
import com.garnoren.ui.activity.AboutActivity;
import com.garnoren.ui.activity.AddressActivity;
import com.garnoren.ui.activity.CouponListActivity;
import com.garnoren.ui.activity.RequestActivity;
import com.garnoren.ui.dialog.BaseDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class MineFragment extends BaseNetworkFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	@f(id = R.id.rel_adress)
	private RelativeLayout addressLayout;

	@f(id = R.id.rel_push)
	private RelativeLayout pushLayout;

	@f(id = R.id.rel_request)
	private RelativeLayout requestLayout;

	@f(id = R.id.rel_about)
	private RelativeLayout aboutLayout;

	@f(id = R.id.txt_user)
	private TextView phoneText;

	@f(id = R.id.receive_i)
	private ToggleButton pushToggle;

	@f(id = R.id.button_exit)
	private Button exitButton;

	@f(id = R.id.img_update_flag)
	private View updateFlag;

	/**
	 * Request code for opening the coupon list; onActivityResult here only passes results to the
	 * superclass.
	 */
	private final int REQUEST_COUPON = 1003;

	@f(id = R.id.tv_coupon_num)
	private TextView couponNumText;

	public MineFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_mine, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initview(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The toggle listener is attached before setChecked restores the saved push preference. So
	 * when the saved value is true, the state change also runs onCheckedChanged and enables
	 * PushAgent again.
	 */
	public void initview(View view) {

		addressLayout.setOnClickListener(this);
		pushLayout.setOnClickListener(this);
		requestLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		pushToggle.setOnCheckedChangeListener(this);
		exitButton.setOnClickListener(this);
		view.findViewById(R.id.rel_mycoupon).setOnClickListener(this);

		String phone = AppPrefs.getPhone(getActivity());
		if (!TextUtils.isEmpty(phone))
			phoneText.setText(phone);
		pushToggle.setChecked(AppPrefs.getPushEnable(getActivity()));

		// The marker starts hidden; refreshUpdateFlag in onResume decides whether to show it.
		updateFlag.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_mycoupon:
			Intent ci = new Intent(getActivity(), CouponListActivity.class);
			startActivityForResult(ci, REQUEST_COUPON);
			break;
		case R.id.rel_adress:
			MobclickAgent.onEvent(getActivity().getApplicationContext(), PageActions.entryAddListAction);
			startActivity(new Intent(getActivity(), AddressActivity.class));
			break;

		case R.id.rel_request:
			MobclickAgent.onEvent(getActivity().getApplicationContext(), PageActions.entryFeedbackAction);
			startActivity(new Intent(getActivity(), RequestActivity.class));
			break;

		case R.id.rel_about:
			startActivity(new Intent(getActivity(), AboutActivity.class));
			break;

		case R.id.button_exit:
			showLogoutDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {

		// A non-empty token means logged in. Without one, no coupon request is sent and the count
		// text is left as it is.
		if (!TextUtils.isEmpty(AppPrefs.getToken(getActivity()))) {
			requestCouponNum();
		}

		refreshUpdateFlag();
		super.onResume();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps PushAgent and the stored preference in step, so that initview can restore the
		// toggle from AppPrefs.
		if (isChecked) {
			PushAgent.getInstance(getActivity()).enable();
			AppPrefs.setPushEnable(getActivity(), true);
		} else {
			PushAgent.getInstance(getActivity()).disable();
			AppPrefs.setPushEnable(getActivity(), false);
		}
	}

	private void showLogoutDialog() {
		BaseDialog dialog = new BaseDialog(getActivity());
		dialog.setTitle(R.string.logout);
		// The message is the exit_confirm string with the app name filled in as its format
		// argument.
		dialog.setContent(getString(R.string.exit_confirm, getString(R.string.app_name)));
		dialog.setCancelVisibility(true);
		dialog.setPositiveBtn(getString(R.string.ok), new LogoutClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Parses the saved update info as JSON into UpdateAppData; an empty string or a null result
	 * hides the marker. For example, installed version code 12 with saved ver 13 shows it, and 12
	 * with 12 hides it. A parse exception is only printed, and the marker stays as it was.
	 */
	private void refreshUpdateFlag() {
		String updateInfo = AppPrefs.getNewVersion(getActivity());
		if (TextUtils.isEmpty(updateInfo)) {
			updateFlag.setVisibility(View.GONE);
		} else {
			try {
				UpdateAppData data = JSONObject.parseObject(updateInfo, UpdateAppData.class);
				if (data == null) {
					updateFlag.setVisibility(View.GONE);
				} else {
					int curVer = AppInfo.getVersionCode(getActivity());
					int ver = data.getVer();
					if (curVer == ver) {
						updateFlag.setVisibility(View.GONE);
					} else {// 版本不一致，显示更新信息标志
						updateFlag.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Formats the count with the coupon_num_p string and makes the text view visible.
	 */
	void showCouponNum(int num) {
		String t = getActivity().getString(R.string.coupon_num_p, num);
		couponNumText.setVisibility(View.VISIBLE);
		couponNumText.setText(t);
	}

	private void requestCouponNum() {
		// Passes true so that the response handler is built with its progress option turned on.
		sendRequest(CouponApi.getCouponAvaiableNum(), new CouponNumCallback(this, true));
	}
}
