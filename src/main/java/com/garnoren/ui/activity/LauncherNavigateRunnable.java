/*
 * Chooses the first screen after launch. If the activity's firstLaunchFlag is empty, it stores a
 * first-launch value and opens the guide. Otherwise it opens login when no token is stored and the
 * main screen when one is.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.garnoren.common.util.AppPrefs;

class LauncherNavigateRunnable implements Runnable {

    final LauncherActivity activity;

    LauncherNavigateRunnable(LauncherActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        // Every branch starts the next screen and then finishes the launcher, so back never
        // returns to it.
        if (TextUtils.isEmpty(activity.firstLaunchFlag)) {
            // The value is written before leaving, so AppPrefs holds a first-launch marker from
            // this point on.
            AppPrefs.setFirst(activity, "first");
            Intent intent = new Intent(activity, GuideActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            if (TextUtils.isEmpty(AppPrefs.getToken(activity))) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
