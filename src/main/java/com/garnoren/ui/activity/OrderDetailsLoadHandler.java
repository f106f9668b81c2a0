/*
 * Fills OrderDetailsActivity from a loaded order reply. On status OK the order is stored on the
 * activity and passed to updateOrderStatus. Then each group of views is filled or hidden in turn:
 * order number, shop block, cancel button, work type and times, work days, in-home label,
 * employer, address and service provider. A reply with any other status changes nothing, so the
 * views keep their earlier content.
 */
package com.garnoren.ui.activity;

import android.util.Log;
import android.view.View;

import com.garnoren.common.util.AppUtil;
import com.garnoren.common.util.AreaManager;
import com.garnoren.common.util.OrderRules;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.DemondResponse;

class OrderDetailsLoadHandler extends ResponseHandler<DemondResponse> {

	final OrderDetailsActivity activity;

	OrderDetailsLoadHandler(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(DemondResponse response) {
		Log.i("", "http response message:" + response.toString());
		if (response.getStatus() == HttpStatusCode.OK) {
			// The order is stored first, so the activity holds the newest data before any view is
			// touched.
			activity.order = response.data;
			// status is read once, and that same value drives both the shop check and the cancel
			// check below.
			int status = activity.order.status;
			activity.updateOrderStatus(response.data);
			activity.orderNumText.setText(response.data.demands_id);
			// Shop details show only when isActiveStatus accepts the status and the reply carries a
			// shop. Otherwise the whole block is hidden.
			if ((activity.isActiveStatus(status)) && (response.data.shop != null)) {
				activity.shopAllLayout.setVisibility(View.VISIBLE);
				activity.shopNameText.setText(response.data.shop.name);
				activity.shopAddressText.setText(response.data.shop.address);
				activity.shopPhoneText.setText(response.data.shop.business_phone);
			} else {
				activity.shopAllLayout.setVisibility(View.GONE);
			}
			// Whether cancelButton shows is decided by isWaitingStatus on the same status.
			if (!activity.isWaitingStatus(status)) {
				activity.cancelButton.setVisibility(View.GONE);
			} else {
				activity.cancelButton.setVisibility(View.VISIBLE);
			}
			activity.workTypeText.setText(response.data.type_txt);
			activity.startTimeText.setText(response.data.work_start_time);
			// Only type 2 shows an end time and weekly work days. For any other type all four
			// views are hidden, so values from an earlier load do not stay visible.
			if (response.data.type == 2) {
				activity.endTimeLabel.setVisibility(View.VISIBLE);
				activity.endTimeText.setVisibility(View.VISIBLE);
				activity.endTimeText.setText(response.data.work_end_time);
				activity.workDayLabel.setVisibility(View.VISIBLE);
				activity.workDayText.setVisibility(View.VISIBLE);
				// AppUtil.getChangeString turns working_day into text, and a fixed prefix is added
				// in front of it.
				activity.workDayText.setText("每周" + AppUtil.getChangeString(response.data.working_day));
			} else {
				activity.endTimeLabel.setVisibility(View.GONE);
				activity.endTimeText.setVisibility(View.GONE);
				activity.workDayLabel.setVisibility(View.GONE);
				activity.workDayText.setVisibility(View.GONE);
			}
			// OrderRules.canShowInhome decides by type alone. When the label is shown, in_home
			// equal to 1 picks the first text and any other value picks the second.
			if (!OrderRules.canShowInhome(response.data.type)) {
				activity.inhomeLabel.setVisibility(View.GONE);
			} else {
				activity.inhomeLabel.setVisibility(View.VISIBLE);
				if (response.data.in_home == 1) {
					activity.inhomeLabel.setValue("住家");
				} else {
					activity.inhomeLabel.setValue("不住家");
				}
			}
			activity.employNameText.setText(response.data.employer_name);
			activity.phoneText.setText(response.data.employer_phone);
			// AreaManager joins the province, city and area ids with the street address into one
			// display string.
			String fullAddresss = AreaManager
					.getInstance()
					.getFullAddresss(response.data.service_prov,
							response.data.service_city,
							response.data.service_area,
							response.data.service_address);
			activity.serviceAddressText.setText(fullAddresss);
			// employee and eshop are passed together, and updateServiceProvider decides what is
			// shown from them.
			activity.updateServiceProvider(response.data.employee,
					response.data.eshop);
		}
	}

	@Override
	public void onException(ApiException e) {
		Log.i("", "http exception:" + e.toString());
		// After logging, the exception goes on to ResponseHandler's own handling.
		super.onException(e);
	}

}
