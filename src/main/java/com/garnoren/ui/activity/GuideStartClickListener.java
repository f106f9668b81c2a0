/*
 * On click, starts LoginActivity from the pager adapter's activity and then finishes that
 * activity. The guide is then no longer on the back stack.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.view.View;

class GuideStartClickListener implements View.OnClickListener {

    final GuideActivity.GuidePagerAdapter owner;

    GuideStartClickListener(GuideActivity.GuidePagerAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
