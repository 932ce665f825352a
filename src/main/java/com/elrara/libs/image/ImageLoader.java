package com.elrara.libs.image;

import android.widget.ImageView;

import com.elrara.libs.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows images from URLs through Universal Image Loader. The type picks the look while loading:
 * TYPE_RECT shows the rectangle placeholder while loading, for an empty URL and on failure;
 * any other type ("type_no_default_image") shows nothing until the image is there.
 */
public class ImageLoader {

    /**
     * Compared with equals, so an equal string from anywhere picks the rectangle look.
     */
    public static final String TYPE_RECT = "type_rect";

    private static DisplayImageOptions rectOptions;
    private static DisplayImageOptions plainOptions;

    public static void display(String url, ImageView view, String type) {
        // With no listener, the caller hears nothing about the load's progress or result.
        display(url, view, type, null);
    }

    public static void display(String url, ImageView view, String type,
                               ImageLoadingListener listener) {
        // LibConfig.init has set the loader up.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(url, view, optionsFor(type), listener);
    }

    /**
     * Each options object is built on first use and then reused. Any type but TYPE_RECT, null
     * included, gets the plain options. Both kinds cache in memory and on disk.
     */
    private static DisplayImageOptions optionsFor(String type) {
        if (TYPE_RECT.equals(type)) {
            if (rectOptions == null) {
                rectOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.icon_default_rectangle)
                        .showImageForEmptyUri(R.drawable.icon_default_rectangle)
                        .showImageOnFail(R.drawable.icon_default_rectangle)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
            }
            return rectOptions;
        }
        if (plainOptions == null) {
            plainOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return plainOptions;
    }
}
