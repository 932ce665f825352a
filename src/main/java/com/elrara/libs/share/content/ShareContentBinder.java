package com.elrara.libs.share.content;

import com.elrara.libs.share.ShareDialog;

/**
 * Puts what a screen shares into its share dialog, before the dialog is shown.
 */
public class ShareContentBinder {

    /**
     * Nothing is checked here: null or empty values reach the dialog as they are given.
     */
    public static void bind(ShareDialog dialog, String title, String desc, String imageUrl,
                            String url) {
        dialog.setShareContent(title, desc, imageUrl, url);
    }
}
