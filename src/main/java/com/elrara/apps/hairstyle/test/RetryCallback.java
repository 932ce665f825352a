/*
 * Retry handler for the results status panel; it reruns the article load, which shows the loading
 * state again first.
 */
package com.elrara.apps.hairstyle.test;

import com.elrara.apps.hairstyle.state.RetryListener;

class RetryCallback implements RetryListener {

    final HairstyleTestResultActivity activity;

    RetryCallback(HairstyleTestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        this.activity.loadArticles();
    }
}
