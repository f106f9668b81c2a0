/*
 * Fills the resume screen of an AuntResumeActivity from an employee list response, using only the
 * first entry of response.data. The callback writes directly into the activity's public views and
 * into its shared tags list and tagAdapter, so it assumes those fields already exist when the
 * response arrives. Name, age, salary, service area, head image and rating are shown first. Then
 * the known tags are filtered against the employee's tag detail, or the evaluation text is
 * revealed when the employee has no tags. Exceptions are logged and passed on to the base handler.
 */
package com.garnoren.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.garnoren.common.util.AppUtil;
import com.garnoren.common.util.AreaManager;
import com.garnoren.common.util.TagManager;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.Tag;
import com.garnoren.model.Tags;
import com.garnoren.model.domain.EmployeeListResponse;
import com.garnoren.model.domain.ImageInfo;
import com.garnoren.ui.adapter.TagAdapter;

import java.util.List;

class AuntResumeCallback extends ResponseHandler<EmployeeListResponse> {
	final AuntResumeActivity activity;

	AuntResumeCallback(final AuntResumeActivity auntResumeActivity) {
		activity = auntResumeActivity;
	}

	@Override
	public void onResponse(final EmployeeListResponse response) {
		Log.i("", "http response message:" + response);
		// A null response, a non-OK status, or null or empty data returns without touching any
		// view. With several employees, only index 0 is displayed.
		if (response != null && response.getStatus() == HttpStatusCode.OK
				&& response.data != null && !response.data.isEmpty()) {

			activity.workYearText.setText(response.data.get(0).career + "年经验");
			activity.sexText.setText(response.data.get(0).sex);
			activity.ageText.setText(response.data.get(0).age + "岁");
			String nativePlace = AreaManager.getInstance().getNativePlace(
					response.data.get(0).native_prov,
					response.data.get(0).native_city);
			activity.nativePlaceText.setText(nativePlace);
			activity.nameText.setText(response.data.get(0).name);
			activity.zodiacText.setText(response.data.get(0).zodiac_sign);
			activity.constellationText
					.setText(response.data.get(0).constellation);
			// A zero upper bound shows "0元/月" whatever the lower bound is; otherwise lower 4000
			// and upper 6000 give "4000-6000元/月".
			if (response.data.get(0).expect_salary_upper == 0) {
				activity.hopeSalaryText.setText("0元/月");
			} else {
				activity.hopeSalaryText.setText(response.data.get(0).expect_salary_lower
						+ "-" + response.data.get(0).expect_salary_upper+ "元/月");
			}
			String service_city = "";
			// A worker with no shop leaves the service area blank.
			boolean hasShop = response.data.get(0).eshop != null && !response.data.get(0).eshop.isEmpty();
			if (hasShop && !TextUtils.isEmpty(String.valueOf(response.data.get(0).eshop
					.get(0).service_city))) {
				service_city = AreaManager.getInstance().getCityName(
						response.data.get(0).eshop.get(0).service_city);
			}
			String service_area = "";
			if (hasShop && !TextUtils.isEmpty(String.valueOf(response.data.get(0).eshop
					.get(0).service_area))) {
				service_area = AreaManager.getInstance().getAreaName(
						response.data.get(0).eshop.get(0).service_area);
			}
			// Lookups may return null; blanking them keeps the text "null" out of the
			// concatenation, so city "A" with area null shows "A".
			if (TextUtils.isEmpty(service_city)) {
				service_city = "";
			}
			if (TextUtils.isEmpty(service_area)) {
				service_area = "";
			}
			activity.serviceAreaText.setText(service_city + service_area);
			List<ImageInfo> image = response.data.get(0).image;
			// The head image is set only when the first image has a non-empty path; otherwise
			// headImage keeps what it already shows.
			if (image != null && !image.isEmpty()) {
				String xPath = image.get(0).getxPath();
				if (!TextUtils.isEmpty(xPath)) {
					activity.imageLoader.displayImage(xPath, activity.headImage);
				}
			}
			activity.ratingBar.setRating(AppUtil
					.getNewFloat(response.data.get(0).star));
			activity.ratingBar.setStepSize(0.5f);

			// With tags absent, only evaluationText is made visible and the tag grid is left
			// alone; with tags present, evaluationText's visibility is not changed.
			if (response.data.get(0).tags != null) {
				Tags tags = response.data.get(0).tags;
				if (tags != null) {
					List<Tag> userTags = TagManager.getInstance(activity)
							.getTags();
					// If TagManager returns null, the previous activity.tags contents and adapter
					// stay in place.
					if (userTags != null) {
						activity.tags.clear();
						// Keeps only the known tags whose id appears as a key in tags.detail. The
						// list is cleared first, so a reload shows each tag once.
						for (Tag tag : userTags) {
							if (tags.detail.getInteger(String.valueOf(tag.id)) != null) {
								activity.tags.add(tag);
							}
						}
						// A fresh adapter is built on every successful response, over both the
						// full Tags object and the filtered list.
						activity.tagAdapter = new TagAdapter(activity, tags,
								activity.tags);
						activity.tagGrid.setAdapter(activity.tagAdapter);
					}
				}
			} else {
				activity.evaluationText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onException(final ApiException exception) {
		Log.i("", "http exception:" + exception.toString());
		super.onException(exception);
	}
}
