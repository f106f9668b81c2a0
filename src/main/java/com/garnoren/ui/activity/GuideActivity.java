/*
 * Guide pager with one page per entry in PAGES. Each page is inflated on demand and shows its
 * text, and only the last page shows the start button. The adapter adds pages to the container and
 * removes them itself, using the page view as the key object.
 */
package com.garnoren.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoren.R;

/**
 * 首次启动的引导页, 最后一页的按钮进入登录页.
 */
public class GuideActivity extends BaseActivity {

	/**
	 * This array sets the page count and order.
	 */
	private static final String[] PAGES = {"在线预约家政服务", "专业阿姨上门服务", "订单进度随时查看"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
		pager.setAdapter(new GuidePagerAdapter(this));
	}

	static class GuidePagerAdapter extends PagerAdapter {

		final GuideActivity activity;

		GuidePagerAdapter(GuideActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return PAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so an identity check is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = activity.getLayoutInflater().inflate(R.layout.view_guide_page, container, false);
			((TextView) page.findViewById(R.id.tv_guide_text)).setText(PAGES[position]);
			// 最后一页显示开始按钮
			if (position == PAGES.length - 1) {
				// Traced: with 3 pages, only position 2 shows the start button.
				View start = page.findViewById(R.id.btn_guide_start);
				start.setVisibility(View.VISIBLE);
				start.setOnClickListener(new GuideStartClickListener(this));
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Undoes the addView done in instantiateItem.
			container.removeView((View) object);
		}
	}
}
