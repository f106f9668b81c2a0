package com.garnoren.ui.activity;

/**
 * Refresh runnable contextual to the enclosing activity, wrapping the pull listener.
 */
class AddressRefreshRunnable implements Runnable {

    final AddressPullListener pullListener;

    AddressRefreshRunnable(AddressPullListener pullListener) {
        this.pullListener = pullListener;
    }

    @Override
    public void run() {
        // Reaches the activity through the listener to stop the pull header.
        pullListener.activity.listView.onRefreshComplete();
    }
}
