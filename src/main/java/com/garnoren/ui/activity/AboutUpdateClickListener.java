/*
 * Handles a tap on the about screen's update prompt. It closes that dialog, then starts the app
 * download from the URL carried in the update data.
 */
package com.garnoren.ui.activity;

import android.view.View;

import com.garnoren.model.domain.UpdateAppData;
import com.garnoren.ui.dialog.OrderSuccessDialog;

/**
 * Click listener for the update button inside the enclosing AboutActivity.
 */
class AboutUpdateClickListener implements View.OnClickListener {

    final AboutActivity activity;
    private final OrderSuccessDialog dialog;
    private final UpdateAppData updateData;

    AboutUpdateClickListener(AboutActivity activity, OrderSuccessDialog dialog, UpdateAppData updateData) {
        this.activity = activity;
        this.dialog = dialog;
        this.updateData = updateData;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it is gone before the download begins.
        dialog.dismiss();
        activity.downloadApp(updateData.getUrl());
    }
}
