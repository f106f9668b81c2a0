/*
 * Feedback screen where the user types text, sees a weighted counter against MAX_LENGTH, and sends
 * non-empty text through a feedback request handled by RequestSubmitHandler. countChars gives
 * character codes 1 to 126 half weight and every other character full weight, then rounds the
 * total. MyTextWatcher cuts input that is over the limit and refreshes the counter. updateCounter
 * builds the same counter string from the current text.
 */
package com.garnoren.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.salesuite.saf.h.h;
import cn.salesuite.saf.h.a.f;

import com.garnoren.R;
import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.TagsRequest;
import com.garnoren.ui.views.ComTitleView;
import com.umeng.analytics.MobclickAgent;

/**
 * 意见反馈
 */
public class RequestActivity extends BaseNetworkActivity implements View.OnClickListener {

	/**
	 * The limit is in weighted units from countChars, not raw characters.
	 */
	static final int MAX_LENGTH = 140;


	@f(id = R.id.editText_request_info)
	EditText requestInfoEdit;

	@f(id = R.id.textView_font_length)
	private TextView fontLengthText;


	@f(id = R.id.title_bar)
	private ComTitleView titleBar;

	@f(id = R.id.send_button)
	private Button sendButton;

	/**
	 * Created during field initialization with this activity; it is the watcher that initView
	 * attaches.
	 */
	TextWatcher textWatcher = new RequestTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		h.injectInto(this);
		initView();
	}

	class MyTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			int number = (int) countChars(s);
			String number_txt = "";
			// The cut keeps the longest start whose weight is within the limit, so 300 ASCII
			// letters (weight 150) become 280 letters (weight 140).
			if (number > MAX_LENGTH) {
				int end = s.length();
				while (countChars(s.subSequence(0, end)) > MAX_LENGTH) {
					end--;
				}
				// setText fires this watcher again. The outer call runs afterwards, so the counter
				// still ends up showing 140/140, the weight of what is kept.
				requestInfoEdit.setText(s.subSequence(0, end).toString());
				requestInfoEdit.setSelection(requestInfoEdit.getText().length());
				number_txt = String.format("%d/%s", MAX_LENGTH, MAX_LENGTH);
			} else {
				number_txt = String.format("%d/%s", number, MAX_LENGTH);
			}
			fontLengthText.setText(number_txt);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

	}

	public void initView() {
		// Views are looked up by id again here, replacing whatever the annotated fields held.
		titleBar = (ComTitleView) findViewById(R.id.title_bar);
		titleBar.setOnLeftListener(new RequestBackListener(this));
		requestInfoEdit = (EditText) findViewById(R.id.editText_request_info);
		requestInfoEdit.addTextChangedListener(textWatcher);
		sendButton = (Button) findViewById(R.id.send_button);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_button) {
			// The check is made on untrimmed text, so whitespace-only input is sent.
			if (!TextUtils.isEmpty(requestInfoEdit.getText().toString())) {
				sendFeedback(requestInfoEdit.getText().toString());
			} else {
				ToastUtils.showShort(this, "输入内容不能为空");
			}
		}
	}

	/**
	 * 发送反馈
	 */
	private void sendFeedback(String content) {

		MobclickAgent.onEvent(getApplicationContext(), PageActions.feedbackAction);
		sendRequest(TagsRequest.feedback(content),
				new RequestSubmitHandler(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_request;
	}

	/**
	 * 计算字符串的字数
	 */
	long countChars(CharSequence text) {
		// The sum is kept as a double, and Math.round rounds .5 up. For example, "abc" weighs 1.5
		// and counts as 2, and "ab" plus one CJK character counts as 2.
		double len = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Character codes 0 and 127, and every code above 127, get full weight.
			if (c > 0 && c < 127)// 是英文
				len += 0.5;
			else
				len += 1;
		}
		return Math.round(len);
	}

	// 随时更新计数
	final void updateCounter() {
		// Shows as current/140, for example 37/140.
		long current = countChars(requestInfoEdit.getText().toString());
		fontLengthText.setText(String.format("%d/%s", current, MAX_LENGTH));
	}
}
