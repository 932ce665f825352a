package com.elrara.libs.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.elrara.libs.config.AppConfig;

/**
 * Turns an image address from the server into a URL the image loader can fetch.
 */
public class ImageUrlUtils {

    /**
     * An absolute URL is returned as it is; a path is taken against AppConfig.baseUrl, e.g.
     * "/img/a1.png" gives "http://host/img/a1.png"; null or empty gives "".
     */
    public static String resolve(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        // Any URL that has a scheme, whatever the scheme is, is returned unchanged.
        if (Uri.parse(trimmed).getScheme() != null) {
            return trimmed;
        }
        if (trimmed.startsWith("//")) {
            // Scheme-relative: same host, plain http.
            return "http:" + trimmed;
        }

        // A null base leaves a path with no host, e.g. "/img/a1.png".
        String base = AppConfig.baseUrl == null ? "" : AppConfig.baseUrl;
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return trimmed.startsWith("/") ? base + trimmed : base + "/" + trimmed;
    }
}
