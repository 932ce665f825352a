/*
 * Reads data.url in parse on the request thread, trimmed, so surrounding spaces never reach the
 * listener. Then onSuccess, on the main thread, forwards it only when it is non-empty and a
 * listener was given. Failures are only logged, so the caller hears nothing.
 */
package com.elrara.libs.link;

import android.text.TextUtils;

import com.elrara.libs.http.RequestCallback;
import com.infra.lib.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes data.url on when it is non-empty.
 */
class LinkRequestCallback implements RequestCallback<String> {

    final OnLinkListener listener;

    LinkRequestCallback(OnLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public String parse(JSONObject json) throws JSONException {
        JSONObject data = json.optJSONObject("data");
        // A missing or non-object "data" and a missing "url" both give "", so parse never throws;
        // e.g. {"data":{"url":" x "}} gives "x".
        return data == null ? "" : data.optString("url").trim();
    }

    @Override
    public void onSuccess(String url) {
        if (TextUtils.isEmpty(url) || listener == null) {
            return;
        }
        listener.onUrlReceived(url);
    }

    @Override
    public void onFailure(int status, String msg) {
        LogUtil.log("LinkFetcher", "fetch failed status = " + status + " msg = " + msg);
    }
}
