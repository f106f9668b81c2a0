/*
 * Shows a centered icon-and-text notice that closes itself after a delay. show() posts a
 * DismissRunnable on the dialog's handler to run after showTime milliseconds. That runnable sends
 * MSG_DISMISS back to the same handler, and SendResultHandler then calls dismiss. The dialog has
 * no click handling.
 */
package com.garnoren.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.garnoren.R;

public class SendResultDialog extends Dialog implements View.OnClickListener {

    /**
     * The what code by which DismissRunnable asks SendResultHandler to dismiss.
     */
    static final int MSG_DISMISS = 700;
    /**
     * Default auto-close delay in milliseconds, three seconds.
     */
    private static final int DEFAULT_SHOW_TIME = 3000;

    @f(id = R.id.img_logo)
    private ImageView logoView;

    @f(id = R.id.tv_content)
    private TextView contentView;

    private int showTime = DEFAULT_SHOW_TIME;
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * dialog.
     */
    Handler handler = new SendResultHandler(this);

    public SendResultDialog(Context context) {
        super(context, R.style.CustomDialog);
        initView();
    }

    @Override
    public void onClick(View view) {

    }

    private void initView() {
        setContentView(R.layout.dialog_send_result);
        h.injectInto(this);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }

    public void setContent(String text) {
        contentView.setText(text);
    }

    public void setContent(int text) {
        contentView.setText(text);
    }

    public void setIconId(int iconId) {
        logoView.setImageResource(iconId);
    }

    @Override
    public void show() {
        super.show();
        // The delay is read here, so setShowTime must be called before show to take effect.
        handler.postDelayed(new DismissRunnable(this), showTime);
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
