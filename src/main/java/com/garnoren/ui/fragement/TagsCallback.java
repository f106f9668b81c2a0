/*
 * Saves the tag list fetched for MainFragment: an OK response whose data is a JSON array is
 * written to AppPrefs as JSON text.
 */
package com.garnoren.ui.fragement;

import com.alibaba.fastjson.JSONArray;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.CommonResponse;

class TagsCallback extends ResponseHandler<CommonResponse> {

		final MainFragment fragment;

		TagsCallback(MainFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResponse(CommonResponse response) {
			if (response.getStatus() == HttpStatusCode.OK && response.data != null) {
				// Payloads of any other type are dropped without saving anything.
				if (response.data instanceof JSONArray) {
					AppPrefs.setTags(fragment.getActivity(), ((JSONArray) response.data).toJSONString());
				}
			}
		}
	}
