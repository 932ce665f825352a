/*
 * Render callback for the header ad on the results screen: the header view is shown when rendering
 * succeeds and removed from layout when it fails.
 */
package com.elrara.apps.hairstyle.test;

import android.view.View;

import com.elrara.dsp.dtdsp.baseEntity.AbsAdEntity;
import com.elrara.dsp.dtdsp.baseEntity.AbsNativeEntity;
import com.elrara.dsp.dtdsp.render.DspAdViewRenderCallback;

class AdRenderCallback implements DspAdViewRenderCallback {

    final HairstyleTestResultActivity activity;

    final View adView;

    AdRenderCallback(HairstyleTestResultActivity activity, View headerView) {
        this.activity = activity;
        this.adView = headerView;
    }

    @Override
    public void onRenderSucc(AbsAdEntity absAdEntity) {
        // The entity is cast to AbsNativeEntity, but showAd only changes the header's visibility.
        showAd((AbsNativeEntity) absAdEntity);
    }

    public void showAd(AbsNativeEntity entity) {
        adView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRenderFail() {
        adView.setVisibility(View.GONE);
    }
}
