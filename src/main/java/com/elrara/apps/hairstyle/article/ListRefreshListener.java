/*
 * Forwards the grid's refresh callback to the activity's refreshArticles, which reloads the list
 * through SearchCallback.
 */
package com.elrara.apps.hairstyle.article;

import com.elrara.apps.hairstyle.scroll.RefreshListener;

class ListRefreshListener implements RefreshListener {
    final HairstyleSetActivity activity;

    ListRefreshListener(HairstyleSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshArticles();
    }

    @Override
    public void onLoadMore() {

    }
}
