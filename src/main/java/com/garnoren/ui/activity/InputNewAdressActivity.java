/*
 * Collects a contact name, mobile number and detailed address, lets the user open an area picker,
 * and submits the entries as a new address. onCreate may prefill the phone from the launching
 * intent, then injects the annotated views and wires the save button and area row to onClick. On
 * save, onClick checks the three fields in order. Only when all pass does it copy them into the
 * single Address created in onCreate. submitAddress then hands that object to
 * TagsRequest.addAddress, with an AddressSaveCallback for the reply.
 */
package com.garnoren.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;
import cn.salesuite.saf.h.h;

import com.garnoren.R;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.common.util.ValidateUtils;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.TagsRequest;
import com.garnoren.model.Address;
import com.garnoren.ui.dialog.AddressPickerDialog;
import com.garnoren.ui.views.ComTitleView;

import java.util.ArrayList;

public class InputNewAdressActivity extends BaseNetworkActivity implements View.OnClickListener {

    @f(id = R.id.title_bar)
    private ComTitleView titleBar;
    @f(id = R.id.editText_name)
    private EditText nameEdit;
    @f(id = R.id.editText_phone)
    private EditText phoneEdit;
    @f(id = R.id.layout_area)
    private RelativeLayout areaLayout;
    @f(id = R.id.txt_address)
    public TextView addressText;
    @f(id = R.id.editText_detailed_adress)
    private EditText detailAddressEdit;
    @f(id = R.id.save_button)
    private Button saveButton;

    /**
     * Created once in onCreate and filled on each successful save, so repeated saves overwrite and
     * resend the same object.
     */
    Address address;
    private AddressPickerDialog areaDialog;

    private static final int REQUEST_CODE = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.add_adress_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            ArrayList<CharSequence> phones = getIntent().getCharSequenceArrayListExtra("default");
            boolean hasAddr = getIntent().getBooleanExtra("hasAddr", true);
            // The first phone is prefilled only when a non-empty list was passed and "hasAddr" is
            // explicitly false; a missing flag defaults to true and leaves the field blank.
            if (phones != null && !phones.isEmpty() && !hasAddr) {
                phoneEdit.setText(phones.get(0));
            }
        }
        address = new Address();
        h.injectInto(this);
        initView();
    }

    public void initView() {
        titleBar.setOnLeftListener(new InputAddressCloseListener(this));
        saveButton.setText(R.string.save);
        saveButton.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_area:
                // A new picker dialog is built on each tap and replaces the previous reference
                // held in areaDialog.
                areaDialog = new AddressPickerDialog(this, new AddressAreaSelectListener(this), false);
                areaDialog.show();
                break;
            case R.id.save_button:
                String phone = phoneEdit.getText().toString();
                // Checks stop at the first failure, so only one toast shows: empty name, then a
                // phone that is empty or fails ValidateUtils.isMobile, then an empty detailed
                // address. The area text is not checked before submitting.
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    ToastUtils.showShort(this, "姓名不能为空");
                } else if (TextUtils.isEmpty(phone) || !ValidateUtils.isMobile(phone)) {
                    ToastUtils.showShort(this, R.string.contact_error);
                } else if (TextUtils.isEmpty(detailAddressEdit.getText().toString())) {
                    ToastUtils.showShort(this, "地址不能为空");
                } else {
                    address.username = nameEdit.getText().toString();
                    address.phone = phoneEdit.getText().toString();
                    address.address = detailAddressEdit.getText().toString();
                    submitAddress(address);
                }
                break;
            default:
                break;
        }
    }

    private void submitAddress(Address address) {
        sendRequest(TagsRequest.addAddress(address), new AddressSaveCallback(this));
    }

}
