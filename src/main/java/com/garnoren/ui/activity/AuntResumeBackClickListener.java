package com.garnoren.ui.activity;

import android.view.View;

/**
 * Back click listener contextual to the enclosing AuntResumeActivity.
 */
class AuntResumeBackClickListener implements View.OnClickListener {

    final AuntResumeActivity activity;

    AuntResumeBackClickListener(AuntResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Back only finishes the activity; this listener sets no result.
        activity.finish();
    }
}
