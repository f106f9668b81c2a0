/*
 * A click handler that finishes the activity passed in as the context; the context must be an
 * Activity, or the cast throws.
 */
package com.garnoren.ui.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ComTitleView titleView;
    private final Context context;

    BackClickListener(ComTitleView titleView, Context context) {
        this.titleView = titleView;
        this.context = context;
    }

    public void onClick(View v) {
        ((Activity) context).finish();
    }
}
