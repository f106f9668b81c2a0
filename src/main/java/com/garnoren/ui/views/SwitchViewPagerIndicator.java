/*
 * Draws a centred horizontal row of dots, one per page, where the dot at currentIndex shows the
 * selected bitmap and the others show the normal one. Both bitmaps are decoded from their resource
 * ids when the view is built and again whenever either id is set. Each change of count, index or
 * drawable rebuilds the whole row through refreshDots; SwitchViewPager drives it with setCount,
 * swicthToIndex and clearIndicators.
 */
package com.garnoren.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnoren.R;
import com.garnoren.res.Styleables;
import com.garnoren.common.util.AppContext;

/**
 * 用于展示图片切换时的指示器
 */
public class SwitchViewPagerIndicator extends LinearLayout {
    /**
     * 选中图片资源
     */
    private int  selectedDrawable;

    /**
     * 未选中图片图片单独保存
     */
    private Bitmap normalBitmap;

    private Bitmap selectedBitmap;

    /**
     * 未选中图片资源
     */
    private int  normalDrawable;

    /**
     * 水平间隔
     */
    private int  horizontalSpacing;

    /**
     * Used as raw pixels by the one-argument constructor, but passed through AppContext.dp2px when
     * read from attributes.
     */
    private static int DEFAULT_SPACING = 5;

    /**
     * 指示器总数
     */
    private int  count = 0;

    /**
     * 当前位置 从0开始
     */
    private int  currentIndex = 0;

    /**
     * item的布局参数
     */
    private ViewGroup.LayoutParams itemLayoutParams;

    /**
     * Passing null skips attribute reading but still sets up the layout and decodes the default
     * bitmaps.
     */
    public SwitchViewPagerIndicator(Context context) {
        super(context);
        this.normalDrawable = R.drawable.dot_grey;
        this.selectedDrawable = R.drawable.dot_red;
        this.horizontalSpacing = DEFAULT_SPACING;
        applyAttributes(null);
    }

    public SwitchViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context.obtainStyledAttributes(attrs, Styleables.SwitchViewPagerIndicator));
    }

    public SwitchViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context.obtainStyledAttributes(attrs, Styleables.SwitchViewPagerIndicator));
    }

    /**
     * Attribute 0 is the normal dot, 1 the selected dot and 2 the spacing; the ids must be set
     * before the decode at the end.
     */
    private void applyAttributes(TypedArray a) {
        if (a != null) {
            this.normalDrawable = a.getResourceId(0, R.drawable.dot_grey);
            this.selectedDrawable = a.getResourceId(1, R.drawable.dot_red);
            this.horizontalSpacing = AppContext.dp2px(getContext(), a.getInt(2, DEFAULT_SPACING));
            a.recycle();
        }

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        this.itemLayoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.normalBitmap = BitmapFactory.decodeResource(this.getResources(), normalDrawable);
        this.selectedBitmap = BitmapFactory.decodeResource(this.getResources(), selectedDrawable);
    }

    /**
     * 切换
     * 
     * @param index
     */
    public void swicthToIndex(int index) {
        // Accepts 0 up to and including count; any other index throws before anything changes.
        if (index < 0 || index > count) {
            throw new IllegalArgumentException();
        }
        this.currentIndex = index;
        refreshDots();
    }

    /**
     * 清除指示器
     */
    public void clearIndicators() {
        // Resets the state and removes the dots without redrawing.
        count = 0;
        currentIndex = 0;
        removeAllViews();
    }

    /**
     * 更新
     */
    private void refreshDots() {
        // For count 3 and index 1 this adds normal, selected and normal dots, with right padding
        // on the first two only so the row has no trailing gap.
        this.removeAllViews();
        // With one page or none, the row stays empty.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                ImageView dotIcon = new ImageView(this.getContext());
                dotIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                dotIcon.setImageBitmap(currentIndex == i ? selectedBitmap : normalBitmap);
                if (i != count - 1) {
                    dotIcon.setPadding(0, 0, horizontalSpacing, 0);
                }
                dotIcon.setLayoutParams(itemLayoutParams);
                this.addView(dotIcon);
            }
        }
    }

    /**
     * @param count
     *            the count to set
     */
    public void setCount(int count) {
        // currentIndex is kept as it is, so the selection survives a resize.
        this.count = count;
        refreshDots();
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @param normalDrawable
     *            the normalDrawable to set
     */
    public void setNormalDrawable(int normalDrawable) {
        this.normalDrawable = normalDrawable;
        // Decoded again so the next rebuild uses the new image.
        this.normalBitmap = BitmapFactory.decodeResource(this.getResources(), normalDrawable);
        refreshDots();
    }

    /**
     * @return the normalDrawable
     */
    public int getNormalDrawable() {
        return normalDrawable;
    }

    /**
     * @param selectedDrawable
     *            the selectedDrawable to set
     */
    public void setSelectedDrawable(int selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
        this.selectedBitmap = BitmapFactory.decodeResource(this.getResources(), selectedDrawable);
        refreshDots();
    }

    /**
     * @return the selectedDrawable
     */

    public int getSelectedDrawable() {
        return selectedDrawable;
    }

    /**
     * @param horizontalSpacing
     *            the horizontalSpacing to set
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        // Stored as given, with no dp conversion and no redraw; it applies at the next rebuild.
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * @return the horizontalSpacing
     */
    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

}
