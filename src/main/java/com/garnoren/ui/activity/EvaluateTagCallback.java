/*
 * Shows the tags returned for an evaluation in six fixed text views on the evaluation screen. Any
 * non-null reply first calls updateTags with the activity's tagLevel. Then, if the status is OK
 * and the list is non-empty, the first n titles fill tagText1 to tagTextn, those views are made
 * visible and the remaining views are hidden. Request errors are written to a timestamped crash
 * file before the base handler runs.
 */
package com.garnoren.ui.activity;

import android.view.View;

import com.garnoren.common.util.AppUtil;
import com.garnoren.common.util.FolderUtils;
import com.garnoren.core.ApiException;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.TagListResponse;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class EvaluateTagCallback extends ResponseHandler<TagListResponse> {

    final EvaluateActivity activity;

    EvaluateTagCallback(EvaluateActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void onException(ApiException exception) {
        // The path joins the log folder, the word crash, a dash-separated timestamp down to
        // milliseconds and .log. Each failure gets its own file unless two fall in the same
        // millisecond. Here the log is written before super.onException, the reverse of the order
        // in EvaluateEmployeeCallback.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA);
        String path = FolderUtils.getLogFolder() + File.separator + "crash"
                + sdf.format(new Date()) + ".log";
        AppUtil.writeLog(path, exception);
        super.onException(exception);
    }

    @Override
    public void onResponse(TagListResponse response) {
        if (response != null) {
            // updateTags is called for every non-null reply, whatever its status or contents,
            // before any title is set.
            activity.updateTags(activity.tagLevel);
            // A non-OK status, null data or an empty list stops after updateTags, leaving the six
            // views as updateTags left them.
            if (response.getStatus() == HttpStatusCode.OK && response.data != null && !response.data.isEmpty()) {
                int size = response.data.size();
                // Each case puts the titles in list order and hides the views above the count. For
                // example, three tags fill tagText1 to tagText3 and hide tagText4 to tagText6.
                switch (size) {
                case 1:
                    // Titles are read by index, so list item 0 always goes to tagText1, whatever
                    // the size.
                    activity.tagText1.setText(response.data.get(0).title);
                    activity.tagText1.setVisibility(View.VISIBLE);
                    activity.tagText2.setVisibility(View.GONE);
                    activity.tagText3.setVisibility(View.GONE);
                    activity.tagText4.setVisibility(View.GONE);
                    activity.tagText5.setVisibility(View.GONE);
                    activity.tagText6.setVisibility(View.GONE);
                    // Every case ends in break, so no case falls into the next one and shows an
                    // extra view.
                    break;
                case 2:
                    activity.tagText1.setText(response.data.get(0).title);
                    activity.tagText2.setText(response.data.get(1).title);
                    activity.tagText1.setVisibility(View.VISIBLE);
                    activity.tagText2.setVisibility(View.VISIBLE);
                    activity.tagText3.setVisibility(View.GONE);
                    activity.tagText4.setVisibility(View.GONE);
                    activity.tagText5.setVisibility(View.GONE);
                    activity.tagText6.setVisibility(View.GONE);
                    break;
                case 3:
                    activity.tagText1.setText(response.data.get(0).title);
                    activity.tagText2.setText(response.data.get(1).title);
                    activity.tagText3.setText(response.data.get(2).title);
                    activity.tagText1.setVisibility(View.VISIBLE);
                    activity.tagText2.setVisibility(View.VISIBLE);
                    activity.tagText3.setVisibility(View.VISIBLE);
                    activity.tagText4.setVisibility(View.GONE);
                    activity.tagText5.setVisibility(View.GONE);
                    activity.tagText6.setVisibility(View.GONE);
                    break;
                case 4:
                    activity.tagText1.setText(response.data.get(0).title);
                    activity.tagText2.setText(response.data.get(1).title);
                    activity.tagText3.setText(response.data.get(2).title);
                    activity.tagText4.setText(response.data.get(3).title);
                    activity.tagText1.setVisibility(View.VISIBLE);
                    activity.tagText2.setVisibility(View.VISIBLE);
                    activity.tagText3.setVisibility(View.VISIBLE);
                    activity.tagText4.setVisibility(View.VISIBLE);
                    activity.tagText5.setVisibility(View.GONE);
                    activity.tagText6.setVisibility(View.GONE);
                    break;
                case 5:
                    activity.tagText1.setText(response.data.get(0).title);
                    activity.tagText2.setText(response.data.get(1).title);
                    activity.tagText3.setText(response.data.get(2).title);
                    activity.tagText4.setText(response.data.get(3).title);
                    activity.tagText5.setText(response.data.get(4).title);
                    activity.tagText1.setVisibility(View.VISIBLE);
                    activity.tagText2.setVisibility(View.VISIBLE);
                    activity.tagText3.setVisibility(View.VISIBLE);
                    activity.tagText4.setVisibility(View.VISIBLE);
                    activity.tagText5.setVisibility(View.VISIBLE);
                    activity.tagText6.setVisibility(View.GONE);
                    break;
                // Six tags fill every view. A list of seven or more matches no case, so no title
                // is set and every view stays as updateTags left it.
                case 6:
                    activity.tagText1.setText(response.data.get(0).title);
                    activity.tagText2.setText(response.data.get(1).title);
                    activity.tagText3.setText(response.data.get(2).title);
                    activity.tagText4.setText(response.data.get(3).title);
                    activity.tagText5.setText(response.data.get(4).title);
                    activity.tagText6.setText(response.data.get(5).title);
                    activity.tagText1.setVisibility(View.VISIBLE);
                    activity.tagText2.setVisibility(View.VISIBLE);
                    activity.tagText3.setVisibility(View.VISIBLE);
                    activity.tagText4.setVisibility(View.VISIBLE);
                    activity.tagText5.setVisibility(View.VISIBLE);
                    activity.tagText6.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }
}
