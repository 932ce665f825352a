package com.elrara.apps.hairstyle.browser;

import android.view.View;

/**
 * The title bar's back button does what Back does: page history first, then leave.
 */
class BackClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    /**
     * Shares onBackPressed, so the tap walks the page history just like the Back key.
     */
    BackClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
