/*
 * A delayed runnable that only sends the pager's handler an empty message; the handler performs
 * the switch.
 */
package com.garnoren.ui.views;

class AutoSwitchTask implements Runnable {
    final SwitchViewPager pager;

    AutoSwitchTask(SwitchViewPager  pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.autoSwitchHandler.obtainMessage().sendToTarget();
    }

}
