/*
 * Passes the grid's pull-to-refresh gesture to refreshList and its load-more trigger to
 * loadNextPage, so the activity keeps all request logic.
 */
package com.elrara.apps.hairstyle.article.category;

import com.elrara.apps.hairstyle.scroll.RefreshListener;

class CategoryRefreshListener implements RefreshListener {
    final HairstyleCategoryActivity activity;

    CategoryRefreshListener(HairstyleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshList();
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }

}
