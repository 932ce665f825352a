/*
 * Connects the HTTP layer to the splash repository. parse turns response JSON into an entity
 * through SplashScreenApi, and onSuccess caches it and forwards it to the listener only if it is
 * displayable; failures are only logged.
 */
package com.elrara.libs.splashscreen;

import android.text.TextUtils;

import com.elrara.libs.http.RequestCallback;
import com.infra.lib.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SplashRequestCallback implements RequestCallback {
    final SplashScreenRepository repository;
    final SplashEntityListener listener;

    SplashRequestCallback(SplashScreenRepository repository, SplashEntityListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    public void onSuccess(Object data) {
        deliverEntity((SplashScreenEntity) data);
    }

    public Object parse(JSONObject json) throws JSONException {
        return parseEntity(json);
    }

    public void deliverEntity(SplashScreenEntity entity) {
        // Saving comes before the checks, so even an empty or expired entity replaces the cache;
        // for a background refresh with a null listener this is the only effect.
        repository.save(entity);
        if(!TextUtils.isEmpty(entity.getImgUrl()) && !repository.isExpired(entity.getExpirationTime())
                && listener != null){
            listener.onSplashLoaded(entity);
        }
    }

    /**
     * Nothing is shown or retried on failure, so the default layout stays in place.
     */
    public void onFailure(int ret, String message) {
        LogUtil.log("SplashScreenLogic", "get splash screen error ret = " + ret);
    }

    public SplashScreenEntity parseEntity(JSONObject json) throws JSONException {
        return SplashScreenApi.parse(json);
    }
}
