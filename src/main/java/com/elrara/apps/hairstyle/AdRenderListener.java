/*
 * Shows the title-bar ad icon when the ad SDK reports a successful render and hides it when
 * rendering fails. MainActivity passes an instance of this listener to the icon view's render
 * call.
 */
package com.elrara.apps.hairstyle;

import android.view.View;

import com.elrara.dsp.dtdsp.baseEntity.AbsAdEntity;
import com.elrara.dsp.dtdsp.baseEntity.AbsNativeEntity;
import com.elrara.dsp.dtdsp.render.DspAdViewRenderCallback;

class AdRenderListener implements DspAdViewRenderCallback {
    final MainActivity activity;

    AdRenderListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderSucc(AbsAdEntity dspAdEntity) {
        // The entity is treated as native, and showAdView then only reveals the icon without
        // reading the entity.
        showAdView((AbsNativeEntity) dspAdEntity);
    }

    public void showAdView(AbsNativeEntity nativeEntity) {
        activity.findViewById(R.id.icon_ad_titlebar).setVisibility(View.VISIBLE);
    }

    @Override
    public void onRenderFail() {
        activity.findViewById(R.id.icon_ad_titlebar).setVisibility(View.GONE);
    }
}
