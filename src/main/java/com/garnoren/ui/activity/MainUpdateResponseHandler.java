/*
 * Receives the update-check reply for MainActivity. When the reply and its data are both present,
 * the data is turned into a JSON string with fastjson, saved in AppPrefs as the new version, and
 * then checkUpdate is called.
 */
package com.garnoren.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.UpdateResponse;

class MainUpdateResponseHandler extends ResponseHandler<UpdateResponse> {

	final MainActivity activity;

	MainUpdateResponseHandler(MainActivity activity, boolean show) {
		// show is passed unchanged to the ResponseHandler base constructor.
		super(show);
		this.activity = activity;
	}

	@Override
	public void onResponse(UpdateResponse response) {
		if (null != response) {
			if (null != response.data) {
				String json = JSONObject.toJSONString(response.data);
				// The save happens before checkUpdate runs, so the stored version has already
				// changed by the time of that call.
				AppPrefs.setNewVersion(activity.getApplicationContext(), json);
				activity.checkUpdate();
			}
		}
	}

}
