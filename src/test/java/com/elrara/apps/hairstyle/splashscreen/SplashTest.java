/*
 * Robolectric tests of the splash screen (WelcomeActivity), each of which edits the inherited
 * server's data before start() and then checks the views and the activities the splash starts. The
 * first test follows a splash that has button text and a link: its display, a tap that opens home
 * and then the link's target, and a second start while the splash config path fails. The second
 * test covers an expired splash in environment 1 (the default layout, the environment label, an
 * ignored back key and the delayed hand-over to home), then a current splash whose button fields
 * are empty.
 */
package com.elrara.apps.hairstyle.splashscreen;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrara.apps.hairstyle.AppTestBase;
import com.elrara.apps.hairstyle.MainActivity;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.test.HairstyleTestActivity;
import com.elrara.libs.config.AppConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    @After
    public void productionEnvironment() {
        // The second test sets environment 1 to make the environment label show, so each test is
        // set back to 0 here to keep that label hidden in the tests that follow.
        AppConfig.environment = 0;
    }

    private static WelcomeActivity start() {
        // setup() takes the activity through create, start, resume and visible, so the splash has
        // already begun its work when this returns.
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private static void waitForAd(final WelcomeActivity splash) throws Exception {
        // The ad counts as shown once the default layout is GONE; every later view check on the ad
        // waits on this first.
        waitUntil(() -> splash.findViewById(R.id.splash_default_layout).getVisibility() == View.GONE);
    }

    @Test
    public void serverSplashShowsNowAndNextStartAndItsTapOpensHomeThenLink() throws Exception {
        JSONObject config = server.data().getJSONObject("splash");
        // The description is 13 characters long, and the check below expects only its first ten on
        // the link text, so the shown text is cut after ten characters.
        config.put("btnDesc", "看看今天最流行的十二款发型").put("btnLink", "hs://hair_test");
        server.data().getJSONObject("link").put("url", "");
        WelcomeActivity splash = start();
        waitForAd(splash);
        TextView link = (TextView) splash.findViewById(R.id.splash_link_txt);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals("看看今天最流行的十二", link.getText().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_environment_txt).getVisibility());
        View image = splash.findViewById(R.id.splash_advert_imageview);
        int width = splash.getResources().getDisplayMetrics().widthPixels;
        // The ad image fills the screen width, and its height is width * 16 / 9 in integer
        // arithmetic, so a 720 px wide screen gives a height of 1280.
        assertEquals(width, image.getLayoutParams().width);
        assertEquals(width * 16 / 9, image.getLayoutParams().height);

        image.performClick();
        MainActivity home = startedFrom(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(HairstyleTestActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Running the looper for 3000 ms proves that the splash's delayed hand-over does not start
        // a second activity after the tap already opened home.
        idleFor(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // With the splash config failing, the second start still shows a clickable ad, so the
        // splash from the previous start is kept and reused.
        server.failPath("/mobi/v1/config/splash.json");
        WelcomeActivity next = start();
        waitForAd(next);
        assertTrue(next.findViewById(R.id.splash_advert_imageview).hasOnClickListeners());
    }

    @Test
    public void expiredOrEmptySplashKeepsDefaultLayoutAndOpensHomeAfterDelay() throws Exception {
        server.data().getJSONObject("splash").put("endTimestamp", 1000000000L);
        AppConfig.environment = 1;
        WelcomeActivity splash = start();
        // The splash has finished handling its fetch once this preference key exists, and only
        // then is the default layout known to be final.
        waitUntil(() -> splash.getSharedPreferences("dt_splash_screen", 0).contains("last_splash_screen_btn_img"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_default_layout).getVisibility());
        assertEquals("发型", ((TextView) splash.findViewById(R.id.splash_app_name_textview)).getText().toString());
        assertEquals("每天学一款好看的发型", ((TextView) splash.findViewById(R.id.splash_slogan_textview)).getText().toString());
        TextView label = (TextView) splash.findViewById(R.id.splash_environment_txt);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("测试环境", label.getText().toString());

        // A back press (down then up) must neither finish the splash nor cut its delay short.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Nothing is started at 2400 ms, but home has been started by 2700 ms, so the hand-over
        // fires between the two.
        idleFor(2400);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(300);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A future endTimestamp makes the splash current again, but with an empty btnDesc and
        // btnLink the image shows with no link text and no click listener.
        server.data().getJSONObject("splash").put("endTimestamp", 4102444800L).put("btnDesc", "").put("btnLink", "");
        WelcomeActivity empty = start();
        waitForAd(empty);
        assertEquals(View.GONE, empty.findViewById(R.id.splash_link_txt).getVisibility());
        assertFalse(empty.findViewById(R.id.splash_advert_imageview).hasOnClickListeners());
    }
}
