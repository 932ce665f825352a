/*
 * Talks to the splash config endpoint. fetch sends the screen size level as the size parameter and
 * passes the response to the callback, and parse maps the JSON data object to a
 * SplashScreenEntity.
 */
package com.elrara.libs.splashscreen;

import android.content.Context;

import com.elrara.libs.config.AppConfig;
import com.elrara.libs.http.HttpRequest;
import com.elrara.libs.http.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenApi {

    /**
     * Built once when the class loads, so later changes to AppConfig.baseUrl are not picked up.
     */
    private static final String splashConfigUrl = AppConfig.baseUrl + "/mobi/v1/config/splash.json";

    public static void fetch(Context context, String screenLevel,
                                    RequestCallback<SplashScreenEntity> callback) {
        HttpRequest.create(context, splashConfigUrl, callback)
                .addParam("size", screenLevel).send();
    }

    public static SplashScreenEntity parse(JSONObject json) throws JSONException {
        SplashScreenEntity entity;

        // Without data the result has empty strings and expiry 0. The callback will not display
        // it, and because it counts as expired it makes the next load fetch again.
        if (json.has("data")) {
            JSONObject dataObject = json.getJSONObject("data");
            // The opt getters give an empty string or 0 for missing keys instead of throwing.
            String btnDesc = dataObject.optString("btnDesc");
            String btnLink = dataObject.optString("btnLink");
            String img = dataObject.optString("img");
            long endTimestamp = dataObject.optLong("endTimestamp");
            entity = new SplashScreenEntity(btnDesc, btnLink, img, endTimestamp);
        } else {
            //如果请求不到任何数据 返回空
            entity = new SplashScreenEntity("", "", "", 0);
        }
        return entity;
    }
}
