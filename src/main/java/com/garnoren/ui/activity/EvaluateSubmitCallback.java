/*
 * Shows the outcome of submitting an evaluation in a SendResultDialog. On success it sets
 * RESULT_OK and shows a success icon with the convert_pj_success text. Any other status shows the
 * server's message with an error icon.
 */
package com.garnoren.ui.activity;

import android.app.Activity;

import com.garnoren.R;
import com.garnoren.core.network.HttpStatusCode;
import com.garnoren.core.network.ResponseHandler;
import com.garnoren.model.domain.TagListResponse;
import com.garnoren.ui.dialog.SendResultDialog;

class EvaluateSubmitCallback extends ResponseHandler<TagListResponse> {

    final EvaluateActivity activity;

    EvaluateSubmitCallback(EvaluateActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void onResponse(TagListResponse response) {
        if (response.getStatus() == HttpStatusCode.OK) {
            activity.setResult(Activity.RESULT_OK);
            SendResultDialog dialog = new SendResultDialog(activity);
            dialog.setContent(R.string.convert_pj_success);
            dialog.setIconId(R.drawable.success);
            dialog.show();
            // Only the success dialog gets this dismiss listener. Closing it finishes the screen
            // and opens the order history. Closing the error dialog leaves the user on the
            // evaluation screen.
            dialog.setOnDismissListener(new EvaluateSuccessDismissListener(this));
        } else {
            String message = response.getMessage();
            SendResultDialog dialog = new SendResultDialog(activity);
            dialog.setContent(message);
            dialog.setIconId(R.drawable.error);
            dialog.show();
        }
    }
}
