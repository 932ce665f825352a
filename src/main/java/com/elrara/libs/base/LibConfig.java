package com.elrara.libs.base;

import android.content.Context;

import com.infra.lib.common.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the libraries once, from the application: keeps the application context, starts the
 * image loader and turns debug logging on or off.
 */
public class LibConfig {

    private static Context context;

    public static void init(Context context, boolean debug) {
        LibConfig.context = context.getApplicationContext();

        LogUtil.setDebug(debug);

        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(LibConfig.context));
        }
    }

    /**
     * The application context given to init, or null before init.
     */
    public static Context getContext() {
        return context;
    }
}
