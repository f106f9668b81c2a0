/*
 * Order detail screen that shows its fields in two alternative layouts and lets the user switch
 * between them. initView wires the title bar's left and right buttons to
 * LookforOrderDetailsFinishListener and LookforOrderDetailsDialogListener. It starts with
 * closeLayout shown and openLayout hidden, and onClick then swaps which of the two is visible.
 */
package com.garnoren.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.garnoren.R;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.ui.dialog.DialDialog;
import com.garnoren.ui.views.ComTitleView;

public class LookforOrderDetailsActivity extends BaseNetworkActivity implements View.OnClickListener {

	@f(id = R.id.title_bar)
	private ComTitleView titleBar;
	DialDialog dialDialog;
	/**
	 * Shown in place of closeLayout after a tap on textView_close_look.
	 */
	@f(id = R.id.layout_open)
	private RelativeLayout openLayout;
	@f(id = R.id.textView_order_num)
	private TextView orderNumText;
	@f(id = R.id.textView_dcl)
	private TextView statusText;
	@f(id = R.id.textView_type_work)
	private TextView workTypeText;
	@f(id = R.id.textView_start_time)
	private TextView startTimeText;
	@f(id = R.id.textView_end_time)
	private TextView endTimeText;
	@f(id = R.id.textView_is_inhome)
	private TextView inHomeText;
	@f(id = R.id.textView_employ_name)
	private TextView employeeNameText;
	@f(id = R.id.textView_phone)
	private TextView phoneText;
	@f(id = R.id.textView_service_adress)
	private TextView serviceAddressText;
	@f(id = R.id.textView_sex)
	private TextView sexText;

	@f(id = R.id.textView_age)
	private TextView ageText;
	@f(id = R.id.textView_year)
	private TextView yearText;
	@f(id = R.id.layout_close)
	private RelativeLayout closeLayout;
	@f(id = R.id.textView_close_look)
	private TextView closeLookText;
	@f(id = R.id.imageView_ayi)
	private ImageView ayiImage;
	@f(id = R.id.imageView_type)
	private ImageView typeImage;
	@f(id = R.id.textView_jiguan_adress)
	private TextView nativePlaceText;
	@f(id = R.id.textView_sx)
	private TextView zodiacText;
	@f(id = R.id.textView_xz)
	private TextView constellationText;
	@f(id = R.id.textView_xs)
	private TextView characterText;
	@f(id = R.id.textView_area)
	private TextView areaText;
	@f(id = R.id.textView_open_look)
	private TextView openLookText;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_lookfor_order_details;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		h.injectInto(this);
		initView();
	}

	public void initView() {
		// Looks the title bar up directly by id after injection and makes its right button visible
		// before attaching the listeners.
		titleBar = (ComTitleView) findViewById(R.id.title_bar);
		titleBar.setRightVisable(View.VISIBLE);
		titleBar.setOnLeftListener(new LookforOrderDetailsFinishListener(this));
		titleBar.setOnRightListener(new LookforOrderDetailsDialogListener(this));
		closeLookText.setOnClickListener(this);
		openLookText.setOnClickListener(this);
		// This starting state is the same one a tap on textView_open_look produces.
		closeLayout.setVisibility(View.VISIBLE);
		openLayout.setVisibility(View.GONE); 
	}

	@Override
	public void onClick(View v) {
		// Exactly one of the two layouts is visible after each tap. textView_open_look restores
		// the starting state, while textView_close_look shows openLayout and hides closeLayout;
		// other views fall through to default.
		switch (v.getId()) {
			case R.id.textView_open_look:
				closeLayout.setVisibility(View.VISIBLE);
				openLayout.setVisibility(View.GONE);
				break;
			case R.id.textView_close_look: 
				// 收起部分
				closeLayout.setVisibility(View.GONE);
				openLayout.setVisibility(View.VISIBLE); 
				break;
			default:
				break;
		}
	}
}
