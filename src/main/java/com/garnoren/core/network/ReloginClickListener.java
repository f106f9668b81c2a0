/*
 * Click handler for the token-expired dialog built by ResponseHandler. It closes the dialog,
 * clears the stored token and opens the login screen flagged as a relogin.
 */
package com.garnoren.core.network;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garnoren.common.util.AppPrefs;
import com.garnoren.ui.activity.LoginActivity;
import com.garnoren.ui.dialog.BaseDialog;

class ReloginClickListener implements View.OnClickListener {
    final ResponseHandler handler;
    private final BaseDialog dialog;
    private final Activity activity;

    ReloginClickListener(ResponseHandler handler, final BaseDialog dialog, final Activity activity) {
        this.handler = handler;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // 清除登录信息
        AppPrefs.setToken(activity, "");
        // 重新登录
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("relogin", true);
        // Started for result with request code 113, so the calling activity's onActivityResult
        // receives the login outcome under that code.
        activity.startActivityForResult(intent, 113);
    }
}
