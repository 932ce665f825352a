/*
 * onReceive reads title, content and link and drops a message with neither title nor content;
 * showNotification posts the rest. buildContentIntent makes a tap open PushHelper's target screen.
 * One counter shared by every instance gives each message an id, used both as notification id and
 * as pending-intent request code.
 */
package com.elrara.libs.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.infra.lib.common.util.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows a push message (the push service's broadcast ACTION_MESSAGE with the extras title,
 * content and link) as a notification. Tapping it opens the screen given to PushHelper.init with
 * the link in PushHelper.EXTRA_LINK.
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.elrara.libs.push.MESSAGE";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_LINK = "link";

    /**
     * From Android O every notification needs a channel; the builder names this id, which is
     * created just before.
     */
    static final String CHANNEL_ID = "push";
    private static final String CHANNEL_NAME = "推送消息";

    // Each message gets its own notification and its own pending intent.
    private static final AtomicInteger NEXT_ID =
            new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000));

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String link = intent.getStringExtra(EXTRA_LINK);
        LogUtil.log("PushReceiver", "push title = " + title + " link = " + link);

        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            return;
        }
        showNotification(context, title, content, link);
    }

    @SuppressWarnings("deprecation")
    private void showNotification(Context context, String title, String content, String link) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists doesn't add a second one, so doing it for
            // each message is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // The counter starts at current seconds mod 100000, e.g. 1234567 gives 34567, which
        // spreads ids across restarts; a fresh id keeps earlier notifications instead of replacing
        // them.
        int id = NEXT_ID.incrementAndGet();
        builder.setSmallIcon(PushHelper.getNotificationIcon())
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(buildContentIntent(context, link, id));

        manager.notify(id, builder.build());
    }

    /**
     * Opens the kept screen.
     */
    private static PendingIntent buildContentIntent(Context context, String link, int requestCode) {
        Intent open = new Intent(context, PushHelper.getTargetActivity());
        // null becomes "", which PushJumpHandleActivity treats as no link.
        open.putExtra(PushHelper.EXTRA_LINK, link == null ? "" : link);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Distinct request codes keep each PendingIntent apart, so FLAG_UPDATE_CURRENT can't
        // overwrite an earlier notification's link; Android 12 and later require a mutability flag
        // such as FLAG_IMMUTABLE.
        return PendingIntent.getActivity(context, requestCode, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
