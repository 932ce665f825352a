/*
 * Shows or hides the ad container the activity passes in, based on how the native ad render ends.
 * Success makes the container visible, and failure sets it to GONE so it takes no layout space. On
 * success the entity is cast to AbsNativeEntity before showAd, which does not use it.
 */
package com.elrara.apps.hairstyle.article;

import android.view.View;

import com.elrara.dsp.dtdsp.baseEntity.AbsAdEntity;
import com.elrara.dsp.dtdsp.baseEntity.AbsNativeEntity;
import com.elrara.dsp.dtdsp.render.DspAdViewRenderCallback;

class AdRenderCallback implements DspAdViewRenderCallback {
    final HairstyleSetActivity activity;
    final View view;

    AdRenderCallback(HairstyleSetActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onRenderSucc(AbsAdEntity adEntity) {
        showAd((AbsNativeEntity)adEntity);
    }

    public void showAd(AbsNativeEntity nativeAdEntity)
    {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRenderFail() {
        view.setVisibility(View.GONE);
    }
}
