/*
 * Handles the coupon screen's button. In selection mode it returns the chosen coupon to the caller
 * and closes the screen. Otherwise it opens ConvertCouponActivity for a result.
 */
package com.garnoren.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnoren.common.util.GeneralUtils;
import com.garnoren.model.Coupon;

class CouponSelectListener implements View.OnClickListener {

    final CouponListActivity activity;

    CouponSelectListener(CouponListActivity cla) {
        this.activity = cla;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectCoupon) {
            int select_idx = activity.couponAdapter.getSelect_idx();
            Coupon coupon = null;
            // An index outside the list, such as a negative one, leaves coupon null. Null is still
            // put under the key param and returned with RESULT_OK, so the caller must accept a
            // null coupon.
            if (select_idx >= 0 && select_idx < activity.coupons.size()) {
                coupon = activity.coupons.get(select_idx);
            }
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", coupon);
            data.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            // The request code identifies this launch when its result comes back.
            GeneralUtils.nextPageForResult(activity, ConvertCouponActivity.class, CouponListActivity.REQUEST_SELECT_COUPON);
        }
    }
}
