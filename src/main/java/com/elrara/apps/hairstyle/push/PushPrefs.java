package com.elrara.apps.hairstyle.push;

import android.content.Context;

/**
 * Push-related values kept in SharedPreferences "push_prefs".
 */
public class PushPrefs {

    private static final String PREFS_NAME = "push_prefs";
    private static final String KEY_LAST_OPEN_TIME = "last_open_time";

    private PushPrefs() {
    }

    /**
     * Records when the app's main screen was last opened, in milliseconds.
     */
    public static void saveLastOpenTime(Context context, long time) {
        // apply() writes in the background, so this returns at once; a later save replaces the
        // value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(KEY_LAST_OPEN_TIME, time)
                .apply();
    }
}
