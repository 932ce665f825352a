/*
 * Checks that the application's start-up setup is skipped when the running process is not the main
 * one.
 */
package com.elrara.apps.hairstyle;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

import com.elrara.libs.config.AppConfig;
import com.elrara.libs.share.config.ShareSetup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HairStyleApplicationTest extends AppTestBase {

    @Test
    public void initRunsOnlyOnTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // The only process listed has the package name plus ":push" and this process's pid, so the
        // app sees itself as running in the push process.
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", Process.myPid(), null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(push));
        // Both values are cleared first, so any write made by onCreate would show in the asserts
        // below.
        AppConfig.appId = "";
        ShareSetup.init("", "");
        app.onCreate();
        assertEquals("", AppConfig.appId);
        assertEquals("", ShareSetup.getWeChatAppId());
    }
}
