/*
 * Lists saved addresses with name, phone and a full address line, marking one row as selected with
 * a check image. The selection is held as a position index starting at 0, so the first address is
 * marked before any choice is made. changeSelected moves it and refreshes the list, and getView
 * compares each row's position against it.
 */
package com.garnoren.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoren.R;
import com.garnoren.common.util.AreaManager;
import com.garnoren.model.Address;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private Context context;
	public List<Address> addresses = new ArrayList<Address>();
	/**
	 * An index into addresses rather than an address id, so it points at a different entry if the
	 * list is reordered.
	 */
	int selectedPosition = 0;

	public SelectAddressAdapter(Context context, List<Address> addresses) {
		this.inflater = LayoutInflater.from(context);
		this.addresses = addresses;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return (addresses != null) && (addresses.size() > 0) ? addresses.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void changeSelected(int position) { // 刷新方法
		// Selecting the current row again skips the refresh; a new position redraws the visible
		// rows so the old check goes and the new one appears.
		if (position != selectedPosition) {
			selectedPosition = position;
			notifyDataSetChanged();
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = inflater.inflate(R.layout.adapter_select_adress, null);
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtPhone = (TextView) convertView
					.findViewById(R.id.txt_phone);
			holder.txtAddress = (TextView) convertView
					.findViewById(R.id.txt_adress);
			holder.imgSelect = (ImageView) convertView
					.findViewById(R.id.img_selcect);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}

		Address address = (Address) getItem(position);

		holder.txtName.setText(address.username);
		holder.txtPhone.setText(address.phone);

		// The address line is composed by the AreaManager singleton from the Address fields.
		String fullAddress = AreaManager.getInstance().getFullAddress(address);
		holder.txtAddress.setText(fullAddress);
		if (selectedPosition == position) {
			holder.imgSelect.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the check image's space, so selected and unselected
			// rows stay aligned.
			holder.imgSelect.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	private class AddressViewHolder {
		TextView txtName, txtPhone, txtAddress;
		ImageView imgSelect;

	}

}
