/*
 * Registration screen that validates phone, password and verification code input, then sends a
 * registration request handled by RegisterSuccessHandler. The get-code link validates the phone,
 * picks a countdown length that grows over three taps, and requests a code. CodeCountDownTimer
 * keeps the get-code link unclickable and shows the seconds left while it runs. A checkbox toggles
 * plain-text display of the password, and both login links just finish the screen.
 */
package com.garnoren.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.salesuite.saf.h.h;
import cn.salesuite.saf.h.a.f;

import com.garnoren.R;
import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.common.util.ValidateUtils;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.TagsRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册
 */
public class RegisterActivity extends BaseNetworkActivity implements
		View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	@f(id = R.id.editText_phone)
	private EditText phoneEdit;

	@f(id = R.id.editText_psd)
	private EditText passwordEdit;

	@f(id = R.id.editText_token)
	private EditText tokenEdit;

	@f(id = R.id.textView_gettoken)
	private TextView getTokenText;

	/**
	 * Replaced on each valid get-code tap with a timer of the length chosen for that tap.
	 */
	CodeCountDownTimer countDownTimer;

	@f(id = R.id.imageView_title)
	private ImageView titleImage;

	
	@f(id = R.id.imageview_eye)
	private CheckBox eyeCheck;
	
	
	
	
	@f(id = R.id.register_button)
	private Button registerButton;
	
	@f(id = R.id.textView_login)
	private Button loginButton;
	
	@f(id = R.id.txt_login)
	private TextView loginText;
	/**
	 * Counts 1, 2, 3 across valid get-code taps and resets to 0 on the third; its value picks the
	 * countdown length.
	 */
	private int tokenClickCount = 0;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		h.injectInto(this);
		initView();
	}

	public void initView() {
		titleImage.setVisibility(View.VISIBLE);

		registerButton.setOnClickListener(this);
		getTokenText.setOnClickListener(this);
		eyeCheck.setOnCheckedChangeListener(this);
		loginButton.setOnClickListener(this);
		// txt_login gets a listener but is hidden right after, so only textView_login can be
		// reached by the user.
		loginText.setOnClickListener(this);
		
		loginText.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.register_button) {
			MobclickAgent.onEvent(getApplicationContext(), PageActions.registerSendAction);
			// All three inputs are trimmed, so whitespace-only input counts as empty.
			String phone = phoneEdit.getText().toString().trim();
			String psd = passwordEdit.getText().toString().trim();
			String token = tokenEdit.getText().toString().trim();

			// Checks run in order. An empty phone and a malformed phone show the same message.
			// Password and code must then both be non-empty, and the password needs at least 6
			// characters; for example, a 5-character password stops with a toast before any
			// request is sent.
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.showShort(RegisterActivity.this,
						R.string.mobile_error);
			} else if (!ValidateUtils.isMobile(phone)) {
				ToastUtils.showShort(RegisterActivity.this,
						R.string.mobile_error);
			} else if (!(TextUtils.isEmpty(psd) || TextUtils.isEmpty(token))) {
				if (psd.length() < 6) {
					ToastUtils.showShort(this, "密码不能小于6位");
					return;
				}
				register(phone, psd, token);
			} else {
				ToastUtils.showShort(this, "账号和密码和验证码都不能为空！");
			}
		} else if (v.getId() == R.id.textView_gettoken) {

			String phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone))
				ToastUtils.showShort(getApplicationContext(),
						"手机号不能为空");
			else if (!ValidateUtils.isMobile(phone))
				ToastUtils.showShort(getApplicationContext(),
						"您输入的手机号码不正确");
			else {

				// Taps 1, 2 and 3 give 60 s, 180 s and 360 s. The third tap resets the count, so a
				// fourth tap starts again at 60 s. Taps with an invalid phone never advance the
				// count.
				tokenClickCount++;
				if (tokenClickCount == 1) {
					countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
				}

				if (tokenClickCount == 2) {
					countDownTimer = new CodeCountDownTimer(60 * 1000 * 3, 1000);
				}

				if (tokenClickCount == 3) {
					countDownTimer = new CodeCountDownTimer(60 * 1000 * 6, 1000);
					tokenClickCount = 0;
				}
				// The code is requested on every valid tap, whatever countdown length was chosen.
				requestVerifyCode(phone);
			}
		}else if(v.getId() == R.id.textView_login){
			finish();
		}else if(v.getId() == R.id.txt_login){
			finish();
		}
	}

	/**
	 * The phone is passed to the success handler along with the request.
	 */
	private void register(String phone, String password, String code) {

		sendRequest(TagsRequest.reg(phone, password, code),
				new RegisterSuccessHandler(this, phone));
	}

	private void requestVerifyCode(String phone) {
		MobclickAgent.onEvent(getApplicationContext(), PageActions.verifyAction);
		sendRequest(TagsRequest.verifyCode_reg(phone), new RegisterCodeHandler(
				this));
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	/**
	 * Inner class so it can update getTokenText directly.
	 */
	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label and makes the link clickable again.
			getTokenText.setText("获取验证码");
			getTokenText.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the seconds; for example, 59500 ms left shows 59 followed by
			// the seconds suffix.
			getTokenText.setClickable(false);
			getTokenText.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the password as plain text with the open-eye icon; unchecked masks it and
		// shows the closed-eye icon.
		if(isChecked){
			switch (buttonView.getId()) {
			case R.id.imageview_eye:
				eyeCheck.setBackgroundResource(R.drawable.icon_eye_open);
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				break;

			default:
				break;
			}	
		}else{
			switch (buttonView.getId()) {
			case R.id.imageview_eye:
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				eyeCheck.setBackgroundResource(R.drawable.icon_eye_close);
				break;

			default:
				break;
			}
		}
		// Runs after either branch so the cursor stays at the end of the password after the
		// transformation changes.
		moveCursorToEnd();
	}
	
	private void moveCursorToEnd() {
		int position = passwordEdit.getText().length();
		passwordEdit.setSelection(position);
	}
}
