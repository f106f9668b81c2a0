/*
 * Shows a list of employees, each row with name, sex, age, experience, a read-only rating, and the
 * service city and area of the first shop. Each row also has a head image and a work-type tag
 * picked from the single workType string given to the constructor. The constructor initialises
 * AreaManager with the context, so the area lookups made in getView follow that init. The head
 * image goes through the imageLoader created in the constructor. When an employee has no image
 * path, the row falls back to the icon_yuesao drawable, the same one passed when imageLoader is
 * built.
 */
package com.garnoren.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.salesuite.saf.g.f;

import com.garnoren.R;
import com.garnoren.common.util.AppUtil;
import com.garnoren.common.util.AreaManager;
import com.garnoren.model.Employee;
import com.garnoren.model.Eshop;

import java.util.ArrayList;
import java.util.List;

public class EmployeeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Shared by every row. A value matching none of the five names leaves the tag view's
	 * background as the layout has it.
	 */
	private String workType = "";
	/** 图片加载 */
	private f imageLoader;

	/**
	 * A null list makes getCount return 0.
	 */
	public List<Employee> employees = new ArrayList<Employee>();

	public EmployeeAdapter(Context context, List<Employee> employees,
			String workType) {
		inflater = LayoutInflater.from(context);
		AreaManager.getInstance().init(context);
		this.employees = employees;
		this.workType = workType;
		this.context = context;
		imageLoader = new f(context, R.drawable.icon_yuesao, "/garnoren/cache/");
	}

	/** 清除图片缓存 */
	public void clearImageCache() {
		imageLoader.clearMemCache();
	}

	@Override
	public int getCount() {
		if (employees == null || employees.size() <= 0) {
			return 0;
		} else {
			return employees.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return employees.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		EmployeeViewHolder viewHolder;
		if (view == null) {
			viewHolder = new EmployeeViewHolder();
			view = inflater.inflate(R.layout.adapter_find_aunt, null);
			viewHolder.headView = (ImageView) view.findViewById(R.id.img_head);
			viewHolder.workTypeView = (ImageView) view
					.findViewById(R.id.img_work_type);
			viewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
			viewHolder.sexView = (TextView) view.findViewById(R.id.txt_sex);
			viewHolder.ageView = (TextView) view.findViewById(R.id.txt_age);
			viewHolder.workYearView = (TextView) view
					.findViewById(R.id.txt_work_year);
			viewHolder.addressView = (TextView) view
					.findViewById(R.id.txt_address);
			viewHolder.ratingBar = (RatingBar) view
					.findViewById(R.id.small_ratingbar);
			view.setTag(viewHolder);
		} else {
			viewHolder = (EmployeeViewHolder) view.getTag();
		}
		// Every field is rewritten on each bind because the row may be recycled from another
		// employee.
		Employee employee = (Employee) getItem(position);
		viewHolder.nameView.setText(employee.name);
		viewHolder.sexView.setText(employee.sex);// 性别
		viewHolder.ageView.setText(employee.age + "岁");// 年龄
		viewHolder.workYearView.setText(employee.career + "年工作经验");// 工作经验
		// The bar is disabled so rows only display the score; its settings are applied again on
		// every bind with a 0.5 step.
		viewHolder.ratingBar.setEnabled(false);
		viewHolder.ratingBar.setMax(100);
		viewHolder.ratingBar.setRating(AppUtil.getNewFloat(employee.star));
		viewHolder.ratingBar.setStepSize(0.5f);
		String service_city = "";
		String service_area = "";
		List<Eshop> eshops = employee.eshop;
		// Without a shop both names stay empty and the row shows a single space. With city "A" and
		// area null, the row shows "A ".
		if (eshops != null && !eshops.isEmpty()) {
			service_city = AreaManager.getInstance().getCityName(
					eshops.get(0).service_city);
			if (service_city == null) {
				service_city = "";
			}
			service_area = AreaManager.getInstance().getAreaName(
					eshops.get(0).service_area);
			if (service_area == null) {
				service_area = "";
			}
		}
		viewHolder.addressView.setText(service_city + " " + service_area); // 地址
		// workType must not be null here because equals is called on it.
		if (workType.equals("长期钟点工")) {
			viewHolder.workTypeView.setBackgroundResource(R.drawable.tag_cangqi); // 长期钟点工
		} else if (workType.equals("育婴师")) {
			viewHolder.workTypeView.setBackgroundResource(R.drawable.tag_yuyin); // 育婴师
		} else if (workType.equals("月嫂")) {
			viewHolder.workTypeView.setBackgroundResource(R.drawable.tag_yuesao); // 月嫂
		} else if (workType.equals("居家养老")) {
			viewHolder.workTypeView.setBackgroundResource(R.drawable.tag_yanglao); // 居家养老
		} else if (workType.equals("居家保姆")) {
			viewHolder.workTypeView.setBackgroundResource(R.drawable.tag_baomu); // 居家保姆
		}

		String imagePath = getImageUrl(employee);
		// The fallback drawable is set explicitly so a recycled row never keeps another employee's
		// head image.
		if (!TextUtils.isEmpty(imagePath)) {
			Log.i("", "header:" + imagePath);
			imageLoader.displayImage(imagePath,
					viewHolder.headView);
		} else {
			viewHolder.headView.setImageResource(R.drawable.icon_yuesao);
		}

		return view;
	}

	/**
	 * Returns the first image's path, or null when the employee has no images.
	 */
	private String getImageUrl(Employee employee) {
		String imagePath = null;
		if (employee.image != null && !employee.image.isEmpty()) {
			imagePath = employee.image.get(0).getxPath();
		}
		return imagePath;
	}

	private class EmployeeViewHolder {
		ImageView headView;// 头像
		ImageView workTypeView;// 工作类型标签
		TextView nameView;// 姓名
		TextView sexView;// 性别
		TextView ageView;// 年龄
		TextView workYearView;// 工作经验
		TextView addressView;// 服务区域
		RatingBar ratingBar;// 评分
	}
}
