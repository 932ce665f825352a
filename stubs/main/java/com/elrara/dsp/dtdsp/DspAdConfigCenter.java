// Stand-in for the DSP ad SDK's config centre: there is no ad network here, so it sets nothing up.
package com.elrara.dsp.dtdsp;

import android.content.Context;

public class DspAdConfigCenter {

    /** Set only by a test's own call: makes the ad views fill with a plain placeholder. */
    public static boolean testFill = false;

    public static void setupDt(String appId, String appKey) {
    }

    public static void setupGdt(String appId, String positionId1, String positionId2) {
    }

    public static void init(Context ctx, boolean showLog, boolean debug) {
    }
}
