/*
 * Shows rating tags as disabled check boxes, each labelled with a fixed tag name and the count
 * stored for that tag. The name comes from a local list indexed by tag id minus one. The count
 * comes from tagData.detail, looked up with the id as a string key. Rows with no stored count show
 * empty text.
 */
package com.garnoren.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.garnoren.R;
import com.garnoren.model.Tag;
import com.garnoren.model.Tags;

import java.util.ArrayList;
import java.util.List;

// 标签adapter
public class TagAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	public List<Tag> tags = new ArrayList<Tag>();
	private Tags tagData=new Tags();
	/**
	 * Fixed names in id order: id 1 maps to the first entry and id 6 to the last.
	 */
	private List<String>tagNames=new ArrayList<String>();

	public TagAdapter(Context context, Tags tagData , List<Tag> tags) {
		this.inflater = LayoutInflater.from(context);
		this.tags = tags;
		this.tagData= tagData;
		this.context = context;
		tagNames.add("认真");
		tagNames.add("上门及时");
		tagNames.add("为人热情");
		tagNames.add("交流顺畅");
		tagNames.add("动作麻利");
		tagNames.add("干净");

	}

	@Override
	public int getCount() {
		return (tags != null) && (tags.size() > 0) ? tags.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;
		if (convertView == null) {
			holder = new TagViewHolder();
			convertView = inflater.inflate(R.layout.tag_item, null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}
		// Disabled so the boxes only display counts and can't be toggled.
		holder.checkBox.setEnabled(false);
		Tag tag = (Tag) getItem(position);
		// 标签名后附上该标签的计数
		if(tagData.detail.getInteger(String.valueOf(tag.id))!=null){
			// For example, id 2 with a stored count of 3 shows 上门及时(3).
			holder.checkBox.setText(tagNames.get(tag.id-1)+"("+tagData.detail.getInteger(String.valueOf(tag.id))+")");
		} else {
			// Cleared explicitly so a recycled row doesn't keep the previous tag's label.
			holder.checkBox.setText("");
		}
						
		
		return convertView;
	}

	private class TagViewHolder {
		CheckBox checkBox;
	}


}
