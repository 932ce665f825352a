package com.elrara.libs.base;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the libraries once, from the application: starts the image loader.
 */
public class LibConfig {

    public static void init(Context context, boolean debug) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A second init of the loader is skipped, so this can be called more than once.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
    }
}
