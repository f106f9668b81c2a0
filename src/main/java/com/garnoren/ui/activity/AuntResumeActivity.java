/*
 * Shows one employee's résumé, identified by the "employee_id" intent extra. onCreate parses that
 * id and requests the employee through sendRequest with AuntResumeCallback, then sets up the title
 * bar, a read-only rating bar and a work-type badge. When a result arrives with RESULT_OK and
 * request code 113, the employee is fetched again. The bottom button logs an analytics step and
 * opens SelectAddressActivity.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.garnoren.R;
import com.garnoren.common.constants.PageActions;
import com.garnoren.common.util.AreaManager;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.EmployeeApi;
import com.garnoren.model.EmployeeWorkType;
import com.garnoren.model.Tag;
import com.garnoren.ui.adapter.TagAdapter;
import com.garnoren.ui.views.ComTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuntResumeActivity extends BaseNetworkActivity implements View.OnClickListener {

	/**
	 * top
	 */
	@f(id = R.id.title_bar)
	private ComTitleView titleBar;
	@f(id = R.id.img_head)
	ImageView headImage;
	@f(id = R.id.img_work_type)
	private ImageView workTypeImage;

	/**
	 * person info
	 */
	@f(id = R.id.txt_work_year)
	TextView workYearText;
	@f(id = R.id.txt_sex)
	TextView sexText;
	@f(id = R.id.txt_age)
	TextView ageText;
	@f(id = R.id.txt_jiguna_info)
	TextView nativePlaceText;
	@f(id = R.id.txt_shuxiang_info)
	TextView zodiacText;
	@f(id = R.id.txt_xingzuo_info)
	TextView constellationText;
	@f(id = R.id.txt_hope_xinshui_info)
	TextView hopeSalaryText;
	@f(id = R.id.txt_service_area_info)
	TextView serviceAreaText;
	@f(id = R.id.txt_name)
	TextView nameText;
	@f(id = R.id.txt_pj)
	TextView evaluationText;

	@f(id = R.id.btn_proir)
	private Button prevButton;

	private String employeeId;
	private EmployeeWorkType workType;

	cn.salesuite.saf.g.f imageLoader;
	@f(id = R.id.small_ratingbar)
	RatingBar ratingBar;

	@f(id = R.id.gview)
	GridView tagGrid;
	TagAdapter tagAdapter;
	List<Tag> tags = new ArrayList<Tag>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workType = new EmployeeWorkType();
		AreaManager.getInstance().init(this);
		employeeId = getIntent().getStringExtra("employee_id");
		h.injectInto(this);
		evaluationText.setVisibility(View.INVISIBLE);

		// A missing or non-numeric "employee_id" makes parseInt throw here; only the reload in
		// onActivityResult catches NumberFormatException.
		loadEmployee(Integer.parseInt(employeeId));
		initViews();

		imageLoader = new cn.salesuite.saf.g.f(this, R.drawable.icon_yuesao, "/garnoren/cache/");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 113 with RESULT_OK triggers a reload; all other results go straight to
		// the superclass.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 113:
				try {
					loadEmployee(Integer.parseInt(employeeId));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		// Looks up the same view id the field annotation names, then attaches the back and
		// right-side handlers.
		titleBar = (ComTitleView) findViewById(R.id.title_bar);
		titleBar.setOnLeftListener(new AuntResumeBackClickListener(this));

		titleBar.setOnRightListener(new AuntResumeEmptyClickListener(this));

		ratingBar.setEnabled(false);
		// The bar is disabled so the user cannot change it, and its maximum is set to 100.
		ratingBar.setMax(100);

		// The badge is chosen from the static EmployeeWorkType.type: 2, 3, 4, 6 and 7 each set a
		// drawable. Type 1 and any other value leave the image as the layout defines it.
		if (EmployeeWorkType.type == 1) {

		} else if (EmployeeWorkType.type == 2) {
			workTypeImage.setBackgroundResource(R.drawable.tag_cangqi);
		} else if (EmployeeWorkType.type == 3) {
			workTypeImage.setBackgroundResource(R.drawable.tag_baomu);
		} else if (EmployeeWorkType.type == 4) {
			workTypeImage.setBackgroundResource(R.drawable.tag_yuyin);
		} else if (EmployeeWorkType.type == 6) {
			workTypeImage.setBackgroundResource(R.drawable.tag_yanglao);
		} else if (EmployeeWorkType.type == 7) {
			workTypeImage.setBackgroundResource(R.drawable.tag_yuesao);
		}

		prevButton.setOnClickListener(this);
	}

	private void loadEmployee(int employeeId) {
		sendRequest(EmployeeApi.getEmployee(employeeId), new AuntResumeCallback(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_aunt_resume;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_proir:
			HashMap<String, String> map = new HashMap<String, String>();
			// The analytics event records this activity's class name as the step, and then the
			// address screen is opened.
			map.put("step", getClass().getName());
			MobclickAgent.onEvent(getApplicationContext(), PageActions.demandNextAction, map);

			Intent intent = new Intent(AuntResumeActivity.this, SelectAddressActivity.class);
			startActivity(intent);
			break;
		}
	}
}
