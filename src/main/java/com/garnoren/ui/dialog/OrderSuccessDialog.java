/*
 * Shows a centered result dialog with a logo, title, content and two actions: a positive button
 * and a cancel button inside its own layout. Both actions dismiss by default, and the
 * setPositiveBtn and setNegativeBtn overloads replace that listener only when given a non-null
 * one. Every setNegativeBtn overload also makes the cancel layout visible. Outside touches never
 * close it and the back key does nothing until setBack_key_enable(true), so by default it closes
 * only through its buttons or a dismiss call.
 */
package com.garnoren.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.garnoren.R;

public class OrderSuccessDialog extends Dialog implements View.OnClickListener {

    /**
     * Container of the cancel button; the setNegativeBtn overloads make it visible, and nothing
     * here hides it again.
     */
    @f(id = R.id.ll_cancel)
    private LinearLayout cancelLayout;
    @f(id = R.id.img_logo)
    private ImageView logoView;

    @f(id = R.id.tv_title)
    private TextView titleView;

    @f(id = R.id.tv_content)
    private TextView contentView;

    @f(id = R.id.tv_cancel)
    private TextView cancelButton;

    @f(id = R.id.tv_watch_order)
    private TextView watchOrderButton;

    /**
     * Starts false, so onBackPressed ignores the back key until it is enabled.
     */
    private boolean isBackEnable;
    private Context mContext;

    public OrderSuccessDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_watch_order:
                dismiss();
                break;

            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When disabled, the back press is swallowed and the dialog stays open.
        if (isBackEnable) {
            super.onBackPressed();
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_order_success);
        h.injectInto(this);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);

        // Both buttons get the default dismiss listener here.
        watchOrderButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Keeps the current label and only swaps the click listener; a custom listener must close the
     * dialog itself if that is wanted.
     */
    public void setPositiveBtn(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            watchOrderButton.setOnClickListener(onClickListener);
        }
    }

    public void setPositiveBtn(String okBtnName, View.OnClickListener onClickListener) {
        watchOrderButton.setText(okBtnName);
        if (onClickListener != null) {
            watchOrderButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Takes a string resource id for the label instead of text.
     */
    public void setPositiveBtn(int okBtnName, View.OnClickListener onClickListener) {
        watchOrderButton.setText(okBtnName);
        if (onClickListener != null) {
            watchOrderButton.setOnClickListener(onClickListener);
        }
    }

    public void setNegativeBtn(View.OnClickListener onClickListener) {
        cancelLayout.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            cancelButton.setOnClickListener(onClickListener);
        }
    }

    public void setNegativeBtn(String cancelButtonName, View.OnClickListener onClickListener) {
        cancelLayout.setVisibility(View.VISIBLE);
        cancelButton.setText(cancelButtonName);
        if (onClickListener != null) {
            cancelButton.setOnClickListener(onClickListener);
        }
    }

    public void setNegativeBtn(int cancelButtonName, View.OnClickListener onClickListener) {
        cancelLayout.setVisibility(View.VISIBLE);
        cancelButton.setText(cancelButtonName);
        if (onClickListener != null) {
            cancelButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Replaces the image the layout shows, from a drawable resource here or from a bitmap in the
     * overload below.
     */
    public void setLogo(int resId) {
        logoView.setImageResource(resId);
    }

    public void setLogo(Bitmap bitmap) {
        logoView.setImageBitmap(bitmap);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    @Override
    public void setTitle(int title) {
        titleView.setText(title);
    }

    /**
     * 设置内容
     */
    public void setContent(String text) {
        contentView.setText(text);
    }

    /**
     * 设置描述内容
     */
    public void setContent(int text) {
        contentView.setText(text);
    }

    /**
     * 隐藏positive按钮
     */
    public void hidePositiveBtn() {
        // GONE removes the positive button from the layout, so it also gives up its space.
        watchOrderButton.setVisibility(View.GONE);
    }

    public void setBack_key_enable(boolean isBackEnable) {
        this.isBackEnable = isBackEnable;
    }
}
