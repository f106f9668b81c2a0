/*
 * On click, calls dissmissKeyboard on the activity and then finishes it, in that order.
 */
package com.garnoren.ui.activity;

import android.view.View;

class FindPasswordCloseListener implements android.view.View.OnClickListener {

    final FindPasswordActivity activity;

    FindPasswordCloseListener(FindPasswordActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.dissmissKeyboard();
        activity.finish();
    }
}
