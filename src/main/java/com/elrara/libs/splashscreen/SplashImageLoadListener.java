/*
 * Applies a finished advert image to the splash activity. It hides the default layout, shows or
 * hides the link caption based on the entity's button text, and attaches a click handler when a
 * link exists, then sizes and shows the bitmap.
 */
package com.elrara.libs.splashscreen;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SplashImageLoadListener extends SimpleImageLoadingListener {
    final SplashScreenActivity activity;

    private SplashScreenEntity entity;

    SplashImageLoadListener(SplashScreenActivity activity, SplashScreenEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Loading is asynchronous, so the activity may already be finishing or destroyed; touching
        // its views then is skipped.
        if (activity.isFinishing() || activity.isActivityDestroyed()) return;

        activity.defaultLayout.setVisibility(View.GONE);

        if (TextUtils.isEmpty(entity.getBtnDesc())) {
            activity.linkText.setVisibility(View.GONE);
        } else {
            activity.linkText.setVisibility(View.VISIBLE);
            activity.showLinkText(entity.getBtnDesc());
        }
        // With an empty link no click listener is attached here.
        if (!TextUtils.isEmpty(entity.getBtnLink())) {
            activity.setAdClickListener(entity.getBtnLink());
        }
        // Runs last, after the caption and listener are settled.
        activity.showAdImage(loadedImage);
    }
}
