/*
 * Wraps a Dialog that shows a loading message. Only the constructor that takes a theme inflates
 * the layout and finds the text view; with the other two constructors loadingText stays null and
 * both setMsg calls do nothing.
 */
package com.garnoren.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garnoren.R;

/**
 * 加载提示Dialog
 */
public class LoadingDialog extends Dialog {
    private Context context = null;
    private TextView loadingText;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_loading, null);
        loadingText = (TextView) view.findViewById(R.id.loading_txt);
        setContentView(view);
    }

    public LoadingDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void setMsg(String msg) {
        if (loadingText != null) {
            loadingText.setText(msg);
        }
    }
    
    public void setMsg(int resId) {
        if (loadingText != null) {
            // Resolves the resource only when there is a text view to receive it, then delegates
            // to setMsg(String).
            setMsg(context.getString(resId));
        }
    }
}
