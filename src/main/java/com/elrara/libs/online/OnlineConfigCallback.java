/*
 * parse turns the reply's "data" object into a string map on the request thread. On the main
 * thread, onSuccess replaces the stored parameters with that map and only then notifies observers,
 * so observers read the new values.
 */
package com.elrara.libs.online;

import android.content.Context;

import com.elrara.libs.http.RequestCallback;
import com.infra.lib.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores the fetched online parameters and then tells ConfigObservable. A failure keeps the
 * parameters stored before.
 */
class OnlineConfigCallback implements RequestCallback<Map<String, String>> {

    final Context context;

    OnlineConfigCallback(Context context) {
        this.context = context;
    }

    /**
     * Every field of "data" as a string: 1 becomes "1", null becomes "".
     */
    @Override
    public Map<String, String> parse(JSONObject json) throws JSONException {
        // getJSONObject throws when "data" is missing or not an object. RequestTask turns that
        // into onFailure(-1), so the stored parameters stay.
        JSONObject data = json.getJSONObject("data");
        Map<String, String> params = new LinkedHashMap<String, String>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // LinkedHashMap keeps the reply's key order; a nested object or array is stored as its
            // JSON text.
            params.put(key, data.isNull(key) ? "" : String.valueOf(data.get(key)));
        }
        return params;
    }

    @Override
    public void onSuccess(Map<String, String> params) {
        OnlineConfig.save(context, params);
        ConfigObservable.getInstance().notifyConfigChanged();
    }

    @Override
    public void onFailure(int status, String msg) {
        LogUtil.log("OnlineConfig", "update failed status = " + status + " msg = " + msg);
    }
}
