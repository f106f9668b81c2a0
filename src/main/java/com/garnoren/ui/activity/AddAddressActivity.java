/*
 * Form for entering a new contact address: name, mobile phone, a region chosen in a picker dialog,
 * and a detailed street address. Launch extras may prefill the phone field and may carry a
 * SendOrderParam, which is also saved and restored when the activity is recreated. Saving checks
 * the fields in a fixed order. Once all checks pass, it copies name, phone and detail into the
 * address object and sends an add-address request handled by AddAddressResponseCallback.
 */
package com.garnoren.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.garnoren.model.EmployeeWorkType;
import com.garnoren.model.SendOrderParam;
import com.garnoren.ui.dialog.AddressPickerDialog;
import com.garnoren.ui.views.ComTitleView;

import java.util.ArrayList;

public class AddAddressActivity extends BaseNetworkActivity implements
		OnClickListener {

	@f(id = R.id.title_bar)
	private ComTitleView titleBar;

	@f(id = R.id.editText_name)
	private EditText nameEdit;

	@f(id = R.id.editText_phone)
	private EditText phoneEdit;

	@f(id = R.id.txt_address)
	public TextView addressText;

	@f(id = R.id.editText_detailed_adress)
	private EditText detailEdit;

	@f(id = R.id.save_button)
	private Button saveButton;

	@f(id = R.id.layout_area)
	private RelativeLayout areaLayout;

	private AddressPickerDialog areaDialog;

	/**
	 * Created fresh in each onCreate; the save handler fills it just before sending.
	 */
	Address address;
	
	private EmployeeWorkType workType;
	
    /**
     * Taken from the launch intent's "param" extra, then replaced by the saved copy when the
     * activity is recreated.
     */
    SendOrderParam orderParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if(getIntent() != null){
			ArrayList<CharSequence> phones = getIntent().getCharSequenceArrayListExtra("default");
			boolean hasAddr = getIntent().getBooleanExtra("hasAddr", true);
			// The first phone in the "default" list is prefilled only when "hasAddr" is explicitly
			// false. A missing extra defaults to true, so the field stays empty. For a list [A, B]
			// with hasAddr false, the field shows A.
			if(phones!=null && !phones.isEmpty() && !hasAddr)
				phoneEdit.setText(phones.get(0));
            orderParam = (SendOrderParam) getIntent().getSerializableExtra("param");
		}
        if (savedInstanceState != null) {
        	orderParam = (SendOrderParam) savedInstanceState.getSerializable("param");
        }
		workType = new EmployeeWorkType();
		address = new Address();
		h.injectInto(this);
		initView();
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only a non-null param is stored; on restore, a missing key yields null for orderParam.
        if (orderParam != null)
        	outState.putSerializable("param", orderParam);
        super.onSaveInstanceState(outState);
    }

	public void initView() {
		titleBar.setOnLeftListener(new AddAddressBackClickListener(this));
		saveButton.setText(R.string.finish);
		saveButton.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_area:
			// Each tap builds a new picker dialog and replaces the previous reference.
			areaDialog = new AddressPickerDialog(this, new AddAddressSelectListener(this), false);
			areaDialog.show();
			break;
		case R.id.save_button:
			String phoneStr = phoneEdit.getText().toString();
            // Checks run in the order name, phone, detail, region; the first failure shows a toast
            // and stops. TextUtils.isEmpty tests length only, so text made of spaces passes.
            if(TextUtils.isEmpty(nameEdit.getText().toString())){
                ToastUtils.showShort(this, R.string.name_cannot_null);
                return;
            }
			// The phone must be non-empty and pass ValidateUtils.isMobile, with one message for
			// both failures.
			if(TextUtils.isEmpty(phoneStr) || !ValidateUtils.isMobile(phoneStr))
			{
			    ToastUtils.showShort(this, R.string.contact_error);
                return;
			}
			if(TextUtils.isEmpty(detailEdit.getText().toString())){
                ToastUtils.showShort(this, R.string.address_not_null);
			    return;
			}
			// The region text is only checked for content here; this method does not copy it into
			// the address.
			if(TextUtils.isEmpty(addressText.getText())){
				ToastUtils.showShort(this, R.string.address_cannot_null);
			    return;
			}
			address.username = nameEdit.getText().toString();
			address.phone = phoneEdit.getText().toString();
			address.address = detailEdit.getText().toString();
			saveAddress(address);
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.add_adress_activity_layout;
	}

	private void saveAddress(Address address) {
		sendRequest(TagsRequest.addAddress(address), new AddAddressResponseCallback(this));
	}

}
