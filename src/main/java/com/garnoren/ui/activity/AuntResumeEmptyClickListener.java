package com.garnoren.ui.activity;

import android.view.View;

/**
 * Click listener for the enclosing AuntResumeActivity that ignores clicks.
 */
class AuntResumeEmptyClickListener implements View.OnClickListener {

    final AuntResumeActivity activity;

    AuntResumeEmptyClickListener(AuntResumeActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicks are accepted and have no effect.
     */
    @Override
    public void onClick(View v) {
    }
}
