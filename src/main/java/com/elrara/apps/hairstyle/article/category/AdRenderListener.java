/*
 * Shows or hides an ad header view based on the ad render result: a successful render makes it
 * visible, and a failed render sets it to GONE so it takes no space in the grid.
 */
package com.elrara.apps.hairstyle.article.category;

import android.view.View;

import com.elrara.dsp.dtdsp.baseEntity.AbsAdEntity;
import com.elrara.dsp.dtdsp.baseEntity.AbsNativeEntity;
import com.elrara.dsp.dtdsp.render.DspAdViewRenderCallback;

class AdRenderListener implements DspAdViewRenderCallback {
    final HairstyleCategoryActivity activity;
    final View view;

    AdRenderListener(HairstyleCategoryActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onRenderSucc(AbsAdEntity adEntity) {
        // The cast expects a native entity, and showAd only changes visibility.
        showAd((AbsNativeEntity) adEntity);
    }

    public void showAd(AbsNativeEntity adEntity) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRenderFail() {
        view.setVisibility(View.GONE);
    }

}
