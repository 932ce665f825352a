// Replacement for the infra utility library's LogUtil: android.util.Log.d while debug is on.
package com.infra.lib.common.util;

import android.util.Log;

public class LogUtil {

    private static boolean debug = false;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
