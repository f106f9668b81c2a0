/*
 * Builds a title bar by inflating com_title, which holds a left button, a right button and a title
 * text. The constructor reads the styleable attributes by index to decide which buttons to show,
 * their texts and backgrounds, and whether the left button gets a BackClickListener. After that,
 * the setters change the text, background, visibility and listeners of those three child views. In
 * the layout editor the constructor skips all of this, so the child fields stay null there.
 */
package com.garnoren.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoren.R;
import com.garnoren.res.Styleables;

public class ComTitleView extends LinearLayout {

    private Button btnLeft, btnRight;
    private TextView tvTitle;
    private boolean hasRight, hasLeft, hasLeftClick;
    private String comTitle, rightText, leftText;
    private int leftBackgroundId, rightBackgroundId;
    private Context context;

    public ComTitleView(Context context) {
        this(context, null);
    }

    public ComTitleView(Context context, AttributeSet attr) {
        super(context, attr);
        // Skipping this in edit mode leaves the buttons and the title null, so any setter called
        // in the editor would fail.
        if (!isInEditMode()) {
            this.context = context;
            final TypedArray a = context.obtainStyledAttributes(attr,
                    Styleables.ComTitleView);
            // The indexes are positions in Styleables.ComTitleView: 0 left background, 1 right
            // background, 2 hasRight, 3 right text, 4 hasLeft, 5 left text, 6 hasLeftClick, 7
            // title. If that array is reordered, these reads pick up the wrong attributes.
            hasRight = a.getBoolean(2, false);
            hasLeft = a.getBoolean(4, false);
            hasLeftClick = a.getBoolean(6, false);
            // A default of -1 marks that no background was given, and the checks further down
            // compare against it.
            rightBackgroundId = a.getResourceId(1, -1);
            leftBackgroundId = a.getResourceId(0, -1);
            comTitle = a.getString(7);
            rightText = a.getString(3);
            leftText = a.getString(5);

            // Every value is already copied into fields, so the array can be recycled before
            // inflating.
            a.recycle();
            inflate(context, R.layout.com_title, this);
            btnLeft = (Button) this.findViewById(R.id.btn_back);
            btnRight = (Button) this.findViewById(R.id.btn_qinlife_right);
            tvTitle = (TextView) this.findViewById(R.id.tv_qinlife_title);
            // The flags only turn buttons on; when a flag is false, the visibility set in the
            // layout stays as it is.
            if (hasLeft) {
                btnLeft.setVisibility(View.VISIBLE);
            }
            if (hasRight) {
                btnRight.setVisibility(View.VISIBLE);
            }
            // A missing or empty attribute keeps whatever text the layout itself gives.
            if (!TextUtils.isEmpty(comTitle)) {
                tvTitle.setText(comTitle);
            }
            if (!TextUtils.isEmpty(rightText)) {
                btnRight.setText(rightText);
            }
            if (!TextUtils.isEmpty(leftText)) {
                btnLeft.setText(leftText);
            }
            if (-1 != leftBackgroundId) {
                btnLeft.setBackgroundResource(leftBackgroundId);
            }
            if (-1 != rightBackgroundId) {
                btnRight.setBackgroundResource(rightBackgroundId);
            }

            if (hasLeftClick) {
                btnLeft.setOnClickListener(new BackClickListener(this, context));
            }
        }
    }

    /**
     * Every setter below needs the constructor to have run outside edit mode, or the child view is
     * still null.
     */
    public void setOnLeftListener(OnClickListener onLeftListener) {
        btnLeft.setOnClickListener(onLeftListener);
    }

    public void setOnRightListener(OnClickListener onRightListener) {
        btnRight.setOnClickListener(onRightListener);
    }

    /**
     * The stored context resolves the string here; setTitle instead passes the id straight to the
     * TextView, with the same visible result.
     */
    public void setComTitle(int resourcesId) {
        setComTitle(context.getString(resourcesId));
    }

    public void setComTitle(String str) {
        tvTitle.setText(str);
    }

    public void setTitle(int resourceId) {
        tvTitle.setText(resourceId);
    }

    public void setOnRightImage(int resourcesId) {
        btnRight.setBackgroundResource(resourcesId);
    }

    /**
     * type is a View visibility constant such as VISIBLE or GONE.
     */
    public void setRightVisable(int type) {
        btnRight.setVisibility(type);
    }

    public void setRightText(int resourcesId) {
        setRightText(context.getString(resourcesId));
    }

    public void setRightText(String str) {
        btnRight.setText(str);
    }

    public void setOnLeftImage(int resourcesId) {
        btnLeft.setBackgroundResource(resourcesId);
    }

    public void setLeftVisable(int type) {
        btnLeft.setVisibility(type);
    }

    public void setLeftText(int resourcesId) {
        setLeftText(context.getString(resourcesId));
    }

    public void setLeftText(String str) {
        btnLeft.setText(str);
    }

    public View getRightView() {
        return btnRight;
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    /**
     * Unlike setOnLeftImage, this ignores -1, so a "no resource" value from an attribute can be
     * passed straight through.
     */
    public void setLeftImage(int resId) {
        if (-1 != resId) {
            btnLeft.setBackgroundResource(resId);
        }
    }

    /**
     * Adds the drawable's own padding to the view's current padding, sets the drawable, then
     * applies the sum. For example, a view with left padding 8 and a drawable padding of 4 ends
     * with 12. Calling it again adds the drawable padding once more.
     */
    public void updateBackgroundResourceWithRetainedPadding(View v, int resid) {
        Drawable d = getResources().getDrawable(resid);
        Rect r = new Rect();
        d.getPadding(r);

        // save padding
        final int paddingTop = v.getPaddingTop() + r.top;
        final int paddingLeft = v.getPaddingLeft() + r.left;
        final int paddingRight = v.getPaddingRight() + r.right;
        final int paddingBottom = v.getPaddingBottom() + r.bottom;

        v.setBackgroundDrawable(d);

        // restore padding
        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

}
