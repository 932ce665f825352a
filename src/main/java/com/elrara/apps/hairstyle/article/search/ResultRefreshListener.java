/*
 * Fetches the next results page when the grid asks for more, reusing the stored keyword and paging
 * track; pull-to-refresh does nothing.
 */
package com.elrara.apps.hairstyle.article.search;

import android.text.TextUtils;

import com.elrara.apps.hairstyle.scroll.RefreshListener;

class ResultRefreshListener implements RefreshListener {
    final HairstyleSearchActivity activity;

    ResultRefreshListener(HairstyleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // An empty or null track skips the request, so the grid is not put into its loading state.
        if (!TextUtils.isEmpty(activity.searchTrack)) {
            activity.resultGrid.startLoading();
            activity.articleApi.searchArticles(activity.currentKeyword, activity.searchTrack, activity.loadMoreCallback);
        }
    }
}
