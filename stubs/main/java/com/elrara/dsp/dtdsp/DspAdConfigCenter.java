// Stand-in for the DSP ad SDK's config centre: there is no ad network here, so it only keeps the ids.
package com.elrara.dsp.dtdsp;

import android.content.Context;

public class DspAdConfigCenter {

    /** Set only by a test's own call: makes the ad views fill with a plain placeholder. */
    public static boolean testFill = false;

    private static String dtAppId;
    private static String dtAppKey;
    private static String gdtAppId;
    private static String gdtPositionId1;
    private static String gdtPositionId2;
    private static Context context;

    public static void setupDt(String appId, String appKey) {
        dtAppId = appId;
        dtAppKey = appKey;
    }

    public static void setupGdt(String appId, String positionId1, String positionId2) {
        gdtAppId = appId;
        gdtPositionId1 = positionId1;
        gdtPositionId2 = positionId2;
    }

    public static void init(Context ctx, boolean showLog, boolean debug) {
        context = ctx.getApplicationContext();
    }
}
