/*
 * Shows a centered message dialog with a title, content text, an OK button and a cancel button
 * that starts hidden. Both buttons dismiss by default; setPositiveBtn and setNegativeBtn replace
 * that listener when given one, and setNegativeBtn also reveals the cancel button. Touches outside
 * the dialog do not close it.
 */
package com.garnoren.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.garnoren.R;

public class BaseDialog extends Dialog implements View.OnClickListener {

    @f(id = R.id.tv_title)
    private TextView titleView;

    @f(id = R.id.tv_content)
    private TextView contentView;

    @f(id = R.id.tv_cancel)
    private TextView cancelButton;

    @f(id = R.id.tv_ok)
    private TextView okButton;

    public BaseDialog(Context context) {
        super(context, R.style.CustomDialog);
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 确定
            case R.id.tv_ok:
                dismiss();
                break;

            // 取消
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_base);
        h.injectInto(this);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);

        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The cancel button starts hidden; setNegativeBtn or setCancelVisibility(true) shows it.
        cancelButton.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A String argument picks this overload over Dialog's setTitle(CharSequence), so the text goes
     * to the layout's own title view.
     */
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
     * A non-null listener replaces the default dismissing one, so it must close the dialog itself
     * if that is wanted; null keeps the default.
     */
    public void setPositiveBtn(String okBtnName, View.OnClickListener onClickListener) {
        okButton.setText(okBtnName);
        if (onClickListener != null) {
            okButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Also makes the cancel button visible, whatever setCancelVisibility set before.
     */
    public void setNegativeBtn(String cancelButtonName, View.OnClickListener onClickListener) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(cancelButtonName);
        if (onClickListener != null) {
            cancelButton.setOnClickListener(onClickListener);
        }
    }

    public void setCancelVisibility(boolean visibility) {
        if (visibility) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }
}
