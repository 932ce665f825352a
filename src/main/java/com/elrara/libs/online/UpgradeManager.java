package com.elrara.libs.online;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.elrara.libs.common.BaseActivity;
import com.elrara.libs.config.AppConfig;
import com.elrara.libs.http.HttpRequest;

import java.lang.ref.WeakReference;

/**
 * Asks the server for the newest version and offers it in a dialog when it is newer than the
 * installed one. The screen that calls onResume/onPause tells it whether a dialog can be shown
 * now; a reply that comes while no screen is resumed waits for the next onResume.
 */
public class UpgradeManager {

    private static final String UPGRADE_PATH = "/mobi/v1/upgrade.json";

    /**
     * Starts false, so a reply that arrives before the first onResume waits.
     */
    private static boolean screenResumed = false;

    private static UpgradeInfo pendingInfo;
    /**
     * Weak, so a waiting reply does not keep a closed screen in memory.
     */
    private static WeakReference<Activity> pendingActivity;

    public static void checkUpgrade(Activity activity) {
        int versionCode = getVersionCode(activity);
        // The installed code is sent as a parameter and also kept for comparing with the reply.
        HttpRequest.create(activity, AppConfig.baseUrl + UPGRADE_PATH,
                new UpgradeCallback(activity, versionCode))
                .addParam("versionCode", String.valueOf(versionCode))
                .send();
    }

    public static void onPause() {
        screenResumed = false;
    }

    public static void onResume() {
        screenResumed = true;

        if (pendingInfo == null) {
            return;
        }
        UpgradeInfo info = pendingInfo;
        Activity activity = pendingActivity == null ? null : pendingActivity.get();
        // Cleared before showing, so a waiting version is shown at most once. If its screen is
        // gone by now, the version is dropped.
        pendingInfo = null;
        pendingActivity = null;
        showDialog(activity, info);
    }

    /**
     * Called on the main thread with a version newer than the installed one.
     */
    static void onNewVersion(Activity activity, UpgradeInfo info) {
        if (screenResumed) {
            showDialog(activity, info);
        } else {
            // Only the latest waiting version is kept; an earlier one is replaced.
            pendingInfo = info;
            pendingActivity = new WeakReference<Activity>(activity);
        }
    }

    /**
     * A screen that is closing or gone gets no dialog.
     */
    private static void showDialog(Activity activity, UpgradeInfo info) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof BaseActivity && ((BaseActivity) activity).isActivityDestroyed()) {
            return;
        }
        new UpgradeDialog(activity, info).show();
    }

    /**
     * The manifest's versionCode, or 0 if the package can't be read.
     */
    @SuppressWarnings("deprecation")
    static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
