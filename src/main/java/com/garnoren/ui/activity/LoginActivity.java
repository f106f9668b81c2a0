/*
 * Login screen that prefills the phone with the number saved in AppPrefs and validates phone and
 * password when login is tapped. Valid input is sent through TagsRequest.login, and a
 * LoginResultCallback that also receives the phone handles the reply. The register and
 * forgot-password links open their screens under one shared request code, and a RESULT_OK from
 * either of them closes this screen.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.garnoren.R;
import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.common.util.ValidateUtils;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.TagsRequest;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseNetworkActivity implements View.OnClickListener {

	@f(id = R.id.editText_phone)
	private EditText phoneEdit;
	@f(id = R.id.editText_psd)
	private EditText passwordEdit;

	// 忘记密码
	@f(id = R.id.textView_forget_psd)
	private TextView forgetPsdText;
	// 没有注册
	@f(id = R.id.txt_register)
	private TextView registerText;

	@f(id = R.id.imageView_title)
	private ImageView titleImage;
	// 注册
	@f(id = R.id.textView_register)
    private Button registerButton;
	@f(id = R.id.login_button)
	private Button loginButton;

	/**
	 * Phone stored from an earlier login, or empty when none was saved.
	 */
	private String savedPhone = "";
	private String currentPhone;
	private String password;
	/**
	 * Shared by the registration and password-recovery screens, so onActivityResult cannot tell
	 * which one returned.
	 */
	private static final int REQUEST_CODE = 19;
	boolean reLogin;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedPhone = AppPrefs.getPhone(this);
		h.injectInto(this);
		initView();
		if (getIntent() != null) {
			// Read after initView; defaults to false when the launching intent lacks "relogin".
			reLogin = getIntent().getBooleanExtra("relogin", false);
		}
	}

	public void initView() {
		// 判断是否登录过, 给出默认值
		if (!TextUtils.isEmpty(savedPhone)) {
			phoneEdit.setText(savedPhone);
			currentPhone = savedPhone;
		} else {
			currentPhone = phoneEdit.getText().toString();
		}
		titleImage.setVisibility(View.VISIBLE);
		loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);  
		forgetPsdText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		registerText.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(savedPhone)) {
			// 编辑框将光标设在最后一个文字后边
			phoneEdit.setSelection(savedPhone.length());
		}
		phoneEdit.clearFocus();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_button) {
			MobclickAgent.onEvent(getApplicationContext(), PageActions.loginAction);
			password = passwordEdit.getText().toString();
			currentPhone = phoneEdit.getText().toString();
			// Checks stop at the first failure: a phone that is empty or fails isMobile, then an
			// empty password, then one shorter than six characters. So "12345" is rejected while
			// "123456" reaches login.
			if (TextUtils.isEmpty(currentPhone) || !ValidateUtils.isMobile(currentPhone)) {
				ToastUtils.showShort(this, R.string.mobile_error);
			} else if (TextUtils.isEmpty(password)) {
				ToastUtils.showShort(this, getString(R.string.empty_psd));
			} else if (password.length() < 6) {
				ToastUtils.showShort(this, "密码不能小于6位");
			} else {
				login(currentPhone, password);
			}
		} else if (v.getId() == R.id.textView_register) { // 注册
			MobclickAgent.onEvent(getApplicationContext(), PageActions.registerAction);
			startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_CODE);
		} else if (v.getId() == R.id.textView_forget_psd) { // 忘记密码
			MobclickAgent.onEvent(getApplicationContext(), PageActions.forgetPwdAction);
			startActivityForResult(new Intent(this, FindPasswordActivity.class), REQUEST_CODE);
		} else if (v.getId() == R.id.txt_register) { // 注册
			MobclickAgent.onEvent(getApplicationContext(), PageActions.registerAction);
			startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK under REQUEST_CODE finishes the login screen, treating a completed
		// registration or password reset as done; other results leave it open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE:
					finish();
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void login(String phone, String password) {
		// The phone goes to the callback as well as the request, so the reply handler has the
		// number that was sent.
		sendRequest(TagsRequest.login(phone, password), new LoginResultCallback(this, phone));
	}
}
