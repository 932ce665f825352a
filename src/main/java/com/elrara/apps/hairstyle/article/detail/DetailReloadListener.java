/*
 * Requests the article detail again through loadDetail when the user taps retry on the detail
 * screen's error state.
 */
package com.elrara.apps.hairstyle.article.detail;

import com.elrara.apps.hairstyle.state.RetryListener;

class DetailReloadListener implements RetryListener {
    final HairstyleDetailActivity activity;

    DetailReloadListener(HairstyleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadDetail();
    }
    
}
