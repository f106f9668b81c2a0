/*
 * Marks a tapped coupon row as selected, but only when the screen was opened for choosing a coupon
 * and the available tab is showing.
 */
package com.garnoren.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final CouponListActivity activity;

    CouponItemClickListener(CouponListActivity cla) {
        this.activity = cla;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.selectCoupon && activity.isAvailableTab) {
            // The adapter index is the position minus one, so tapping position 3 selects index 2.
            activity.couponAdapter.setSelect_idx(position - 1);
            activity.couponAdapter.notifyDataSetChanged();
        }
    }
}
