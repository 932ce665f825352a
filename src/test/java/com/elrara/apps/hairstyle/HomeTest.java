/*
 * Drives the home screen through the real splash: each helper builds the welcome activity, lets
 * 2600 ms of looper time pass and builds whatever it started. Tests edit the server's link, online
 * and upgrade data before a screen opens to steer what it fetches. The online parameters land in
 * the online_config preferences, which waitForParams polls. The tests then check which entries
 * show, what each tap starts, how back works and when upgrade dialogs appear.
 */
package com.elrara.apps.hairstyle;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrara.apps.hairstyle.article.HairstyleSetActivity;
import com.elrara.apps.hairstyle.browser.BrowserActivity;
import com.elrara.apps.hairstyle.splashscreen.WelcomeActivity;
import com.elrara.apps.hairstyle.test.HairstyleTestActivity;
import com.elrara.dsp.dtdsp.DspAdConfigCenter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Runs even when a test fails, because testFill is static and would otherwise carry an ad fill
     * into later tests.
     */
    @After
    public void noAdFill() {
        DspAdConfigCenter.testFill = false;
    }

    private static MainActivity openHome() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 2600 ms of looper clock covers the splash's timed jump; startedFrom fails the test if
        // nothing was started by then.
        idleFor(2600);
        return startedFrom(splash, MainActivity.class);
    }

    private static String started(Activity from) {
        // Consumes the next started intent, so two calls in a row report two different starts; it
        // throws if nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void waitForParams(final Activity home) throws Exception {
        // The promo key appearing in online_config marks that the online parameters have been
        // stored.
        waitUntil(() -> home.getSharedPreferences("online_config", 0).contains("promo"));
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        // An empty start link keeps home from opening a screen by itself, so each next started
        // activity is the one a tap caused.
        server.data().getJSONObject("link").put("url", "");
        MainActivity home = openHome();
        // On a first launch no parameters are stored yet, so promo starts hidden, and with no ad
        // fill the title-bar ad icon is hidden too.
        assertEquals(View.GONE, home.findViewById(R.id.hairstyle_promo).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.icon_ad_titlebar).getVisibility());
        home.findViewById(R.id.hairstyle_set_button).performClick();
        assertEquals(HairstyleSetActivity.class.getName(), started(home));
        home.findViewById(R.id.hs_love_test_btn).performClick();
        assertEquals(HairstyleTestActivity.class.getName(), started(home));

        home.findViewById(R.id.hairstyle_set_ad).performClick();
        BrowserActivity wall = startedFrom(home, BrowserActivity.class);
        assertEquals("更多女神必备app", ((TextView) wall.findViewById(R.id.h5_title_txt)).getText().toString());
        assertEquals(server.baseUrl() + "/appwall.html?appId=1006&deviceType=1",
                shadowOf((WebView) wall.findViewById(R.id.dt_h5_webview)).getLastLoadedUrl());

        // A second home reads the parameters the first one stored, so promo now shows and opens
        // its page through ACTION_VIEW.
        waitForParams(home);
        MainActivity again = openHome();
        View promo = again.findViewById(R.id.hairstyle_promo);
        assertEquals(View.VISIBLE, promo.getVisibility());
        promo.performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.baseUrl() + "/appwall.html?from=promo", open.getDataString());
    }

    @Test
    public void appWallHiddenWhenParametersBlockTheChannelAndPromoOffHidesPromo() throws Exception {
        // promo "0" keeps promo hidden, while testFill makes the title-bar ad icon show.
        server.data().getJSONObject("online").put("promo", "0");
        DspAdConfigCenter.testFill = true;
        final MainActivity home = openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.icon_ad_titlebar).getVisibility());
        waitForParams(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.hairstyle_set_ad).getVisibility());

        // After blocked_channels is set, the next fetch hides the app wall entry on the new screen
        // and on the one already open, so the wait checks both.
        server.data().getJSONObject("online").put("blocked_channels", "xiaomi, official");
        final MainActivity again = openHome();
        assertEquals(View.GONE, again.findViewById(R.id.hairstyle_promo).getVisibility());
        waitUntil(() -> home.findViewById(R.id.hairstyle_set_ad).getVisibility() == View.GONE
                && again.findViewById(R.id.hairstyle_set_ad).getVisibility() == View.GONE);
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesAndStartIsRecorded() throws Exception {
        MainActivity home = openHome();
        // Opening home records an open time in push_prefs and counts one session.
        assertTrue(home.getSharedPreferences("push_prefs", 0).getLong("last_open_time", 0) > 0);
        assertEquals(1, home.getSharedPreferences("session", 0).getInt("count", 0));
        back(home);
        // The first back only shows the exit hint toast.
        assertEquals("再按一次退出发型", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The two-second window follows a clock that Thread.sleep advances, not the looper's; 2100
        // ms puts the next press outside it, so that press is a first press again.
        Thread.sleep(2100);
        back(home);
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerVersionOffersItsDownloadAndSameVersionNothing() throws Exception {
        MainActivity home = openHome();
        // The default upgrade data offers a newer version, so a dialog appears once the check
        // replies.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.upgrade_title_txt)).getText().toString());
        dialog.findViewById(R.id.upgrade_ok_txt).performClick();
        assertFalse(dialog.isShowing());
        // The OK tap queued request 0 with the apk URL, title and release notes from the upgrade
        // reply.
        ShadowDownloadManager.ShadowRequest request = shadowOf(
                shadowOf(home.getSystemService(DownloadManager.class)).getRequest(0));
        assertEquals(server.baseUrl() + "/download/hairstyle.apk", request.getUri().toString());
        assertEquals("发现新版本", request.getTitle().toString());
        assertEquals("1. 新增发型测试结果推荐\n2. 修复已知问题", request.getDescription().toString());

        // versionCode 1 is the case where no prompt should come, so the count of shown dialogs
        // stays at the one from before.
        server.data().getJSONObject("upgrade").put("versionCode", 1);
        openHome();
        // Waiting for the second upgrade request, then a short sleep and a looper idle, gives its
        // reply time to arrive and be handled before the dialogs are counted.
        waitUntil(() -> server.requests().stream().filter(r -> r.startsWith("/mobi/v1/upgrade")).count() == 2);
        Thread.sleep(300);
        idleFor(100);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void upgradeReplyWhileHomeIsPausedWaitsForItsResume() throws Exception {
        server.data().getJSONObject("upgrade").put("versionCode", 1);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(2600);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        // Pausing before the upgrade link is followed makes the reply arrive while home is paused.
        home.pause();
        server.data().getJSONObject("upgrade").put("versionCode", 2);
        LinkRouter.handleLink(home.get(), "hs://upgrade");
        waitUntil(() -> server.requests().stream().filter(r -> r.startsWith("/mobi/v1/upgrade")).count() == 2);
        Thread.sleep(300);
        idleFor(100);
        // No dialog is shown while home is paused; resume shows the one held back.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        home.resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void back(Activity activity) {
        // Both down and up are sent, as a real key press would be.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
