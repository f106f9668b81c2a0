/*
 * Finishes the new-address screen on click without calling setResult. The caller gets
 * RESULT_CANCELED unless a result was set earlier.
 */
package com.garnoren.ui.activity;

import android.view.View;

class InputAddressCloseListener implements View.OnClickListener {

    final InputNewAdressActivity activity;

    InputAddressCloseListener(InputNewAdressActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
