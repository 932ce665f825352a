package com.elrara.apps.hairstyle.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's title to the activity.
 */
class PageTitleChromeClient extends WebChromeClient {
    final BrowserActivity activity;

    PageTitleChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.onPageTitle(title);
    }
}
