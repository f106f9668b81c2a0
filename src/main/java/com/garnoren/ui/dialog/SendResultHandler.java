/*
 * Receives messages for one SendResultDialog and dismisses it on MSG_DISMISS; any other what code
 * is ignored.
 */
package com.garnoren.ui.dialog;

import android.os.Handler;
import android.os.Message;

class SendResultHandler extends Handler {
    final SendResultDialog dialog;

    SendResultHandler(SendResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // dismiss message
            case SendResultDialog.MSG_DISMISS:
                dialog.dismiss();
                break;
        }
    }
}
