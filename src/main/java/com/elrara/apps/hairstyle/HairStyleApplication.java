/*
 * Runs the app-wide SDK setup from Application.onCreate, but only in the main app process. It
 * finds the current process in the running-process list by pid. Setup runs only when that
 * process's name equals the package name, so any other process of the app that creates this
 * Application skips it.
 */
package com.elrara.apps.hairstyle;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.elrara.apps.hairstyle.config.ApiHost;
import com.elrara.apps.hairstyle.config.ServerConfig;
import com.elrara.dsp.dtdsp.DspAdConfigCenter;
import com.elrara.libs.base.LibConfig;
import com.elrara.libs.config.AppConfig;
import com.elrara.libs.push.PushHelper;
import com.infra.lib.common.util.DeviceUtil;
import com.infra.lib.common.util.LogUtil;

import java.util.List;

public class HairStyleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        this.initIfMainProcess();
    }

    /**
     * Scans the running processes for the entry whose pid matches this process and stops at the
     * first match. If that entry's name differs from the package name, nothing is initialized.
     */
    private void initIfMainProcess() {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
        for (int i = 0; i < processList.size(); i++) {
            ActivityManager.RunningAppProcessInfo processInfo = processList.get(i);
            if (processInfo.pid == android.os.Process.myPid()) {
                if (processInfo.processName.equals("com.elrara.apps.hairstyle")) {
                    this.initSdks();
                    break;
                }
            }
        }
    }

    private void initSdks() {
        LibConfig.init(getApplicationContext(), ServerConfig.debugEnabled);

        PushHelper.init(getApplicationContext(), MainActivity.class, R.drawable.ic_launcher);

        // The app id given here also appears in the app-wall URL that MainClickListener opens.
        AppConfig.init(ServerConfig.serverIndex, ApiHost.baseUrl, "1006");

        LogUtil.setDebug(ServerConfig.debugEnabled);
        LogUtil.log(HairStyleApplication.class.getSimpleName(), DeviceUtil.getDeviceInfo(this));

        com.umeng.analytics.c.a(false);

        com.elrara.libs.share.config.ShareSetup.init("YOUR_WECHAT_APP_ID", "YOUR_TENCENT_APP_ID");

        DspAdConfigCenter.setupDt("YOUR_DT_APP_ID", "YOUR_DT_APP_KEY");
        DspAdConfigCenter.setupGdt("YOUR_TENCENT_APP_ID", "YOUR_GDT_POSITION_ID_1", "YOUR_GDT_POSITION_ID_2");
    }
}
