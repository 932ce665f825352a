package com.elrara.libs.promo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elrara.libs.online.OnlineConfig;
import com.infra.lib.common.util.LogUtil;

/**
 * Promo switches and the promo link, read from the online parameters: "promo", "promo_1",
 * "promo_2"... are on when "1"; "promo_link" is where the promo leads.
 */
public class PromoManager {

    static final String KEY_PROMO = "promo";
    static final String KEY_PROMO_LINK = "promo_link";

    public static boolean isEnabled(Context context) {
        // Only exactly "1" is on. A missing parameter reads as "" and is off.
        return "1".equals(OnlineConfig.getParam(context, KEY_PROMO));
    }

    public static boolean isEnabled(Context context, int n) {
        // For example, n = 2 reads "promo_2".
        return "1".equals(OnlineConfig.getParam(context, KEY_PROMO + "_" + n));
    }

    /**
     * Opens the promo link in a viewer such as the browser; nothing when there is no link.
     */
    public static void open(Activity activity) {
        // Trimmed, so a link of only spaces counts as none.
        String link = OnlineConfig.getParam(activity, KEY_PROMO_LINK).trim();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            LogUtil.log("PromoManager", "no app opens " + link);
        }
    }
}
