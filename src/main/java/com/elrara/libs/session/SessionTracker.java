package com.elrara.libs.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.elrara.libs.online.OnlineConfig;

/**
 * Records app sessions in the SharedPreferences "session": "count" (sessions started),
 * "last_start" and "last_active" (times in ms).
 */
public class SessionTracker {

    static final String PREFS_NAME = "session";
    static final String KEY_COUNT = "count";
    static final String KEY_LAST_START = "last_start";
    static final String KEY_LAST_ACTIVE = "last_active";

    /**
     * Counts one session and refreshes the online parameters.
     */
    public static void start(Activity activity) {
        SharedPreferences sp = prefs(activity);
        // count starts from 0, so the first session stores 1. Count and start time go in one edit.
        sp.edit()
                .putInt(KEY_COUNT, sp.getInt(KEY_COUNT, 0) + 1)
                .putLong(KEY_LAST_START, System.currentTimeMillis())
                .apply();

        // This fetches the online parameters once per session.
        OnlineConfig.update(activity);
    }

    /**
     * Marks the app as active now.
     */
    public static void refresh(Context context) {
        // Only last_active changes; count and last_start stay as they were.
        prefs(context).edit().putLong(KEY_LAST_ACTIVE, System.currentTimeMillis()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
