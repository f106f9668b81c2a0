/*
 * Shows coupons with their code, title, validity period, content and amount. An optional
 * single-selection mode marks one row with a flag, and an optional color resource is applied to
 * the amount. None of the setters calls notifyDataSetChanged, so the caller must refresh the list
 * after setCoupons, setSelect_idx, setSelect_mode or setCost_color_id.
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
import com.garnoren.common.util.TimeUtils;
import com.garnoren.model.Coupon;
import com.garnoren.model.CouponInfo;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

    /**
     * Null until setCoupons is called; getCount then returns 0.
     */
    private List<Coupon> coupons;

    private Context context;
    /**
     * -1 means no row is selected; clearSelected restores it.
     */
    private int select_idx = -1; // 选中位置
    private boolean select_mode; // 是否选择模式
    /**
     * Zero skips the setTextColor call, so the layout's own color stays.
     */
    private int cost_color_id;// 金额标签颜色id

    public CouponAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setCoupons(List<Coupon> coupons)
    {
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder viewHolder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_coupon_item, parent, false);
            viewHolder = new CouponViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            viewHolder.infoView = (TextView) convertView.findViewById(R.id.tv_coupon_info);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_coupon_time);
            viewHolder.numView = (TextView) convertView.findViewById(R.id.tv_coupon_num);
            viewHolder.selectedFlagView = (ImageView) convertView.findViewById(R.id.iv_selected_flag);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.tv_coupon_code);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }

        if(cost_color_id != 0)
        {
            viewHolder.numView.setTextColor(context.getResources().getColor(cost_color_id));
        }
        //是否显示被选中的标志
        if(select_mode && select_idx == position)
        {
            viewHolder.selectedFlagView.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.selectedFlagView.setVisibility(View.INVISIBLE);
        }

        CouponInfo coupon = coupons.get(position).coupon;
        // The code comes from the outer Coupon, so it is shown even when the inner coupon info is
        // null.
        viewHolder.codeView.setText(context.getString(R.string.coupon_code_p, coupons.get(position).ccid));
        // When the coupon info is null the text views are cleared.
        if(coupon != null)
        {
            viewHolder.nameView.setText(coupon.title);
            viewHolder.timeView.setText(TimeUtils.parseDateToYYYYMMDDBySec(coupon.start_time)+" - "+TimeUtils.parseDateToYYYYMMDDBySec(coupon.end_time));
            viewHolder.infoView.setText(coupon.content);
            // %d needs an integer money value; 50 gives "￥50".
            viewHolder.numView.setText(String.format("￥%d", coupon.money));
        }
        else
        {
            viewHolder.nameView.setText("");
            viewHolder.timeView.setText("");
            viewHolder.infoView.setText("");
            viewHolder.numView.setText("");
        }
        return convertView;
    }

	public int getSelect_idx()
	{
	    return select_idx;
	}

	/**
	 * Only stores the index; the list redraws only after the caller notifies the adapter.
	 */
	public void setSelect_idx(int select_idx)
	{
	    this.select_idx = select_idx;
	}

	public void setSelect_mode(boolean select_mode)
	{
	    this.select_mode = select_mode;
	}

	public void setCost_color_id(int cost_color_id)
	{
	    this.cost_color_id = cost_color_id;
	}

	public void clearSelected() {
        setSelect_idx(-1);
    }

    private class CouponViewHolder {
        TextView nameView;// 名称
        TextView infoView;// 内容
        TextView timeView;// 时间
        TextView numView;// 金额
        TextView codeView;//编码
        ImageView selectedFlagView;//选择标志
    }
}
