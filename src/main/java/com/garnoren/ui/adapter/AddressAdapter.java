/*
 * Shows a list of addresses, each row with name, phone and the full address text from AreaManager,
 * and supports multi-selection. Selection is kept as a list of row positions that selected()
 * toggles and getView() reads to grey the chosen rows. Every selection change calls
 * notifyDataSetChanged. Positions are not tied to Address objects, so replacing the list keeps the
 * old indexes until clearSelected() runs.
 */
package com.garnoren.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoren.R;
import com.garnoren.common.util.AreaManager;
import com.garnoren.model.Address;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * A null list makes getCount return 0.
	 */
	public List<Address> addresses = new ArrayList<Address>();

	private int selectPosition = -1; // 选中位置

	/**
	 * Row indexes, not addresses; each index appears at most once because selected() removes it
	 * when already present.
	 */
	private List<Integer> selectedPositions = new ArrayList<Integer>();

	public AddressAdapter(Context context, List<Address> addresses) {
		inflater = LayoutInflater.from(context);
		this.addresses = addresses;
		this.context = context;
	}

	@Override
	public int getCount() {
		if (addresses == null || addresses.size() <= 0) {
			return 0;
		} else {
			return addresses.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Deprecated
	public void setSelectItem(int selectItem) {
		this.selectPosition = selectItem;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AddressViewHolder viewHolder;
		// The holder is created once per inflated row and reused through the view tag.
		if (view == null) {
			viewHolder = new AddressViewHolder();
			view = inflater.inflate(R.layout.adapter_adress, null);
			viewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
			viewHolder.phoneView = (TextView) view.findViewById(R.id.txt_phone);
			viewHolder.addressView = (TextView) view
					.findViewById(R.id.txt_adress);
			view.setTag(viewHolder);
		} else {
			viewHolder = (AddressViewHolder) view.getTag();
		}

		Address address = (Address) getItem(position);
		// 当前选中位置,使背景颜色为灰色
		if(selectedPositions.indexOf(position) != -1) {
			view.setBackgroundColor(Color.parseColor("#CDCDCD"));
		}else {
			view.setBackgroundColor(Color.parseColor("#F3F3F3"));
		}

		viewHolder.nameView.setText(address.username);
		viewHolder.phoneView.setText(address.phone);

		String addressStr = AreaManager.getInstance().getFullAddress(address);

		viewHolder.addressView.setText(addressStr);
		return view;
	}

	public void clearSelected()
	{
		this.selectedPositions.clear();
		this.notifyDataSetChanged();
	}

	public void selected(int position)
	{
		// remove(Integer.valueOf(...)) removes by value. remove(int) would remove by index, so
		// with [5] selected, selected(5) would throw instead of emptying the list.
		if(this.selectedPositions.indexOf(position) != -1)
		{
			this.selectedPositions.remove(Integer.valueOf(position));
		}
		else
		{
			this.selectedPositions.add(Integer.valueOf(position));
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so changes made by the caller alter which rows are highlighted.
	 */
	public List<Integer> getSelects()
	{
		return this.selectedPositions;
	}

	public int getSelectNum()
	{
		return this.selectedPositions.size();
	}

	private class AddressViewHolder {
		TextView nameView;// 姓名
		TextView phoneView;// 电话
		TextView addressView;// 地址
	}
}
