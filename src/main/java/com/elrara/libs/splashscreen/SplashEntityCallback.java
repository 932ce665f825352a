/*
 * Receives a splash entity and starts loading its image into the activity's advert view, passing
 * completion to SplashImageLoadListener.
 */
package com.elrara.libs.splashscreen;

import com.elrara.libs.image.ImageLoader;

class SplashEntityCallback implements SplashEntityListener {

    final SplashScreenActivity activity;

    SplashEntityCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    public void onSplashLoaded(SplashScreenEntity entity) {
        // The entity can arrive from a network callback after the activity has closed, so its
        // views are not touched then.
        if (activity.isFinishing() || activity.isActivityDestroyed()) return;

        ImageLoader.display(entity.getImgUrl(), activity.advertImage, "type_no_default_image",
                new SplashImageLoadListener(activity, entity));
    }
}
