/*
 * Restarts the category list from its first page through loadFirstPage when the user taps retry in
 * the error state.
 */
package com.elrara.apps.hairstyle.article.category;

import com.elrara.apps.hairstyle.state.RetryListener;

class CategoryReloadListener implements RetryListener {
    final HairstyleCategoryActivity activity;

    CategoryReloadListener(HairstyleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadFirstPage();
    }

}
