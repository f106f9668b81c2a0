/*
 * getUtdid is private and returns UtdidHelper's result for the given Context unchanged.
 */
package com.velraria.util;

import android.content.Context;

import com.utdid.device.core.UtdidHelper;

public class DeviceIdUtil {
    private static String getUtdid(Context context) {
        return UtdidHelper.getUtdid(context);
    }
}
