/*
 * Shows a paged row of images taken either from a list of URI strings or from an array of drawable
 * resource ids; usingResArray, set by whichever setter ran last, picks the source for every count
 * and lookup. Setting a source runs notifyRefresh, which attaches the adapter once, sizes the
 * indicator and calls updateTitleAndSchedule; that writes the current title and posts
 * AutoSwitchTask after the interval. The task messages AutoSwitchHandler, which moves to the next
 * page and calls updateTitleAndSchedule again, so the rotation repeats until the interval is 0 or
 * the view is detached. A touch on a page pauses the rotation and a release restarts it; a release
 * within 400 ms of the press is reported as an item click.
 */
package com.garnoren.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.salesuite.saf.g.f;

import com.garnoren.R;
import com.garnoren.res.Styleables;

import java.util.List;

/**
 * 自动切换view
 */
public class SwitchViewPager extends ViewPager {
    /**
     * 指示器
     */
    private SwitchViewPagerIndicator                indicator;

    /**
     * 标题view
     */
    private TextView                                titleView;

    /**
     * 滑动图片资源
     */
    List<String>                                    drawableUriList;

    /**
     * Resource ids used when usingResArray is true; package-private so AutoSwitchHandler can read
     * the page count.
     */
    int[]                                           drawableResArray;

    /**
     * Indexed by page position whenever a title view is set, so it needs an entry for every page.
     */
    private List<String>                            titleList;

    /**
     * 默认显示图片
     */
    private int                                     defaultDrawable    = 0;

    /**
     * 切换间隔时间 秒为单位
     */
    private int                                     switchDurationSeconds         = 0;

    /**
     * True after setDrawableResArray and false after setDrawableUriList; every page count and page
     * lookup branches on it.
     */
    boolean                                    usingResArray      = false;

    private ViewGroup.LayoutParams                  itemLayoutParams;

    private OnItemClickListener                     itemClickListener;

    private PageTouchListener                       touchListener;

    /**
     * 图片加载器
     */
    private f                            imageLoader;

    /**
     * 添加头部
     */
    private String                                  urlHead = "";

    /**
     * Attribute 0 is the default drawable and attribute 1 the interval in seconds; both stay 0
     * when absent, which leaves auto switching off.
     */
    public SwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.SwitchViewPager);
        defaultDrawable = ta.getResourceId(0, defaultDrawable);
        switchDurationSeconds = ta.getInt(1, 0);
        ta.recycle();
        init();
    }

    public SwitchViewPager(Context context) {
        super(context);
        init();
    }

    /**
     * One layout-params object and one touch listener are created here and reused for every page,
     * so all pages share them.
     */
    private void init() {
        this.itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.touchListener = new PageTouchListener();
        imageLoader = new f(getContext(), R.drawable.default_ptr_rotate, "/exampleapp/cache/");
    }

    /**
     * The adapter and page-change listener are attached only on the first call; later calls reuse
     * them and only resize the indicator and restart the timer.
     */
    private void setupAdapter() {
        if (this.getAdapter() == null) {
            this.setAdapter(new ImagePagerAdapter());
            this.setOnPageChangeListener(new PageChangeListener());
        }
        if (this.indicator != null) {
            this.indicator.setCount(usingResArray ? drawableResArray.length : drawableUriList.size());
        }
        updateTitleAndSchedule();
    }

    /**
     * @param defultDrawable
     *            the defultDrawable to set
     */
    public void setDefultDrawable(int defultDrawable) {
        this.defaultDrawable = defultDrawable;
        // The adapter returns POSITION_NONE for every page, so this rebuilds all pages and they
        // pick up the new default.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * @return the defultDrawable
     */
    public int getDefultDrawable() {
        return defaultDrawable;
    }

    /**
     * @param titleView
     *            the titleView to set
     */
    public void setTitleTv(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * @param indicator
     *            the indicator to set
     */
    public void setIndicatorView(SwitchViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

  

    /**
     * @param drawableUriList
     *            the drawableUriList to set
     */
    public void setDrawableUriList(List<String> drawableUriList) {
        usingResArray = false;

        this.drawableUriList = drawableUriList;
        // Clears the old page views before the refresh builds pages from the new source.
        removeAllViews();

        notifyRefresh();
    }

    /**
     * @param titleList
     *            the titleList to set
     */
    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    /**
     * @param drawableResArray
     *            the drawableResArray to set
     */
    public void setDrawableResArray(int[] drawableResArray) {
        usingResArray = true;

        this.drawableResArray = drawableResArray;
        removeAllViews();

        notifyRefresh();
    }

    /**
     * 更新数据
     */
    public void notifyRefresh() {
        // With neither source set, only the indicator is cleared; the adapter, if there is one, is
        // still told to rebuild.
        if (drawableUriList == null && drawableResArray == null) {
            if (this.indicator != null) {
                this.indicator.clearIndicators();
            }
        } else {
            this.setupAdapter();
        }
        if (getAdapter() != null) {
            this.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * @return the drawableUriList
     */
    public List<String> getDrawableUriList() {
        return drawableUriList;
    }

    /**
     * @return the drawableResArray
     */
    public int[] getDrawableResArray() {
        return drawableResArray;
    }

    /**
     * Jumps back to the first page, moves the indicator to it and restarts the interval; does
     * nothing when the active source is null or empty.
     */
    public void reStartSwitch() {
        if (usingResArray ? (drawableResArray != null && drawableResArray.length > 0)
                : (drawableUriList != null && drawableUriList.size() > 0)) {
            this.setCurrentItem(0);
            if (indicator != null) {
                indicator.swicthToIndex(0);
            }
            updateTitleAndSchedule();
        }
    }

    /**
     * @param switchInTime
     *            the switchInTime to set
     */
    public void setSwitchDurationSeconds(int switchInTime) {
        // Takes effect at once: the next switch is scheduled with the new interval, and 0
        // schedules none.
        this.switchDurationSeconds = switchInTime;
        updateTitleAndSchedule();
    }

    /**
     * @return the switchInTime
     */
    public int getSwitchDurationSeconds() {
        return switchDurationSeconds;
    }

    /**
     * @param itemClickListener
     *            the itemClickListener to set
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * @return the itemClickListener
     */
    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Called for swipes and for automatic switches alike, so the indicator follows both.
         */
        public void onPageSelected(int position) {
            if (indicator != null) {
                indicator.swicthToIndex(position);
            }
        }
    }

    /**
     * Builds pages straight from the active source, with a fresh ImageView for each page.
     */
    private final class ImagePagerAdapter extends PagerAdapter {

        public int getCount() {
            return usingResArray ? drawableResArray.length : drawableUriList.size();
        }

        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * Every page is built again on notifyDataSetChanged, so a new source replaces the old pages.
         */
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public Object instantiateItem(View container, int position) {
            ImageView imageView = new ImageView(getContext());

            imageView.setOnTouchListener(touchListener);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(itemLayoutParams);

            // The default drawable is set first and stays unless the branch below sets another
            // image.
            imageView.setImageResource(defaultDrawable);
            if (usingResArray) {
                imageView.setImageResource(drawableResArray[position]);
            } else {
                if (imageLoader != null) {
                    // The address passed on is urlHead followed by the list entry, e.g. "img/" and
                    // "a.png" give "img/a.png".
                    imageLoader.displayImage(urlHead
                    		+ drawableUriList.get(position), imageView);
                }
            }

            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Receives the pager's current position when a page is tapped.
     */
    public interface OnItemClickListener {
        /**
         * 图片item点击事件
         * 
         * @param selectedItem
         *            选中项position
         */
        public void onItemClick(int selectedItem);
    }

    /**
     * Time of the last ACTION_DOWN on any page, used to tell a tap from a hold.
     */
    private long     lastTouchTime;

    private final class PageTouchListener implements View.OnTouchListener {
        /**
         * Returns true for every event, so the ImageView's own touch handling does not run.
         */
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                // Drops both the posted task and any queued switch message, so the page does not
                // move under the finger.
                autoSwitchHandler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture restarts the interval and writes the current page's title.
                updateTitleAndSchedule();
                if (titleView != null) {
                    // On cancel the title stays with the page that is shown.
                    titleView.setText(titleList.get(getCurrentItem()
                            % (usingResArray ? drawableResArray.length : drawableUriList.size())));
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Removes only the posted task; a switch message already sent by a task that ran
                // stays queued.
                autoSwitchHandler.removeCallbacks(switchTask);
            }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a release within 400 ms of the press, e.g. down at 1000 ms and up at
                // 1350 ms gives 350 and reports the click; movement is not checked.
                if ((System.currentTimeMillis() - lastTouchTime) <= 400) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getCurrentItem());
                    }
                }
                // Every release restarts the full interval from now.
                updateTitleAndSchedule();
                break;
            }
            return true;
        }
    }

  


    /**
     * Built with no Looper argument, so it runs on the thread that constructs the view;
     * package-private so AutoSwitchTask can post to it.
     */
    Handler     autoSwitchHandler    = new AutoSwitchHandler(this);

    /**
     * The same instance is both posted and removed, so removeCallbacks can find it.
     */
    private Runnable   switchTask           = new AutoSwitchTask(this);


    /**
     * Shows the title for the current page when there are pages. Unless the interval is 0, it replaces any pending
     * switch with one due after the interval, e.g. 3 seconds gives a 3000 ms delay. Each automatic
     * switch calls this again, which keeps the rotation going.
     */
    final void updateTitleAndSchedule() {
        if (usingResArray ? (drawableResArray != null && drawableResArray.length > 0)
                : (drawableUriList != null && drawableUriList.size() > 0)) {
            if (titleView != null) {
                titleView.setText(titleList.get(getCurrentItem()
                        % (usingResArray ? drawableResArray.length : drawableUriList.size())));
            }
            if (switchDurationSeconds == 0) {
                // 禁用自动滑动
                return;
            }
            // Clearing first leaves at most one pending switch, however often this is called.
            autoSwitchHandler.removeCallbacksAndMessages(null);
            autoSwitchHandler.postDelayed(switchTask, switchDurationSeconds * 1000);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending switches are dropped before detaching, so none runs against the detached pager.
        autoSwitchHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

 

    /**
     * @param urlHead
     *            the urlHead to set
     */
    public void setUrlHead(String urlHead) {
        // Read when a page is built, so it affects only pages built after the call.
        this.urlHead = urlHead;
    }

    /**
     * @return the urlHead
     */
    public String getUrlHead() {
        return urlHead;
    }

}
