/*
 * Handles the reply to an update check made from the about screen. When the reply carries version
 * data, that data is turned into JSON with fastjson and stored through AppPrefs.setNewVersion, and
 * then shown in the activity's update dialog.
 */
package com.garnoren.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.UpdateResponse;

class AboutUpdateCallback extends ResponseHandler<UpdateResponse> {

    final AboutActivity activity;

    AboutUpdateCallback(AboutActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void onResponse(UpdateResponse response) {
        if (response != null && response.data != null) {
            String json = JSONObject.toJSONString(response.data);
            AppPrefs.setNewVersion(activity.getApplicationContext(), json);
            activity.showUpdateDialog(response.data);
        }
    }
}
