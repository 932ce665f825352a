package com.elrara.libs.online;

import android.app.Activity;

import com.elrara.libs.http.RequestCallback;
import com.infra.lib.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's newest version and hands it to UpgradeManager when it is newer than the
 * installed one. The same or an older version, or a failure, shows nothing.
 */
class UpgradeCallback implements RequestCallback<UpgradeInfo> {

    final Activity activity;
    final int installedVersionCode;

    UpgradeCallback(Activity activity, int installedVersionCode) {
        this.activity = activity;
        this.installedVersionCode = installedVersionCode;
    }

    @Override
    public UpgradeInfo parse(JSONObject json) throws JSONException {
        // A missing data or versionCode throws, so no dialog is shown. Title, desc and url default
        // to "".
        JSONObject data = json.getJSONObject("data");
        return new UpgradeInfo(data.getInt("versionCode"),
                data.optString("title"),
                data.optString("desc"),
                data.optString("url"));
    }

    @Override
    public void onSuccess(UpgradeInfo info) {
        // Only a strictly greater code counts. With an installed code of 0 (package unreadable),
        // any positive server code is offered.
        if (info.getVersionCode() > installedVersionCode) {
            UpgradeManager.onNewVersion(activity, info);
        }
    }

    @Override
    public void onFailure(int status, String msg) {
        LogUtil.log("UpgradeManager", "check failed status = " + status + " msg = " + msg);
    }
}
