/*
 * Password-reset screen: it sends a reset code to a phone number and then posts that phone with
 * the new password and the code. Both buttons share onClick, which checks the phone first and then
 * branches on the view id. A code tap creates the 60-second timer before sending the request.
 * While it runs, the timer keeps the code link unclickable and shows the seconds left.
 */
package com.garnoren.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;

import com.garnoren.R;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.common.util.ValidateUtils;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.TagsRequest;
import com.garnoren.ui.views.ComTitleView;

/**
 * 找回密码: 手机号收取验证码, 再设置新密码.
 */
public class FindPasswordActivity extends BaseNetworkActivity implements View.OnClickListener {

	@f(id = R.id.title_bar)
	private ComTitleView titleBar;
	@f(id = R.id.editText_phone)
	private EditText phoneEdit;
	@f(id = R.id.editText_token)
	private EditText codeEdit;
	@f(id = R.id.textView_gettoken)
	private TextView getCodeText;
	@f(id = R.id.editText_psd)
	private EditText passwordEdit;
	@f(id = R.id.btn_submit)
	private Button submitButton;

	/**
	 * Started by FindPasswordSendCodeCallback once the server has sent the code.
	 */
	CountDownTimer countDownTimer;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_find_password;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.setOnLeftListener(new FindPasswordCloseListener(this));
		getCodeText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String phone = phoneEdit.getText().toString().trim();
		// Both actions need a valid phone number first.
		if (TextUtils.isEmpty(phone) || !ValidateUtils.isMobile(phone)) {
			ToastUtils.showShort(this, R.string.mobile_error);
		} else if (v.getId() == R.id.textView_gettoken) {
			// 60 000 ms in 1 000 ms steps; the timer is only created here, not started.
			countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
			sendRequest(TagsRequest.verifyCode_reset(phone), new FindPasswordSendCodeCallback(this));
		} else if (v.getId() == R.id.btn_submit) {
			String password = passwordEdit.getText().toString().trim();
			String code = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(password) || TextUtils.isEmpty(code)) {
				ToastUtils.showShort(this, "新密码和验证码都不能为空");
			} else if (password.length() < 6) {
				// Length is checked after trim, so "12345" or "  12345 " ends up here.
				ToastUtils.showShort(this, "密码不能小于6位");
			} else {
				dissmissKeyboard();
				// The phone is handed to the callback as well as to the request.
				sendRequest(TagsRequest.reset(phone, password, code), new FindPasswordSetCallback(this, phone));
			}
		}
	}

	class CodeCountDownTimer extends CountDownTimer {

		CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * When the countdown ends, the link gets its label back and becomes clickable again.
		 */
		@Override
		public void onFinish() {
			getCodeText.setText("获取验证码");
			getCodeText.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Set again on every tick so the link stays blocked for the whole countdown; 59 500 ms
			// left shows "59秒" by integer division.
			getCodeText.setClickable(false);
			getCodeText.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
