/*
 * Shows a three-page intro, one page visible at a time; the two next buttons step to pages two and
 * three. The start button opens LoginActivity and finishes this activity. A launch flagged as
 * brought to front finishes before any layout is set.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.garnoren.R;

public class TeacherActivity extends BaseActivity implements View.OnClickListener {

	@f(id = R.id.rel_teacher_one)
	private RelativeLayout pageOne;
	@f(id = R.id.rel_teacher_two)
	private RelativeLayout pageTwo;
	@f(id = R.id.rel_teacher_three)
	private RelativeLayout pageThree;

	@f(id = R.id.imageView_next)
	private ImageView nextButton;
	@f(id = R.id.imageView_next_one)
	private ImageView nextButtonOne;
	@f(id = R.id.imageView_start)
	private ImageView startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features have to be requested before setContentView, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity closes at once and
		// skips the intro.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		this.setContentView(R.layout.activity_teacher);

		h.injectInto(this);
		initPages();
	}

	private void initPages() {
		pageOne.setVisibility(View.VISIBLE);
		pageTwo.setVisibility(View.GONE);
		pageThree.setVisibility(View.GONE);

		nextButton.setOnClickListener(this);
		nextButtonOne.setOnClickListener(this);
		startButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageView_next:
			pageOne.setVisibility(View.GONE);
			pageTwo.setVisibility(View.VISIBLE);
			pageThree.setVisibility(View.GONE);
			break;
		case R.id.imageView_next_one:
			pageOne.setVisibility(View.GONE);
			pageTwo.setVisibility(View.GONE);
			pageThree.setVisibility(View.VISIBLE);
			break;
		// Finishing after starting LoginActivity takes the intro out of the back stack.
		case R.id.imageView_start:
			pageOne.setVisibility(View.GONE);
			pageTwo.setVisibility(View.GONE);
			pageThree.setVisibility(View.VISIBLE);

			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		}
	}
}
