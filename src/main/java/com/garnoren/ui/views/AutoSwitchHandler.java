/*
 * Performs one automatic page switch per message: advances the pager by one, wrapping from the
 * last page back to 0, then schedules the next switch.
 */
package com.garnoren.ui.views;

import android.os.Handler;
import android.os.Message;

class AutoSwitchHandler extends Handler {
    final SwitchViewPager pager;

    AutoSwitchHandler(SwitchViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        // With 3 pages and page 2 shown, (2 + 1) % 3 gives page 0.
        pager.setCurrentItem(
                (pager.getCurrentItem() + 1) % (pager.usingResArray ? pager.drawableResArray.length : pager.drawableUriList.size()));
        
        pager.updateTitleAndSchedule();
    }
}
