package com.elrara.libs.push;

import android.content.Context;

/**
 * Keeps what push notifications need: the screen a notification opens and its small icon. The
 * link of a push travels to that screen in the extra EXTRA_LINK.
 */
public class PushHelper {

    public static final String EXTRA_LINK = "push_link";

    private static Class<?> targetActivity;
    private static int notificationIcon;

    /**
     * The values live only in static fields, so this has to run in each process before a push is
     * shown.
     */
    public static void init(Context context, Class<?> target, int icon) {
        PushHelper.targetActivity = target;
        PushHelper.notificationIcon = icon;
    }

    /**
     * The screen that a notification opens, or null before init.
     */
    static Class<?> getTargetActivity() {
        return targetActivity;
    }

    /**
     * The notification's small icon, or 0 before init.
     */
    static int getNotificationIcon() {
        return notificationIcon;
    }
}
