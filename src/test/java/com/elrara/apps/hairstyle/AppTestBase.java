package com.elrara.apps.hairstyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elrara.apps.hairstyle.config.ApiHost;
import com.elrara.libs.config.AppConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the stand-in server on 127.0.0.1, with the app pointed at it as the start
 * command does, and lets the main looper run until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class AppTestBase {

    /**
     * The server is started once and shared by every test in the run. reset() clears data and
     * failures left by the previous test.
     */
    protected static StandInServer server;

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = StandInServer.start();
        }
        server.reset();
        // Both fields are set because the app and the library each read their own base URL.
        ApiHost.baseUrl = server.baseUrl();
        AppConfig.baseUrl = server.baseUrl();
    }

    /** Idles the main looper (and waits for background requests) until the condition is true. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // This is ten seconds of real time. The sleep gives background request threads time to
        // finish, which idling the looper alone does not.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Lets the main looper run for the given time of its clock. */
    protected static void idleFor(long millis) {
        // This moves the looper's clock forward without real waiting, so posted delays up to
        // millis run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that the given one started last, created and resumed as Android would. */
    protected static <T extends Activity> T startedFrom(Activity from, Class<T> type) {
        // This takes the intent off the queue, so the next call sees the activity started after
        // it, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
