package com.elrara.libs.online;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrara.libs.config.AppConfig;
import com.elrara.libs.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Online parameters: string switches and values the server hands out, kept in the
 * SharedPreferences "online_config" so they last from one start to the next.
 */
public class OnlineConfig {

    static final String PREFS_NAME = "online_config";
    static final String KEY_BLOCKED_CHANNELS = "blocked_channels";

    private static final String ONLINE_CONFIG_PATH = "/mobi/v1/config/online.json";

    /**
     * The channels named in the parameter "blocked_channels", e.g. "xiaomi, huawei" gives
     * [xiaomi, huawei]; an empty list when there is none.
     */
    public static List<String> getBlockedChannels(Context context) {
        List<String> channels = new ArrayList<String>();
        String value = getParam(context, KEY_BLOCKED_CHANNELS);
        // An empty value splits into one empty part, which is skipped. "a,,b " gives [a, b].
        for (String channel : value.split(",")) {
            String name = channel.trim();
            if (name.length() > 0) {
                channels.add(name);
            }
        }
        return channels;
    }

    /**
     * The stored value of a parameter, or "" when the server has not given it.
     */
    public static String getParam(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Fetches the parameters; when they arrive they replace the stored ones and
     * ConfigObservable tells its observers.
     */
    public static void update(Context context) {
        // The application context keeps the request and its callback from holding on to an
        // activity.
        Context appContext = context.getApplicationContext();
        HttpRequest.create(appContext, AppConfig.baseUrl + ONLINE_CONFIG_PATH,
                new OnlineConfigCallback(appContext)).send();
    }

    /**
     * The reply is the whole set of parameters, so ones it lacks are dropped.
     */
    static void save(Context context, Map<String, String> params) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // The clear takes effect before the puts when the edit is applied, so the stored set ends
        // up exactly equal to params.
        editor.clear();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply writes to disk later but updates the in-memory values at once, so getParam sees
        // them right away.
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
