package com.garnoren.ui.dialog;

class DismissRunnable implements Runnable {
    final SendResultDialog dialog;

    DismissRunnable(SendResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Sends the dismissal through the handler's queue.
        dialog.handler.obtainMessage(SendResultDialog.MSG_DISMISS).sendToTarget();
    }
}
