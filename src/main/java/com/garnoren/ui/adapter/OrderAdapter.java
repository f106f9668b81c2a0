/*
 * Binds a list of orders to rows of R.layout.adapter_order, picking status colors, icons and which
 * optional fields to show from each order's status and type. getView recycles rows through an
 * OrderViewHolder kept as the view tag. Each row's single button calls performAction, which checks
 * OrderRules again to open payment, raise a confirm callback or open evaluation. Type 1 orders get
 * pay status, hours, cost and an action-specific button label; type 2 orders get a weekly work-day
 * label; other types get the live-in label. The confirm step is handed to the
 * OnConfirmClickListener the host sets, since the adapter only passes the row position.
 */
package com.garnoren.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoren.R;
import com.garnoren.common.util.OrderStatusText;
import com.garnoren.common.util.OrderRules;
import com.garnoren.common.util.AppUtil;
import com.garnoren.model.Order;
import com.garnoren.model.SendOrderParam;
import com.garnoren.ui.activity.EvaluateActivity;
import com.garnoren.ui.activity.PayActivity;
import com.garnoren.ui.views.LabelView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Holds the caller's list by reference, not a copy, so caller changes appear after
	 * notifyDataSetChanged; getView and performAction both index into it by row position.
	 */
	public List<Order> orders = new ArrayList<Order>();
	/**
	 * 确认服务回调监听器.
	 */
	private OnConfirmClickListener confirmClickListener;

	/**
	 * The context is kept for resource lookups and for starting PayActivity and EvaluateActivity
	 * from row clicks.
	 */
	public OrderAdapter(Context context, List<Order> orders) {
		this.inflater = LayoutInflater.from(context);
		this.orders = orders;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list both give zero rows, so getItem is not reached for a null list.
		return (orders != null) && (orders.size() > 0) ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when orders are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		// A row is inflated only when no recycled view is offered; its child views are looked up
		// once and cached in the holder stored as the tag, which the else branch reads back.
		if (convertView == null) {
			holder = new OrderViewHolder();
			convertView = inflater.inflate(R.layout.adapter_order, null);
			holder.orderNum = (TextView) convertView
					.findViewById(R.id.order_num);
			holder.orderState = (TextView) convertView
					.findViewById(R.id.order_state);
			holder.times = (TextView) convertView.findViewById(R.id.times);
			holder.txtEndTime = (TextView) convertView
					.findViewById(R.id.txt_end_time);
			holder.endTimes = (TextView) convertView
					.findViewById(R.id.end_times);
			holder.workType = (TextView) convertView
					.findViewById(R.id.work_type);
			holder.imgState = (ImageView) convertView
					.findViewById(R.id.img_state);
			holder.lookDetail = (TextView) convertView
					.findViewById(R.id.look_detail);
			holder.tvPayStatus = (TextView) convertView
					.findViewById(R.id.tv_pay_status);
			// 分项标签和文本
			holder.tvServerTimeLabel = (TextView) convertView
					.findViewById(R.id.tv_server_time_label);
			holder.tvServerTime = (TextView) convertView
					.findViewById(R.id.tv_server_time);
			holder.tvServerCostLabel = (TextView) convertView
					.findViewById(R.id.tv_server_cost_label);
			holder.tvServerCost = (TextView) convertView
					.findViewById(R.id.tv_server_cost);
			holder.imgMore = (ImageView) convertView.findViewById(R.id.img_more);
			// 工作天数
			holder.viewWorkDay = (LabelView) convertView
					.findViewById(R.id.view_work_day);
			// 住家与否
			holder.viewInhome = (LabelView) convertView
					.findViewById(R.id.view_inhome);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		// Rows are recycled, so every view whose state depends on the order is set on each bind,
		// in both branches of each condition, so nothing from the row's previous order shows
		// through.
		Order order = (Order) getItem(position);
		holder.orderNum.setText(order.demands_id);
		// Color and icon both key off the numeric status; see getStatusColor and getStatusIcon for
		// what unlisted codes get.
		holder.orderState.setTextColor(getStatusColor(order.status));
		holder.imgState.setImageResource(getStatusIcon(order.status));

		// The status label is built by OrderStatusText from status, start time, type and the
		// server-provided status_txt.
		holder.orderState.setText(OrderStatusText.getStatusText(order.status,
				order.work_start_time, order.type, order.status_txt));

		// 默认不显示支付状态
		holder.tvPayStatus.setVisibility(View.INVISIBLE);
		holder.workType.setText(order.type_txt);

		// 类型1显示支付状态
		if (order.type == 1) {
			// Only type 1 shows the pay status. Its text is set when OrderRules.need2pay accepts
			// pay_money and cleared otherwise.
			holder.tvPayStatus.setVisibility(View.VISIBLE);
			// Color follows pay_status: orange for 0 and unknown values, a green tone for 1.
			holder.tvPayStatus.setTextColor(getPayStatusColor(order.pay_status));

			if (OrderRules.need2pay(order.pay_money))
				holder.tvPayStatus.setText(order.pay_status_txt);
			else
				holder.tvPayStatus.setText("");
		}
		
		// 是否显示结束时间
		if (OrderRules.showEndTime(order.type) ) {
			// The end time and its label are shown or hidden together, depending on
			// OrderRules.showEndTime for the order type.
			holder.txtEndTime.setVisibility(View.VISIBLE);
			holder.endTimes.setVisibility(View.VISIBLE);
			holder.endTimes.setText(order.work_end_time);
		} else {
			holder.txtEndTime.setVisibility(View.GONE);
			holder.endTimes.setVisibility(View.GONE);
		}
		
		holder.times.setText(order.work_start_time);
		// A new listener is attached on every bind, replacing the one from the row's earlier
		// order, and captures this row's position for performAction.
		holder.lookDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				performAction(position);
			}
		});

		if (order.type == 1) { // 类型1要显示分项信息, 按钮文字也会改变
			holder.tvServerTimeLabel.setVisibility(View.VISIBLE);
			holder.tvServerTime.setVisibility(View.VISIBLE);
			holder.tvServerCostLabel.setVisibility(View.VISIBLE);
			holder.tvServerCost.setVisibility(View.VISIBLE);

			// The first rule that passes picks the button: pay before confirm, confirm before
			// rating. Each active state gets the red order_btn background and hides the arrow; the
			// fallback shows a plain detail label with the arrow.
			if (OrderRules.canPay(order.status, order.pay_status,
					order.pay_money)) {
				setButtonBackground(holder.lookDetail, R.drawable.order_btn);
				holder.imgMore.setVisibility(View.GONE);

				holder.lookDetail.setTextColor(context.getResources().getColor(
						R.color.app_red));
				holder.lookDetail.setText(R.string.go_pay);
			} else if (OrderRules.canConfirm(order.status, order.work_start_time)) {
				setButtonBackground(holder.lookDetail, R.drawable.order_btn);
				holder.imgMore.setVisibility(View.GONE);

				holder.lookDetail.setTextColor(context.getResources().getColor(
						R.color.app_red));
				holder.lookDetail.setText(R.string.confirm_server);
			} else if (OrderRules.canMarking(order.status, order.is_marking)) {
				setButtonBackground(holder.lookDetail, R.drawable.order_btn);
				holder.imgMore.setVisibility(View.GONE);

				holder.lookDetail.setTextColor(context.getResources().getColor(
						R.color.app_red));
				holder.lookDetail.setText(R.string.go_marking);
			} else {
				holder.lookDetail
						.setBackgroundResource(android.R.color.transparent);
				holder.lookDetail.setTextColor(context.getResources().getColor(
						R.color.d6));
				holder.lookDetail.setText(R.string.look_detail);
				holder.imgMore.setVisibility(View.VISIBLE);
			}

			try {
				// demands_money is parsed as a float, cut to an int, then divided by 30 with
				// integer division. For example "450.5" gives 450, then 15. A non-numeric value is
				// caught and logged, and tvServerTime is cleared.
				int money = (int) Float.parseFloat(order.demands_money);
				int hours = money / 30;
				holder.tvServerTime.setText(context.getString(
						R.string.hours_p, hours));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				holder.tvServerTime.setText("");
			}
			// Cost shows the raw demands_money string with a 元 suffix, so "450.5" displays as
			// "450.5元" while the hours above use the truncated 450.
			holder.tvServerCost.setText(String.format("%s元", order.demands_money));
		} else {
			// 其他类型都不显示分项标签和文本
			holder.tvServerTimeLabel.setVisibility(View.GONE);
			holder.tvServerTime.setVisibility(View.GONE);
			holder.tvServerCostLabel.setVisibility(View.GONE);
			holder.tvServerCost.setVisibility(View.GONE);

			// Non-type-1 rows always get the plain detail button and arrow, which also undoes any
			// action styling left by a recycled type 1 row.
			holder.lookDetail.setBackgroundResource(android.R.color.transparent);
			holder.lookDetail.setTextColor(context.getResources().getColor(
					R.color.d6));
			holder.lookDetail.setText(R.string.look_detail);
			holder.imgMore.setVisibility(View.VISIBLE);
		}

		// 住家与否.
		if (shouldShowInHome(order.type) ) {
			// Any in_home value other than 1, including 0, shows the not-live-in text.
			holder.viewInhome.setVisibility(View.VISIBLE);
			if (order.in_home == 1)
				holder.viewInhome.setValue("住家");
			else
				holder.viewInhome.setValue("不住家");
		} else {
			holder.viewInhome.setVisibility(View.GONE);
		}
		if (order.type == 2) { // 类型2显示每周工作天数
			holder.viewWorkDay.setVisibility(View.VISIBLE);
			// working_day is turned into display text by AppUtil.getChangeString and prefixed with
			// the weekly label.
			holder.viewWorkDay.setValue("每周"
					+ AppUtil.getChangeString(order.working_day));
		} else {
			holder.viewWorkDay.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * 获取订单状态颜色
	 * @param status
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private int getStatusColor(int status) {
		// Statuses with no case, such as 6 or negative values, keep this default, the same color
		// used for 0, 5 and 7.
		int res = context.getResources().getColor(R.color.request_info_color);
		
		switch (status) {
		case 0:
			res = context.getResources().getColor(R.color.request_info_color);
			break;
		case 1:
			res = context.getResources().getColor(R.color.orange);
			break;
		case 2:
			res = context.getResources().getColor(R.color.blue_txt);
			break;
		case 3:
			res = context.getResources().getColor(R.color.green_order);
			break;
		case 4:
			res = context.getResources().getColor(R.color.gray);
			break;
		case 5:
			res = context.getResources().getColor(R.color.request_info_color);
			break;
		case 7:
			res = context.getResources().getColor(R.color.request_info_color);
			break;
		case 8:
			res = context.getResources().getColor(R.color.green_order);
			break;	
		}
		return res;
	}
	
	/**
	 * 获取订单状态图标
	 * @param status
	 * @return
	 */
	private int getStatusIcon(int status) {
		// Every status not matched below falls to the default branch and gets order_ing, so this
		// initial value is always overwritten.
		int res = R.drawable.order_wait;
		
		switch (status) {
		case 0:
		case 5:
		case 7:
			res = R.drawable.order_wait;
			break;
		case 1:
			res = R.drawable.order_try;
			break;
		case 2:
			res = R.drawable.order_ing;
			break;
		case 3:
			res = R.drawable.order_complete;
			break;
		case 4:
			res = R.drawable.order_cancel;
			break;
		case 8:
			res = R.drawable.order_complete;
			break;	
		default:
			res = R.drawable.order_ing;
		}
		
		return res;
	}
	
	/**
	 * 获取支付状态颜色
	 * @param status
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private int getPayStatusColor(int status) {
		// Only pay_status 1 changes the color; 0 and every other value stay orange.
		int res = context.getResources().getColor(R.color.orange);
		
		switch (status) {
		case 0:
			res = context.getResources().getColor(R.color.orange);
			break;
		case 1:
			res = context.getResources().getColor(R.color.green_order_list);
			break;
		}
		
		return res;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById; one instance lives in each
	 * row's tag.
	 */
	private class OrderViewHolder {
		TextView orderNum, orderState, times, txtEndTime, endTimes,
				workType, lookDetail;
		ImageView imgState, imgMore;
		TextView tvPayStatus;
		TextView tvServerTimeLabel, tvServerTime;// 服务时长
		TextView tvServerCostLabel, tvServerCost;// 服务费用
		// 工作天数，住家与否.
		LabelView viewWorkDay, viewInhome;
	}

	/**
	 * Used for the three active button states, so the button keeps its own spacing whatever
	 * padding the drawable carries.
	 */
	private void setButtonBackground(View buttonView, int backgroundResId) {
		int paddingLeft = buttonView.getPaddingLeft();
		int paddingTop = buttonView.getPaddingTop();
		int paddingBottom = buttonView.getPaddingBottom();
		int paddingRight = buttonView.getPaddingRight();

		// 设置背景会重置内边距，故先保存再恢复
		buttonView.setBackgroundResource(backgroundResId);
		buttonView.setPadding(paddingLeft, paddingTop, paddingRight,
				paddingBottom);
	}

	final void performAction(final int position) {
		// Runs on a row button click and works out the action again from the order at that
		// position, checking pay, then confirm, then rating, in the same order getView uses for
		// the label. These OrderRules calls also pass the order type. If no rule passes, the click
		// does nothing.
		Order ord = orders.get(position);

		// 待支付.
		if (OrderRules.canPay(ord.status, ord.pay_status, ord.type,
				ord.pay_money)) {
			// PayActivity receives a SendOrderParam under the "order" key, carrying demands_id as
			// order_no plus the type text.
			Bundle bundle = new Bundle();
			SendOrderParam orderParam = new SendOrderParam();
			orderParam.order_no = ord.demands_id;
			orderParam.type_txt = ord.type_txt;
			bundle.putSerializable("order", orderParam);

			Intent intent = new Intent(context, PayActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else if (OrderRules.canConfirm(ord.status, ord.type,
				ord.work_start_time)) {// 可确认服务
			// Confirming is left to the host; with no listener set the click is ignored.
			if (confirmClickListener != null) {
				confirmClickListener.onConfirmClick(position);
			}
		} else if (OrderRules.canMarking(ord.status, ord.type, ord.is_marking)) {
			// Evaluation is opened with the order's id field, not demands_id, plus its type.
			Intent intentEvaluate = new Intent(context, EvaluateActivity.class);
			intentEvaluate.putExtra("order_id", ord.id);
			intentEvaluate.putExtra("type", ord.type);
			context.startActivity(intentEvaluate);
		}

	}

	/**
	 * 设置确认服务监听器
	 * 
	 * @param listener
	 */
	public void setConfirmClickListener(OnConfirmClickListener listener) {
		// Replaces any earlier listener; passing null makes confirm clicks do nothing.
		this.confirmClickListener = listener;
	}

	/**
	 * 确认服务回调接口.
	 * 
	 */
	public interface OnConfirmClickListener {
		/**
		 * Receives the list position of the row whose confirm button was pressed; the order can be
		 * read from the public orders list.
		 */
		void onConfirmClick(int position);
	}
	public void updateItem(final View convertView, final int position){
		
	}
	/**
	 * 是否需要显示住家信息.
	 */
	private boolean shouldShowInHome(final int orderSrvType) {
	    // Returns false only for types 1 and 2, so the live-in label and the weekly work-day label
	    // never appear on the same row.
	    boolean show;
        switch (orderSrvType) {
        case 1:
        case 2:
            show = false;
            break;
        default:
            show = true;
           //其他类型，返回true
            break;
        }
        return show;
	}
}
