/*
 * Shows a full-width sheet at the bottom of the screen with call and cancel actions. Call
 * dismisses the dialog and then asks AppUtil to start a call to the number held in the
 * service_phone_real string.
 */
package com.garnoren.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garnoren.R;
import com.garnoren.common.util.AppUtil;
import com.garnoren.common.util.ScreenUtils;

public class DialDialog extends Dialog implements View.OnClickListener {

    public DialDialog(Context context) {
        super(context, R.style.CustomDialog);
        initWindow();
    }

    private void initWindow() {
        setContentView(R.layout.dialog_dial);

        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Spans the whole screen width, where the centered dialogs keep side margins.
        p.width = ScreenUtils.getScreenWidth(getContext());
        p.gravity = Gravity.BOTTOM;

        window.setAttributes(p);

        findViewById(R.id.tv_call).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                // The dialog is dismissed before the call is handed to AppUtil.startCall.
                dismiss();
                AppUtil.startCall(getContext(), getContext().getString(R.string.service_phone_real));
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
