/*
 * Reruns the initial load when the status view's retry action fires, through loadArticles, which
 * shows the loading state again.
 */
package com.elrara.apps.hairstyle.article;

import com.elrara.apps.hairstyle.state.RetryListener;

class ReloadListener implements RetryListener {
    final HairstyleSetActivity activity;

    ReloadListener(HairstyleSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadArticles();
    }
}
