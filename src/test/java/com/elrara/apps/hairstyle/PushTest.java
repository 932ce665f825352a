/*
 * Sends broadcasts with PushReceiver.ACTION_MESSAGE carrying a title, content and link, then reads
 * the notifications posted. A tap is played by building MainActivity from the notification's saved
 * content intent and seeing which screen home starts. That shows the link passes through home
 * rather than opening its target directly. The start link is emptied so home starts nothing on its
 * own.
 */
package com.elrara.apps.hairstyle;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.elrara.apps.hairstyle.article.category.HairstyleCategoryActivity;
import com.elrara.apps.hairstyle.test.HairstyleTestActivity;
import com.elrara.libs.push.PushReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    private static List<Notification> push(String title, String content, String link) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit to this app, and idling 10 ms lets the receiver
        // run on the main looper.
        app.sendBroadcast(new Intent(PushReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("title", title).putExtra("content", content).putExtra("link", link));
        idleFor(10);
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** Taps the notification: builds the screen its intent opens, as Android would. */
    private static String tapOpens(Notification notification) {
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        // null when home started nothing, as for a message that had no link.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pushMessagesShowNotificationsThatOpenHomeOnTheirLinks() throws Exception {
        server.data().getJSONObject("link").put("url", "");
        push("今日发型", "三款显脸小的短发", "hs://hair_test");
        List<Notification> shown = push("新专题", "长发合集", "hs://hair_category?id=1008&title=长发");
        assertEquals(2, shown.size());
        for (Notification n : shown) {
            assertEquals(R.drawable.ic_launcher, n.getSmallIcon().getResId());
        }
        // Notification order is not asserted, so the first is picked by title and the other by
        // index XOR 1: 0 gives 1 and 1 gives 0.
        Notification first = shown.get(0).extras.getString(Notification.EXTRA_TITLE).equals("今日发型") ? shown.get(0) : shown.get(1);
        assertEquals("三款显脸小的短发", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(HairstyleTestActivity.class.getName(), tapOpens(first));
        assertEquals(HairstyleCategoryActivity.class.getName(), tapOpens(shown.get(shown.indexOf(first) ^ 1)));
    }

    @Test
    public void messageWithoutTextShowsNothingAndWithoutLinkOpensOnlyHome() throws Exception {
        server.data().getJSONObject("link").put("url", "");
        // An empty title with null content posts nothing even with a link; a title with empty
        // content posts one notification, and with no link its tap only opens home.
        assertEquals(0, push("", null, "hs://hair_test").size());
        List<Notification> shown = push("今日发型", "", null);
        assertEquals(1, shown.size());
        assertNull(tapOpens(shown.get(0)));
    }
}
