/*
 * Fills the evaluation screen from a demand reply. It shows the order number, a star image for the
 * activity's current star level, the employee's name and the employee's first avatar image.
 * Request errors go to the base handler and are also written to a timestamped log file in the log
 * folder.
 */
package com.garnoren.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import com.garnoren.common.util.AppUtil;
import com.garnoren.common.util.FolderUtils;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.DemondResponse;
import com.garnoren.model.domain.ImageInfo;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class EvaluateEmployeeCallback extends ResponseHandler<DemondResponse> {

    final EvaluateActivity activity;

    EvaluateEmployeeCallback(EvaluateActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void onException(ApiException exception) {
        Log.i("", "http exception:" + exception.toString());
        super.onException(exception);
        // The file name is the word crash, then the year, month, day, hour, minute, second and
        // millisecond joined by dashes, then .log. Failures in different milliseconds therefore
        // get separate files.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA);
        String path = FolderUtils.getLogFolder() + File.separator + "crash"
                + sdf.format(new Date()) + ".log";
        AppUtil.writeLog(path, exception);
    }

    @Override
    public void onResponse(DemondResponse response) {
        Log.i("", "http response message:" + response);
        if (response != null && response.getStatus() == HttpStatusCode.OK && response.data != null) {
            activity.orderNoText.setText(response.data.demands_id);
            activity.starImage.setImageResource(activity.getStarImageResource(activity.starLevel));
            if (response.data.employee != null) {
                activity.employeeNameText.setText(response.data.employee.name);
                List<ImageInfo> imgs = response.data.employee.image;
                // Only the first image is used, and only when its path is non-empty. Otherwise the
                // avatar view keeps whatever it showed before.
                if (imgs != null && !imgs.isEmpty()) {
                    ImageInfo img = imgs.get(0);
                    String imagePath = img.getxPath();
                    if (!TextUtils.isEmpty(imagePath)) {
                        activity.imageLoader.displayImage(imagePath, activity.avatarImage);
                    }
                }
            }
        }
    }
}
