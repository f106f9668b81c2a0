/*
 * Finishes the order entry screen when the view it is attached to is clicked.
 */
package com.garnoren.ui.activity;

import android.view.View;

class EnterOrderBackListener implements View.OnClickListener {

    final EnterOrderActivity activity;

    EnterOrderBackListener(EnterOrderActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
