/*
 * Handles an update check made at launch. When the reply has version data, it is turned into JSON
 * with fastjson and saved through AppPrefs.setNewVersion. Unlike the about screen's callback, no
 * dialog is shown here.
 */
package com.garnoren.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.common.util.AppPrefs;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.UpdateResponse;

class LauncherUpdateCallback extends ResponseHandler<UpdateResponse> {

    final LauncherActivity activity;

    LauncherUpdateCallback(LauncherActivity a, boolean showProgress) {
        super(showProgress);
        this.activity = a;
    }

    @Override
    public void onResponse(UpdateResponse response) {
        if (response != null && response.data != null) {
            String json = JSONObject.toJSONString(response.data);
            AppPrefs.setNewVersion(activity.getApplicationContext(), json);
        }
    }
}
