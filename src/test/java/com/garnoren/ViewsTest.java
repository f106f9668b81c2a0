/*
 * Builds the custom views, the loading dialog and the fragment pager adapter in code inside a bare
 * Robolectric activity, sets them up by attributes and setters, and reads back children, text,
 * pixels or visibility. The main looper is idled for timed and posted work; one pager loads its
 * image from the fixture's server.
 */
package com.garnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoren.ui.adapter.MyFragmentPagerAdapter;
import com.garnoren.ui.dialog.LoadingDialog;
import com.garnoren.ui.views.ColumnHorizontalScrollView;
import com.garnoren.ui.views.LabelView;
import com.garnoren.ui.views.SquareImageView;
import com.garnoren.ui.views.SwitchViewPager;
import com.garnoren.ui.views.SwitchViewPagerIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics makes Canvas drawing write real pixels, which the square image test reads back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest extends AppFixture {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void theSwitchPagerShowsPagesDotsAndTitlesSwitchesByTimeAndReportsTaps() {
		// switchInterval 2 acts as seconds: idling 2 s moves the pager from page 0 to 1 and the
		// title with it.
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.switchInterval, "2").build();
		SwitchViewPager pager = new SwitchViewPager(activity, attrs);
		SwitchViewPagerIndicator dots = new SwitchViewPagerIndicator(activity);
		TextView title = new TextView(activity);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(title);
		root.addView(dots);
		root.addView(pager, new LinearLayout.LayoutParams(300, 200));
		activity.setContentView(root);
		final int[] tapped = {-1};
		pager.setOnItemClickListener(item -> tapped[0] = item);
		pager.setIndicatorView(dots);
		pager.setTitleTv(title);
		pager.setTitleList(Arrays.asList("一", "二", "三"));
		pager.setDrawableResArray(new int[] {R.drawable.tag_baomu, R.drawable.tag_yuyin, R.drawable.tag_yuesao});
		// Setting the drawables after the indicator and title gives one dot per drawable and shows
		// title 0.
		assertEquals(3, dots.getChildCount());
		assertEquals("一", title.getText().toString());

		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("二", title.getText().toString());

		View page = pager.getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// A down and up at the same point with no move counts as a tap, reported with the current
		// index 1.
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(1, tapped[0]);
		// A shorter array rebuilds the pages, so one drawable leaves one child.
		pager.setDrawableResArray(new int[] {R.drawable.tag_yuesao});
		assertEquals(1, pager.getChildCount());

		SwitchViewPager urls = new SwitchViewPager(activity);
		root.addView(urls, new LinearLayout.LayoutParams(300, 200));
		urls.setTitleTv(new TextView(activity));
		// An empty URL list set before the head must not fail; the name set after the head is
		// joined to it and fetched.
		urls.setDrawableUriList(new ArrayList<String>());
		urls.setTitleList(Arrays.asList("甲"));
		urls.setUrlHead(server.baseUrl() + "images/");
		urls.setDrawableUriList(Arrays.asList("worker_a.png"));
		// The image loads on a worker thread, so the test polls until the page shows a bitmap 64
		// px wide, the width it expects of the served file.
		waitUntil(() -> urls.getChildCount() == 1 && ((ImageView) urls.getChildAt(0)).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) urls.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 64);
	}

	@Test
	public void aLabelViewShowsItsLabelAndValue() {
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.label, "服务时长")
				.addAttribute(R.attr.value, "3小时").build();
		LabelView label = new LabelView(activity, attrs);
		assertEquals("服务时长", label.getLabel());
		assertEquals("3小时", label.getValue());
	}

	@Test
	public void aSquareImageViewDrawsItsInsideBorder() {
		SquareImageView image = new SquareImageView(activity);
		image.setInsideBorderColor(Color.RED);
		image.setInsideBorderWidth(2);
		// layout gives the parentless view a 40 x 40 size so draw has bounds.
		image.layout(0, 0, 40, 40);
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		image.draw(new Canvas(bitmap));
		// A 2 px red border puts red at (39, 20) on the right edge, while the centre stays 0,
		// fully transparent, as no image is set.
		assertEquals(Color.RED, bitmap.getPixel(39, 20));
		assertEquals(0, bitmap.getPixel(20, 20));
	}

	@Test
	public void theColumnScrollViewShowsTheArrowsForItsPosition() {
		ColumnHorizontalScrollView scroll = new ColumnHorizontalScrollView(activity);
		LinearLayout content = new LinearLayout(activity);
		content.addView(new View(activity), new LinearLayout.LayoutParams(1000, 10));
		scroll.addView(content);
		ImageView first = new ImageView(activity);
		ImageView second = new ImageView(activity);
		FrameLayout root = new FrameLayout(activity);
		root.addView(scroll, new FrameLayout.LayoutParams(200, 10));
		activity.setContentView(root);
		// Idling lays out the content before setParam is given the 200 px width and the two arrow
		// views.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		scroll.setParam(activity, 200, content, first, second, new View(activity), new View(activity));
		// At scroll 300 both arrows show; back at 0 the second is gone while the first stays
		// visible.
		scroll.scrollTo(300, 0);
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(View.VISIBLE, second.getVisibility());
		scroll.scrollTo(0, 0);
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(View.GONE, second.getVisibility());
	}

	@Test
	public void aLoadingDialogWithALayoutShowsItsMessage() {
		// With a style given, the dialog has a layout whose loading_txt receives the message.
		LoadingDialog dialog = new LoadingDialog(activity, R.style.CustomDialog);
		dialog.setMsg(R.string.pull_to_refresh_refreshing);
		assertEquals(activity.getString(R.string.pull_to_refresh_refreshing),
				((TextView) dialog.findViewById(R.id.loading_txt)).getText().toString());
		// The one-argument dialog is only checked to accept setMsg without throwing.
		new LoadingDialog(activity).setMsg("ignored");
	}

	@Test
	public void theFragmentPagerAdapterReplacesItsFragments() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewPager pager = new ViewPager(host);
		// The pager needs an id because fragment pager adapters build their fragment tags from it.
		pager.setId(R.id.container);
		host.setContentView(pager);
		ArrayList<Fragment> first = new ArrayList<Fragment>(Arrays.asList(new Fragment(), new Fragment()));
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(host.getSupportFragmentManager(), first);
		pager.setAdapter(adapter);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(first.get(0).isAdded());

		Fragment replacement = new Fragment();
		// setFragments swaps the list: old fragments leave the manager, the count drops to 1 and
		// the replacement is added.
		adapter.setFragments(new ArrayList<Fragment>(Arrays.asList(replacement)));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertFalse(first.get(0).isAdded());
		assertEquals(1, adapter.getCount());
		assertTrue(replacement.isAdded());
		assertNull(first.get(1).getView());
	}
}
