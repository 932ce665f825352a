// Replacement for the infra utility library's DeviceUtil: a one-line description of the device.
package com.infra.lib.common.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceUtil {

    public static String getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT
                + ", screen " + dm.widthPixels + "x" + dm.heightPixels;
    }
}
