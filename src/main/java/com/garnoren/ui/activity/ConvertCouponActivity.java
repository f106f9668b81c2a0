/*
 * Redeems a coupon code that the user types. Input is capped at 17 characters and watched by a
 * CardNumberWatcher. The button checks the length and then sends CouponApi.convert with
 * ConvertCouponResponseCallback.
 */
package com.garnoren.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.salesuite.saf.h.a.f;

import com.garnoren.R;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.CouponApi;
import com.garnoren.ui.views.ComTitleView;

public class ConvertCouponActivity extends BaseNetworkActivity implements View.OnClickListener {

    @f(id = R.id.et_coupond_code)
    private EditText couponCodeEdit;
    @f(id = R.id.btn_convert_coupon)
    Button convertButton;

    @f(id = R.id.title_bar)
    private ComTitleView titleBar;

    private TextWatcher couponCodeWatcher = new CardNumberWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The 17-character cap matches the upper bound that convertCoupon checks, so typing alone
        // cannot produce a code that is too long.
        couponCodeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(17) });
        couponCodeEdit.addTextChangedListener(couponCodeWatcher);

        convertButton.setOnClickListener(this);

        titleBar.setOnLeftListener(new ConvertCouponFinishListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_coupon;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_convert_coupon:
            convertCoupon();
            break;
        }
    }

    private void convertCoupon() {
        String code = couponCodeEdit.getText().toString();
        // Accepts only lengths 13 to 17: an empty or 12-character code shows the format-error
        // toast and sends nothing, while 13 characters goes through.
        if (TextUtils.isEmpty(code) || code.length() < 13 || code.length() > 17) {
            ToastUtils.showShort(this, getString(R.string.coupon_code_format_error));
            return;
        }

        sendRequest(CouponApi.convert(code), new ConvertCouponResponseCallback(this));
    }
}
